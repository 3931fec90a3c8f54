/*
 * Turns integer flags and JSON strings from JavaScript callers into camera, gesture, traffic and
 * custom-style calls on an AMap, and reads camera state back as numbers or Object arrays. Every
 * method that takes a map returns a zero default or does nothing when the map is null. The class
 * keeps no fields, so its methods can be called in any order. Coordinate arrays are ordered
 * longitude first. JSON parse failures go to ErrorLogger instead of being thrown, and style files
 * are located by name through MapStyleManager.
 */
package unnamed;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AMapCameraBridge {
    
    // Change camera tilt
    public void setTilt(AMap map, double angle) {
        if (map == null) return;
        map.moveCamera(CameraUpdateFactory.changeTilt((float) angle));
    }
    
    // Retrieve screen position of the camera target as [x,y]
    public Object[] getScreenCenter(AMap map) {
        // On a null map the entries are Integer zeros. Otherwise they are the projected pixel
        // coordinates of the camera target.
        if (map == null) return new Object[]{0, 0};
        LatLng target = map.getCameraPosition().target;
        Point screen = map.getProjection().toScreenLocation(target);
        return new Object[]{screen.x, screen.y};
    }
    
    // Fit locations array [{lon,lat},...]
    public void fitLocations(AMap map, String jsonData) {
        if (map == null) return;
        try {
            JSONObject params = new JSONObject(jsonData);
            // Each missing offset defaults to 0. Values are converted from standard units to
            // pixels and truncated to int.
            int rightOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) params.optDouble("right", 0));
            int leftOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) params.optDouble("left", 0));
            int topOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) params.optDouble("top", 0));
            int bottomOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) params.optDouble("bottom", 0));
            // A missing "animate" reads as 0, which below gives a 1 ms animation that is
            // effectively instant; any other value gives 200 ms.
            int animated = params.optInt("animate");
            // A missing "locations" key throws JSONException, so the camera stays unchanged and
            // the error is logged.
            JSONArray positions = params.getJSONArray("locations");
            // An empty array leaves the camera unchanged, because building bounds from no points
            // is never attempted.
            if (positions.length() > 0) {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (int idx = 0; idx < positions.length(); idx++) {
                    JSONObject pt = positions.getJSONObject(idx);
                    // Missing lon or lat yields NaN from optDouble, and that NaN goes into the
                    // bounds.
                    double lon = pt.optDouble("lon");
                    double lat = pt.optDouble("lat");
                    LatLng ptLatLng = new LatLng(lat, lon);
                    boundsBuilder.include(ptLatLng);
                }
                // The offsets are passed in left, right, top, bottom order, which differs from the
                // order they were read in.
                map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), 
                    leftOffset, rightOffset, topOffset, bottomOffset), 
                    animated == 0 ? 1L : 200L, null);
            }
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }
    
    // Get center as [lon, lat]
    public Object[] getCenterLatLng(AMap map) {
        // A null map gives Integer zeros, while a live map gives Double values.
        if (map == null) return new Object[]{0, 0};
        LatLng center = map.getCameraPosition().target;
        return new Object[]{center.longitude, center.latitude};
    }
    
    // Is traffic shown
    public int isTrafficEnabled(AMap map) {
        if (map == null) return 0;
        return map.isTrafficEnabled() ? 1 : 0;
    }
    
    // Revert styling
    public void resetCustomStyle(AMap map, JsFunctionCallback callback) {
        if (map == null) return;
        // Clears the custom style by sending disabled options, then calls back with no argument.
        MapStyleManager.log("resetCustomStyle", null);
        map.setCustomMapStyle(new CustomMapStyleOptions().setEnable(false));
        if (callback != null) callback.callback();
    }
    
    // Apply custom named style
    public void setCustomStyle(AMap map, String name, JsFunctionCallback callback) {
        if (map == null) return;
        File styleFile = MapStyleManager.getStyleDataFile(name);
        // When the style data file is absent, the current style stays as it is, and the callback
        // still fires with 0.
        boolean hasFile = styleFile.exists();
        MapStyleManager.log("setCustomStyle", name + ";" + hasFile);
        if (hasFile) {
            CustomMapStyleOptions config = new CustomMapStyleOptions().setEnable(true)
                    .setStyleDataPath(styleFile.getAbsolutePath());
            File extraFile = MapStyleManager.getStyleExtraFile(name);
            // The extra file is optional. Without it only the data path is set.
            if (extraFile.exists()) {
                config.setStyleExtraPath(extraFile.getAbsolutePath());
            }
            map.setCustomMapStyle(config);
        }
        // Reports 1 if the style was applied and 0 if not.
        if (callback != null) callback.callback(hasFile ? 1 : 0);
    }
    
    // Stop any current animations
    public void stopAnimation(AMap map) {
        if (map == null) return;
        map.stopAnimation();
    }
    
    // Retrieve tilt
    public double getTilt(AMap map) {
        return map == null ? 0 : map.getCameraPosition().tilt;
    }
    
    // Enable or disable rotation gesture; a value of 0 enables it
    public void setRotateGesturesEnabled(AMap map, int enabled) {
        if (map == null) return;
        // Inverted relative to setTiltGesturesEnabled and setTrafficEnabled, where 1 enables.
        map.getUiSettings().setRotateGesturesEnabled(enabled == 0);
    }
    
    // Pan/zoom to two bounding Lat/Lon points
    public void animateToBounds(AMap map, String boundsData) {
        if (map == null) return;
        try {
            JSONObject boundsObj = new JSONObject(boundsData);
            // Every key is read with getDouble or getLong, so any missing key throws, the camera
            // stays unchanged, and the error is logged.
            double minLat = boundsObj.getDouble("lat1");
            double minLon = boundsObj.getDouble("lon1");
            double maxLat = boundsObj.getDouble("lat2");
            double maxLon = boundsObj.getDouble("lon2");
            int leftPx = (int) DimensionUtils.standardUnitToPixelPrecise((float) boundsObj.getDouble("leftOffSet"));
            int topPx = (int) DimensionUtils.standardUnitToPixelPrecise((float) boundsObj.getDouble("topOffSet"));
            int rightPx = (int) DimensionUtils.standardUnitToPixelPrecise((float) boundsObj.getDouble("rightOffSet"));
            int bottomPx = (int) DimensionUtils.standardUnitToPixelPrecise((float) boundsObj.getDouble("bottomOffSet"));

            LatLng minPt = new LatLng(minLat, minLon);
            LatLng maxPt = new LatLng(maxLat, maxLon);
            // Only exactly 1 animates. For example, 0 or 2 makes the camera jump straight to the
            // bounds.
            boolean anim = (boundsObj.getDouble("isAnimation") == 1.0D);
            long animTime = boundsObj.getLong("animationTime");
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Both corners are included, so the bounds cover both points whichever one holds the
            // smaller values.
            builder.include(minPt);
            builder.include(maxPt);

            CameraUpdate camUpdate = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 
                leftPx, rightPx, topPx, bottomPx);
                
            if (anim) {
                map.animateCamera(camUpdate, animTime, null);
            } else {
                map.moveCamera(camUpdate);
            }
        } catch (JSONException ex) {
            ErrorLogger.logError(ex);
        }
    }
    
    // Change camera tilt, same as setTilt
    public void setTiltQuick(AMap map, double angle) {
        if (map == null) return;
        map.moveCamera(CameraUpdateFactory.changeTilt((float) angle));
    }
    
    // Enable/disable tilt gestures
    public void setTiltGesturesEnabled(AMap map, int enabled) {
        if (map == null) return;
        // Only 1 enables tilt gestures, and every other value disables them.
        map.getUiSettings().setTiltGesturesEnabled(enabled == 1);
    }
    
    // Stop camera moves
    public void cancelAnimation(AMap map) {
        if (map == null) return;
        map.stopAnimation();
    }
    
    // Version string from MapStyleManager
    public String getVersion() {
        return MapStyleManager.getVersion();
    }
    
    // Center display point in output view
    public void setCenterPoint(AMap map, int screenX, int screenY) {
        if (map == null) return;
        // The coordinates are converted with the non-precise standard-unit conversion before
        // centering. screenToLatLng, by contrast, uses raw pixels.
        map.setPointToCenter((int) DimensionUtils.standardUnitToPixel(screenX), 
            (int) DimensionUtils.standardUnitToPixel(screenY));
    }
    
    // Proxy to custom handler
    public void delegateCallback(String action, JsFunctionCallback callback) {
        MapStyleManager.delegateCallback(action, callback);
    }
    
    // Enable/disable scaling control
    public void setScaleControlsEnabled(AMap map, boolean enabled) {
        if (map == null) return;
        map.getUiSettings().setScaleControlsEnabled(enabled);
    }
    
    // Zoom reading
    public double getZoom(AMap map) {
        return map == null ? 0 : map.getCameraPosition().zoom;
    }
    
    // Toggle traffic layer
    public void setTrafficEnabled(AMap map, int enabled) {
        if (map == null) return;
        // Only exactly 1 turns traffic on. For example, 2 turns it off.
        map.setTrafficEnabled(enabled == 1);
    }
    
    // Screen pixel to LatLng [lon, lat]
    public Object[] screenToLatLng(AMap map, int x, int y) {
        if (map == null) return new Object[]{0, 0};
        // x and y are taken as raw screen pixels, without unit conversion.
        LatLng result = map.getProjection().fromScreenLocation(new Point(x, y));
        return new Object[]{result.longitude, result.latitude};
    }
    
    // Standard zoom
    public void setZoom(AMap map, int level) {
        if (map == null) return;
        map.moveCamera(CameraUpdateFactory.zoomTo(level));
    }
}
