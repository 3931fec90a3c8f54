package unnamed;

/**
 * Receives the outcome of a liveness face scan.
 */
public interface DetectCallback {
    void onResult(LivenessResult result);
}
