package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * The navigation service behind the main screen's map: locations, routes, speech and screen.
 */
public interface NaviServiceProvider {
    String getVersion();

    void occupyLocManager();

    void releaseLocManager();

    void updateLocation(AMapLocation location);

    void reCalculateRoute(int strategy);

    void setEtaShowMode(int mode);

    void playTTS(String text, boolean enqueue);

    void stopTTS();

    void setCustomPosControlConfig(String config);

    void destroyNavi();

    void setScreenAlwaysBright(boolean bright);
}
