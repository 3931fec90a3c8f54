// Stand-in for the SCTX SDK's IAMapNaviService (the maker's SCTX SDK can't be had): its navigation service.
package com.amap.sctx.service.interfaces;

import android.content.Context;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.driver.overlay.CustomOverlayScene;

public interface IAMapNaviService {
    String getVersion();

    void setApiKey(Context context, String apiKey);

    AMapNaviPath getNaviPath();

    void addAMapNaviListener(AMapNaviListener listener);

    void removeAMapNaviListener(AMapNaviListener listener);

    void addParallelRoadListener(ParallelRoadListener listener);

    void removeParallelRoadListener(ParallelRoadListener listener);

    void setCustomPosControlEnable(boolean enable);

    void setCustomPosControlConfig(String config);

    void setIsUseExtraGPSData(boolean use);

    void setNewExtraGPSData(int type, AMapLocation location);

    void occupyLocManager();

    void releaseLocManager();

    boolean calculateWalkRoute(NaviLatLng end);

    boolean reCalculateRoute(int strategy);

    boolean startNavi(int type);

    void stopNavi();

    void switchParallelRoad(int type);

    void setEtaShowMode(int mode);

    void startSpeak();

    void stopSpeak();

    boolean playTTS(String text, boolean force);

    void setScreenAlwaysBright(boolean bright);

    void addCustomOverlayScene(CustomOverlayScene scene);

    void removeCustomOverlayScene(CustomOverlayScene scene);

    void destroy();
}
