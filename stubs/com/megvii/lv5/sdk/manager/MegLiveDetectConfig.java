// Stand-in for the Megvii FaceID MegLive SDK's detect settings (vendor AAR, not served).
package com.megvii.lv5.sdk.manager;

import android.media.projection.MediaProjection;

public class MegLiveDetectConfig {
    public String bizToken, modelPath, host, language, path1, path2;
    public boolean showLogo, autoAdjustVolume;
    public int suggestVolume, verticalDetection, reRequest, maxTime;
    public MediaProjection mediaProjection;

    public void setBizToken(String v) { bizToken = v; }
    public void setModelPath(String v) { modelPath = v; }
    public void setHost(String v) { host = v; }
    public void setLanguage(String v) { language = v; }
    public void setPath1(String v) { path1 = v; }
    public void setPath2(String v) { path2 = v; }
    public void setShowLogo(boolean v) { showLogo = v; }
    public void setAutoAdjustVolume(boolean v) { autoAdjustVolume = v; }
    public void setSuggestVolume(int v) { suggestVolume = v; }
    public void setVerticalDetection(int v) { verticalDetection = v; }
    public void setConfig_re_request(int v) { reRequest = v; }
    public void setConfig_max_time(int v) { maxTime = v; }
    public void setMediaProjection(MediaProjection v) { mediaProjection = v; }
}
