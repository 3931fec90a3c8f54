/*
 * Implements the location service interface with mostly inert behaviour: most queries return null,
 * an empty string or an empty list, and the listener, lifecycle and configuration methods do
 * nothing. The working paths are getCurrentLocation, which reads the map camera target obtained
 * through ServiceLocator2, and getCachedLocation, its fallback, which reads coordinates saved in
 * SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

public class DefaultLocationService implements LocationService {
    @Nullable
    public Location getCachedLocation() {
        // Fetches the preferences through the cache factory under the SharedPreferences cache key
        // name, repeating the lookup on every call.
        SharedPreferences sharedPreferences = ServiceLocator2.getService(CacheFactory.class).get(CacheKey.SharedPreferences.toString());
        // Missing keys default to 0, so with nothing cached the result is latitude 0, longitude 0
        // rather than null; values are read as floats, so only about seven significant digits
        // survive.
        float lng = sharedPreferences.getFloat("sp_key_cache_lontitude", 0);
        float lat = sharedPreferences.getFloat("sp_key_cache_latitude", 0);
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Override
    public String getAdCode() {
        // Empty string rather than null, so callers can use the result without a null check.
        return "";
    }

    @Override
    public String getCityCode() {
        return "";
    }

    @Nullable
    @Override
    public LatLngPoint getLocation(int intervalMinutes) {
        return null;
    }

    @Override
    public List<SCTXTraceLocation> getTraceLocations() {
        // Returns a fresh empty list on each call, so callers may add to it without affecting
        // later calls.
        return new ArrayList<>();
    }

    @Override
    public void init() {

    }
    @Override
    public void addLocationListener(LocationListener2 locationListener) {

    }

    @Override
    public void removeLocationListener(LocationListener2 locationListener) {

    }

    @Override
    public RegeocodeAddress reverseGeocode(double latitude, double longitude) {
        return null;
    }

    @Override
    public void setLocationMode(AMapLocationClientOption.AMapLocationMode amapLocationMode) {

    }

    @Nullable
    @Override
    public Location getLastLocation(boolean fallback) {
        // Returns null regardless of fallback, so callers must handle the missing case.
        return null;
    }

    @Override
    public JsFunctionCallback getHistoryLocationCallback() {
        return null;
    }

    @Override
    public void setHistoryLocationCallback(JsFunctionCallback jsCallbackFunction) {

    }

    @Nullable
    @Override
    public RegeocodeAddress getAddress(boolean isCityFallback) {
        return null;
    }

    @Override
    public void registerOverlay(LocationListener2 overlay) {

    }

    @Override
    public void saveConfig(LocationConfig config) {

    }

    @Override
    public void addTraceCallback(LocationListener2 locationListener) {

    }

    @Override
    public LocationConfig getConfig() {
        return null;
    }

    @Override
    public LocationCache getNaviInfo() {
        return null;
    }

    @Nullable
    @Override
    public LocationCache getNaviState() {
        return null;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Nullable
    @Override
    public RegeocodeAddress reverseGeocodeCached(boolean isCityFallback, LatLonPoint point) {
        return null;
    }

    @Nullable
    @Override
    public Location getLocation(boolean fallback) {
        return null;
    }

    @Override
    public void unregisterOverlay(LocationListener2 overlay) {

    }

    @Override
    public void reset() {

    }

    /**
     * Returns the map camera's target, falling back to the cached location when the target is missing.
     */
    @Override
    public Location getCurrentLocation() {
        // The camera target is the point the map view is centred on, not a device fix, so this
        // reports where the map is looking.
        AMap aMap = ServiceLocator2.getService(MapProvider.class).getAMap();
        // If no map is available, the cached location is returned instead of this one.
        Location location = new Location("network");
        if (aMap != null) {
            LatLng latLng = aMap.getCameraPosition().target;
            if (latLng != null) {
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
            } else {
                // The fallback location carries an empty provider name instead of "network".
                location = getCachedLocation();
            }
        } else {
            location = getCachedLocation();
        }
        return location;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void release() {

    }

    @Nullable
    @Override
    public PoiResult searchPoi(String keyword, String city, int page) {
        return null;
    }

    @Override
    public void startLocation() {

    }

    @Override
    public void stopLocation() {

    }

    /**
     * Like the other control methods here, stopping navigation has no effect.
     */
    @Override
    public void stopNavi() {

    }
}
