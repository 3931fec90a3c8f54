// Stand-in for the Megvii FaceID MegLive SDK's listener (vendor AAR, not served).
package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public interface MegLiveDetectListener {
    void onDetectFinish(int code, String msg, String extra);

    void onPreDetectFinish(int code, String msg);

    void onLivenessFileCallback(String path);

    void onLivenessLocalFileCallBack(MegliveLocalFileInfo info);
}
