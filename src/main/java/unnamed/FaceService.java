package unnamed;

import android.app.Activity;

/**
 * Real-identity face verification: registration and scan against a server token.
 */
public interface FaceService {
    void faceDetectRegister(Activity activity, String token, FaceCallback callback);

    void faceDetectScan(Activity activity, String token, FaceCallback callback);
}
