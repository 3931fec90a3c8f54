package unnamed;

/**
 * Clears what the last session left behind, each time the main screen starts.
 */
public interface SessionCleaner {
    void clear();
}
