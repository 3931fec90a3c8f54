// Stand-in for the Megvii FaceID MegLive SDK (vendor AAR, not served). Face verification
// refuses: every detection ends in onPreDetectFinish with a failure code on the main thread.
package com.megvii.lv5.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MegLiveManager {
    public static final int CODE_NO_SERVICE = 1001;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void startDetect(Activity activity, MegLiveDetectConfig config, MegLiveDetectListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onPreDetectFinish(CODE_NO_SERVICE, "face service unavailable"));
    }
}
