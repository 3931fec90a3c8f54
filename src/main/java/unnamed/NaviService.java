package unnamed;

/**
 * The navigation service, released when the app exits.
 */
public interface NaviService {
    void release();
}
