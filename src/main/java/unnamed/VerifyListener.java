package unnamed;

/**
 * The login step of a cloud face verification.
 */
public interface VerifyListener {
    void onLoginSuccess();

    void onFailure(FaceResult result);
}
