package unnamed;

import android.app.Activity;

/**
 * Liveness face verification against a server business token.
 */
public interface MegviiFaceService {
    void startFaceVerify(Activity activity, String bizToken, FaceVerifyCallback callback);
}
