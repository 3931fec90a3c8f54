package unnamed;

/**
 * Receives the outcome of a real-identity face verification.
 */
public interface FaceCallback {
    void onResult(ResultInfo resultInfo);
}
