/*
 * Read-only settings of one liveness verification: biz token and host, a model and two paths, logo
 * and volume options, limits, and a screen projection.
 */
package unnamed;

import android.media.projection.MediaProjection;

/**
 * Settings of a liveness face verification.
 */
public interface FaceVerifyParams {
    String getLanguage();

    String getBizToken();

    String getHost();

    String getModelPath();

    String getPath1();

    String getPath2();

    boolean isShowLogo();

    boolean isAutoAdjustVolume();

    int getSuggestVolume();

    int getVerticalDetection();

    int getReRequest();

    int getMaxTime();

    MediaProjection getMediaProjection();
}
