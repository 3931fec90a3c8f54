package unnamed;

import android.location.Location;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;

/**
 * The app's location service: the location SDK's stream, Android's GPS, the trace queue, reverse
 * geocoding, POI search and the adcode cache. Callers reach it as LocationProvider (map and main
 * screen) and NaviAudioManager (navigation) too.
 */
public interface LocationService extends LocationProvider, NaviAudioManager {
    String getAdCode();

    String getCityCode();

    void init();

    /** Listeners to Android's GPS fixes. */
    void addLocationListener(LocationListener2 listener);

    void removeLocationListener(LocationListener2 listener);

    /** A listener told of the next SDK fix only. */
    void addTraceCallback(LocationListener2 callback);

    RegeocodeAddress reverseGeocode(double latitude, double longitude);

    void setLocationMode(AMapLocationClientOption.AMapLocationMode mode);

    RegeocodeAddress getAddress(boolean isCityFallback);

    LocationCache getNaviInfo();

    LocationCache getNaviState();

    String getSource();

    RegeocodeAddress reverseGeocodeCached(boolean isCityFallback, LatLonPoint point);

    void reset();

    Location getCurrentLocation();

    PoiResult searchPoi(String keyword, String adCode, int page);
}
