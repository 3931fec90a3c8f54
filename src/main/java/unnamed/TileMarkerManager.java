/*
 * Keeps AMap markers and heatmap tile overlays in step with JSON messages from an Ajx page.
 * handleMarkerMessage routes op 1 (add), 2 (update) and 3 (remove) through addOrUpdateMarkers and
 * addOrUpdateMarker into id-keyed maps, where markers and markerOptions are kept in pairs and
 * markerJsons holds each marker's latest JSON. Marker clicks come back through the snippet, which
 * stores that JSON, into toggleSelectedMarker; cachedMarkerJson and selectedMarkerId track the
 * selected marker so flushCachedMarkers can restore its normal icon. Tile overlays are added
 * separately from heatmap JSON, gated by a cloud config read on every add.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.WeightedLatLng;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TileMarkerManager {
    public final Map<Integer, MarkerOptions> markerOptions = new ConcurrentHashMap<>();
    public final Map<Integer, Marker> markers = new ConcurrentHashMap<>();
    public final Map<Integer, TileOverlay> tileOverlays = new ConcurrentHashMap<>();
    /**
     * JSON of the marker currently shown with its selected icon, so its normal icon can be
     * restored later.
     */
    public final Map<Integer, String> cachedMarkerJson = new ConcurrentHashMap<>();
    public final Map<Integer, float[]> tileOverlayOffsets = new ConcurrentHashMap<>();
    public final Map<Integer, String> markerJsons = new ConcurrentHashMap<>();

    /**
     * Zero means no marker is selected.
     */
    public int selectedMarkerId = 0;
    public long contextId;
    public boolean tileOverlayDisabled = false;
    /**
     * Zero or below means no point limit.
     */
    public int tileOverlayPointLimit = 0;

    /**
     * The click listener is registered once, when the single instance is built.
     */
    public TileMarkerManager() {
        ServiceLocator2.get(MapProvider.class)
                .addOnMarkerClickListener(this::onMarkerClick);
    }

    public static TileMarkerManager getInstance() {
        return TileMarkerManager.MarkerManagerHolder.getInstance();
    }

    /**
     * The snippet carries the marker's JSON, so the tap can be resolved to an id; returning true
     * reports the click as handled.
     */
    private boolean onMarkerClick(Marker marker) {
        this.toggleSelectedMarker(marker.getSnippet());
        return true;
    }

    /**
     * Reads COMMON.tileOverlayConfig from the "ajx_cloud_nativeCloud" cloud string; an empty or
     * malformed string throws inside the try and yields null, as does a missing COMMON object.
     */
    public static JSONObject getTileOverlayConfig() {
        JSONObject nativeCloudConfig;
        try {
            CloudConfigService cloudConfig = ServiceLocator2.get(CloudConfigService.class);
            nativeCloudConfig = new JSONObject(cloudConfig.getString("ajx_cloud_nativeCloud", ""));
            return nativeCloudConfig.optJSONObject("COMMON") == null
                    ? null
                    : nativeCloudConfig.optJSONObject("COMMON").optJSONObject("tileOverlayConfig");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Expects {"marks":[{"id":...}]}; entries that are not objects are skipped and a missing id
     * means 0. Removing the cached selection resets selectedMarkerId.
     */
    public final void removeMarks(String markerJson) {
        try {
            JSONObject rootJson = new JSONObject(markerJson);
            JSONArray marksArray = rootJson.optJSONArray("marks");
            if (marksArray != null && marksArray.length() >= 1) {
                for (int i = 0; i < marksArray.length(); ++i) {
                    JSONObject markObj = marksArray.optJSONObject(i);
                    if (markObj != null) {
                        int markerId = markObj.optInt("id", 0);
                        this.removeCachedMarkerJson(markerId);
                        Marker existingMarker = this.markers.remove(markerId);
                        if (existingMarker != null) {
                            existingMarker.destroy();
                        }

                        this.markerOptions.remove(markerId);
                        this.markerJsons.remove(markerId);
                    }
                }

            }
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * State 1 applies the selected icon and 2 the normal one; any other state or an empty icon
     * path keeps the current icon but still reapplies anchor, exact position, snippet and zIndex.
     * Only markers present in both maps are touched.
     */
    public final void updateMarker(int markerState, String rawjson) {
        if (TextUtils.isEmpty(rawjson)) return;

        MarkerData markerData = MarkerData.parse(rawjson);
        if (markerData == null) return;

        MarkerOptions options = markerOptions.get(markerData.id);
        Marker marker = markers.get(markerData.id);
        if (options == null || marker == null) return;

        Bitmap icon = null;
        if (markerState == 1 && !TextUtils.isEmpty(markerData.selectedIcon)) {
            icon = this.loadIconBitmap(this.contextId, markerData.selectedIcon);
        } else if (markerState == 2 && !TextUtils.isEmpty(markerData.normalIcon)) {
            icon = this.loadIconBitmap(this.contextId, markerData.normalIcon);
        }

        if (icon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }

        options.anchor(markerData.anchorU, markerData.anchorV);
        options.position(new LatLng(markerData.lat, markerData.lng));
        options.snippet(rawjson);
        options.zIndex(markerData.zIndex);

        marker.setMarkerOptions(options);
    }

    public static class MarkerManagerHolder {

        public static final TileMarkerManager Manager = new TileMarkerManager();

        public static TileMarkerManager getInstance() {
            return Manager;
        }
    }


    /**
     * The tap is reported first, then any previous selection is restored to its normal icon.
     * Example: with 5 selected, tapping 7 restores 5 and selects 7; tapping 7 again restores it
     * and leaves selectedMarkerId 0.
     */
    public final void toggleSelectedMarker(String rawjson) {
        if (TextUtils.isEmpty(rawjson)) return;
        try {
            JSONObject markerJSON = new JSONObject(rawjson);
            int markerId = markerJSON.optInt("id", 0);
            this.notifyMarkerTap(markerId);
            this.flushCachedMarkers();
            if (this.selectedMarkerId == markerId) {
                this.selectedMarkerId = 0;
            } else {
                this.updateMarker(1, rawjson);
                this.cachedMarkerJson.put(markerId, rawjson);
                this.selectedMarkerId = markerId;
            }

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * The cloud config is reloaded on every call, so switching the feature off or changing the
     * limit applies to the next add.
     */
    public void addTileOverlay(String rawjson) {
        AMap aMap = ServiceLocator2.get(MapProvider.class).getAMap();
        if (aMap == null) return;
        loadTileOverlayConfig();
        if (tileOverlayDisabled) {
            return;
        }
        if (TextUtils.isEmpty(rawjson)) return;

        HeatmapData heatmapData = HeatmapData.parse(rawjson);
        if (heatmapData == null) return;
        List<WeightedLatLng> points = heatmapData.points;
        if (points == null || points.isEmpty()) return;

        // An existing overlay with this id is kept and the new data is dropped.
        if (tileOverlays.containsKey(heatmapData.id)) {
            return;
        }
        // Example: with a limit of 1000, 1500 points send an event with count 1500 and no overlay
        // is added.
        if (tileOverlayPointLimit > 0 && heatmapData.points.size() > tileOverlayPointLimit) {
            notifyPointOverLimit(heatmapData.points.size(), heatmapData.id);
            return;
        }
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        builder.weightedData(heatmapData.points)
                .radius(heatmapData.radius)
                .transparency(heatmapData.transparency);
        // A gradient is only built when colors and start points are non-empty and of equal length;
        // otherwise the provider's default gradient is used.
        if (heatmapData.colors.length > 0 && heatmapData.startPoints.length > 0 &&
                heatmapData.colors.length == heatmapData.startPoints.length) {
            builder.gradient(new Gradient(heatmapData.colors, heatmapData.startPoints));
        }
        float offsetX = (float) heatmapData.offsetX;
        float offsetY = (float) heatmapData.offsetY;
        HeatmapTileProvider provider = builder.build();
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.tileProvider(provider);
        TileOverlay overlay = aMap.addTileOverlay(tileOverlayOptions);


        tileOverlays.put(heatmapData.id, overlay);
        // Offsets are stored per overlay id and cleared alongside it in removeTileOverlays.
        tileOverlayOffsets.put(heatmapData.id, new float[]{offsetX, offsetY});
    }

    /**
     * Op 2 mutates the stored options of an existing marker in place; other ops start from fresh
     * options. An update for an id without stored options stops after recording its JSON.
     */
    public final void addOrUpdateMarker(
            AMap aMap, MarkerBatch batch, int opType, String rawjson, long contextId
    ) {
        MarkerData markerData = MarkerData.parse(rawjson);
        if (markerData == null) return;

        this.markerJsons.put(markerData.id, rawjson);

        MarkerOptions options = new MarkerOptions();
        Marker existingMarker = null;
        if (opType == 2) {
            options = this.markerOptions.get(markerData.id);
            existingMarker = this.markers.get(markerData.id);
        }

        if (options == null) {
            return;
        }

        if (!TextUtils.isEmpty(markerData.normalIcon)) {
            Bitmap iconBitmap = this.loadIconBitmap(contextId, markerData.normalIcon);
            if (iconBitmap != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
            }
        }
        // Animated markers start slightly offset and slide to their real position.
        LatLng position = batch.animated
                ? new LatLng(markerData.lat + 0.005, markerData.lng)
                : new LatLng(markerData.lat, markerData.lng);
        options.anchor(markerData.anchorU, markerData.anchorV);
        options.position(position);
        options.snippet(rawjson);
        options.zIndex(markerData.zIndex);

        // Adding an id that already exists destroys the previous marker first so the two maps keep
        // one marker per id.
        if (opType == 1) {
            if (markers.containsKey(markerData.id)) {
                Marker replacedMarker = this.markers.remove(markerData.id);
                if (replacedMarker != null) {
                    replacedMarker.destroy();
                    this.markerOptions.remove(markerData.id);
                }
            }
            existingMarker = aMap.addMarker(options);
            this.markerOptions.put(markerData.id, options);
            this.markers.put(markerData.id, existingMarker);
        } else if (existingMarker != null) {
            existingMarker.setMarkerOptions(options);
        }

        // The animation slides the marker from the offset start to the exact position over 300 ms,
        // e.g. from latitude 39.905 back to 39.9.
        if (batch.animated && existingMarker != null) {
            TranslateAnimation animation = new TranslateAnimation(
                    new LatLng(markerData.lat, markerData.lng));
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());
            existingMarker.setAnimation(animation);
            existingMarker.startAnimation();
        }
    }

    /**
     * Null removes every overlay and all offsets, an empty array removes nothing, and nothing
     * happens when no overlay exists.
     */
    public void removeTileOverlays(int[] ids) {
        if (tileOverlays.size() < 1) {
            return;
        }
        if (ids == null) {
            for (Integer id : this.tileOverlays.keySet()) {
                this.removeTileOverlay(id);
            }
            this.tileOverlayOffsets.clear();
        } else if (ids.length > 0) {
            for (int id : ids) {
                this.removeTileOverlay(id);
                this.tileOverlayOffsets.remove(id);
            }
        }
    }


    /**
     * Op 3 with empty JSON clears every marker, otherwise only the listed ones; ops 1 and 2 need
     * JSON and any other op is ignored.
     */
    public void handleMarkerMessage(long contextId, String rawjson, int opType) {
        this.contextId = contextId;
        if (opType == 3) {
            if (TextUtils.isEmpty(rawjson)) {
                this.clearAllMarkers();
            } else {
                this.removeMarks(rawjson);
            }
            return;
        }
        if (TextUtils.isEmpty(rawjson)) {
            return;
        }
        if (opType == 1 || opType == 2) {
            this.addOrUpdateMarkers(opType, rawjson, contextId);
        }
    }


    /**
     * Sends {"params":{"handle":id},"eventName":"markAnnotationViewTap"} to each JS callback
     * registered under that event name.
     */
    public final void notifyMarkerTap(int markerId) {
        JSONObject tapEvent = new JSONObject();
        JSONObject tapParams = new JSONObject();

        try {
            tapParams.put("handle", markerId);
            tapEvent.put("params", tapParams);
            tapEvent.put("eventName", "markAnnotationViewTap");

            Map<?, ?> listenerMap = AMapBridge
                    .getInstance().getListenerMap();
            List<JsFunctionCallback> callbacks = (List<JsFunctionCallback>) listenerMap.get("markAnnotationViewTap");
            if (callbacks != null) {
                for (JsFunctionCallback callback : callbacks) {
                    callback.callback(tapEvent.toString());
                }
            }

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }


    public final Bitmap loadIconBitmap(long contextId, String iconPath) {
        IAjxContext ajxContext = Ajx.getInstance().getAjxContext(contextId);
        if (iconPath.startsWith("path://") && ajxContext != null) {
            return BitmapLoader.loadBitmap(ajxContext, iconPath);
        }
        if (iconPath.startsWith("file://")) {
            return BitmapFactory.decodeFile(iconPath.replace("file://", "/"));
        }
        return null;
    }

    /**
     * A missing config leaves the previous flag and limit in place rather than resetting them.
     */
    public final void loadTileOverlayConfig() {
        JSONObject config = getTileOverlayConfig();
        if (config == null) {
            return;
        }
        tileOverlayDisabled = config.optBoolean("tileOverlayUnable", false);
        tileOverlayPointLimit = config.optInt("tileOverlayPointLimitNum", 0);
    }

    /**
     * Tile overlays are not touched here; only marker state and the selection are reset.
     */
    public final void clearAllMarkers() {
        if (this.markers.size() > 0) {
            for (Marker marker : this.markers.values()) {
                marker.destroy();
            }
            this.markers.clear();
        }
        if (this.markerOptions.size() > 0) {
            this.markerOptions.clear();
        }
        if (this.cachedMarkerJson.size() > 0) {
            this.cachedMarkerJson.clear();
        }
        if (this.markerJsons.size() > 0) {
            this.markerJsons.clear();
        }
        this.selectedMarkerId = 0;
    }


    /**
     * Every marker in the batch shares its animated flag, and the camera zoom, applied only when
     * positive, runs after all markers are placed.
     */
    public final void addOrUpdateMarkers(int opType, String rawjson, long contextId) {
        AMap aMap = ServiceLocator2.get(MapProvider.class).getAMap();
        if (aMap == null) {
            return;
        }
        MarkerBatch markerBatch = MarkerBatch.parse(rawjson);
        if (markerBatch == null) return;

        List<String> markJsonList = markerBatch.markerList;
        if (markJsonList == null || markJsonList.isEmpty()) return;

        for (String markerJSON : markerBatch.markerList) {
            this.addOrUpdateMarker(aMap, markerBatch, opType, markerJSON, contextId);
        }

        if (markerBatch.zoom > 0) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(markerBatch.zoom));
        }
    }

    /**
     * Reports {"action":"ajx.tileOverlayPointOverStepLimit","count":n,"handle":id} to the
     * "mapView" listener; a JSON failure still sends whatever was put.
     */
    public final void notifyPointOverLimit(int pointCount, int overlayId) {
        JSONObject params = new JSONObject();
        try {
            params.put("action", "ajx.tileOverlayPointOverStepLimit");
            params.put("count", pointCount);
            params.put("handle", overlayId);
        } catch (JSONException ignored) {

        }
        JsBridge jsBridge = ServiceLocator2.get(JsBridge.class);
        jsBridge.sendEvent("mapView", params.toString());
    }

    public final void removeTileOverlay(int id) {
        TileOverlay overlay = tileOverlays.remove(id);
        if (overlay != null) {
            overlay.remove();
        }
    }

    /**
     * Dropping the cached JSON means the marker was the selected one, so the selection is cleared.
     */
    public final void removeCachedMarkerJson(int id) {
        String cachedJson = this.cachedMarkerJson.remove(id);
        if (cachedJson != null) {
            this.selectedMarkerId = 0;
        }
    }

    /**
     * Selecting with a selected icon caches the JSON and records the id; deselecting with a normal
     * icon clears the whole cache and the selection. An empty icon path leaves selection state
     * unchanged while geometry is still reapplied.
     */
    public final void updateSelectedState(String rawjson, boolean selected) {
        if (TextUtils.isEmpty(rawjson) || markerOptions.isEmpty() || markers.isEmpty()) return;

        MarkerData markerData = MarkerData.parse(rawjson);
        if (markerData == null) return;

        MarkerOptions options = markerOptions.get(markerData.id);
        Marker marker = markers.get(markerData.id);
        if (options == null || marker == null) return;

        Bitmap icon = null;
        if (selected && !TextUtils.isEmpty(markerData.selectedIcon)) {
            icon = this.loadIconBitmap(this.contextId, markerData.selectedIcon);
            this.cachedMarkerJson.put(markerData.id, rawjson);
            this.selectedMarkerId = markerData.id;
        } else if (!selected && !TextUtils.isEmpty(markerData.normalIcon)) {
            icon = this.loadIconBitmap(this.contextId, markerData.normalIcon);
            this.selectedMarkerId = 0;
            this.cachedMarkerJson.clear();
        }

        if (icon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
        options.anchor(markerData.anchorU, markerData.anchorV);
        options.position(new LatLng(markerData.lat, markerData.lng));
        options.snippet(rawjson);
        options.zIndex(markerData.zIndex);
        marker.setMarkerOptions(options);
    }

    /**
     * Prefers the latest JSON from markerJsons so a marker moved since selection is restored at
     * its current data, falling back to the cached copy.
     */
    public final void flushCachedMarkers() {
        if (this.cachedMarkerJson.size() < 1) {
            return;
        }
        for (Map.Entry<Integer, String> entry : this.cachedMarkerJson.entrySet()) {
            String latestJson = this.markerJsons.get(entry.getKey());
            this.updateMarker(2, latestJson != null ? latestJson : entry.getValue());
        }
        this.cachedMarkerJson.clear();
    }


    /**
     * Expects {"id":...,"selectedState":...}; an id with no stored JSON passes null on, which
     * updateSelectedState ignores.
     */
    public void setMarkerSelected(String rawjson) {
        if (TextUtils.isEmpty(rawjson) || markerJsons.isEmpty()) return;

        try {
            JSONObject jsonObject = new JSONObject(rawjson);
            int id = jsonObject.optInt("id");
            boolean selectedState = jsonObject.optBoolean("selectedState");

            String existingJson = markerJsons.get(id);
            this.updateSelectedState(existingJson, selectedState);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
