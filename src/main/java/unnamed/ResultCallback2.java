package unnamed;

/**
 * Receives a result as a JSON string.
 */
public interface ResultCallback2 {
    void onResult(String result);
}
