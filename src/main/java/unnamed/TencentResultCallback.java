package unnamed;

/**
 * Receives the outcome of a cloud face verification.
 */
public interface TencentResultCallback {
    void onResult(FaceResult result);
}
