package unnamed;

import android.app.Activity;

/**
 * Cloud face verification against a server token.
 */
public interface TencentFaceService {
    void startFaceVerify(Activity activity, String token, FaceOptions options, TencentResultCallback callback);
}
