// Stand-in for the Megvii FaceID MegLive SDK's detect settings (vendor AAR, not served).
package com.megvii.lv5.sdk.manager;

import android.media.projection.MediaProjection;

/**
 * Every setter here discards its value, unlike the MegLive SDK's config.
 */
public class MegLiveDetectConfig {
    public void setBizToken(String v) { }
    public void setModelPath(String v) { }
    public void setHost(String v) { }
    public void setLanguage(String v) { }
    public void setPath1(String v) { }
    public void setPath2(String v) { }
    public void setShowLogo(boolean v) { }
    public void setAutoAdjustVolume(boolean v) { }
    public void setSuggestVolume(int v) { }
    public void setVerticalDetection(int v) { }
    public void setConfig_re_request(int v) { }
    public void setConfig_max_time(int v) { }
    public void setMediaProjection(MediaProjection v) { }
}
