package unnamed;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Receives the navigation service's location changes.
 */
public interface NaviLocationListener {
    void onLocationChange(AMapNaviLocation location);
}
