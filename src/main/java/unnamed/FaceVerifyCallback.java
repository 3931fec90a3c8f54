package unnamed;

/**
 * Receives the stages of a liveness face verification, or an error code before it starts.
 */
public interface FaceVerifyCallback {
    void onPreDetectFinish(VerifyResult result);

    void onDetectFinish(VerifyResult result);

    void onError(int code);
}
