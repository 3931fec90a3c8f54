/*
 * Bridges an AMap map to script callbacks: most public methods forward overlay, heat map, scene
 * and point calls to one MapOverlayManager. Methods that need the map first call getMap(), and
 * return -1 or do nothing when it yields null. The first getMap() that finds a provider view wraps
 * it in a MapContainer and registers gesture, touch, click and camera listeners on it. Those
 * listeners turn map events into JSON strings and pass them to the callbacks stored per event name
 * in listeners. Camera handlers compare each new position with lastCameraPosition and the stored
 * zoomLevel, latitude and longitude to choose which gesture, motion, animation and level events to
 * send.
 */
package unnamed;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapBridge {
    /**
     * Null until getMap() builds it; once set, getMap() returns its map directly and does not
     * build a container or register listeners again.
     */
    public MapContainer mapContainer;
    /** 回调监听列表 */
    public Map<String, List<JsFunctionCallback>> listeners = new HashMap<>();
    /**
     * Holds all overlay state; being final, destroy() empties it instead of replacing it.
     */
    public final MapOverlayManager engine = new MapOverlayManager();
    /** 视图移动的惯性 */
    public boolean flingPending;
    /** 是否引擎手势操作 */
    public boolean engineGestureActive = false;
    /**
     * With latitude and longitude, the camera state seen at the last camera-change finish or when
     * the container was built; onCameraChangeFinish compares against these to choose type 1 or
     * type 2 for onMapLevelAndDragChange.
     */
    public float zoomLevel = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;
    /** 地图状态 */
    public CameraPosition lastCameraPosition;
    /**
     * Sends the marker object through EventDispatcher, then reports the marker's screen position
     * to onPointOverlayClick callbacks; returning true tells AMap the click is consumed.
     */
    private boolean onMarkerClick(Marker marker) {
        EventDispatcher eventDispatcher = ServiceLocator2.get(EventDispatcher.class);
        eventDispatcher.dispatch(mapContainer.getConfig().getAMap(), marker.getObject());
        String handle = null;
        // When the key is absent, handle stays null, so it is omitted from the event.
        if (marker.getObject() instanceof Map<?, ?>) {
            // A non-string handle is turned into text with String.valueOf, so an Integer 7 in the
            // marker map is sent as "7".
            Object handleValue = ((Map) marker.getObject()).get("handle");
            handle = handleValue != null ? String.valueOf(handleValue) : null;
        }
        // Projects the marker's LatLng to pixel coordinates in the map view; these become the x
        // and y of the event.
        Point point = mapContainer.getProjection().toScreenLocation(marker.getPosition());
        List<JsFunctionCallback> callbackList = listeners.get("onPointOverlayClick");
        if (callbackList != null) {
            for (JsFunctionCallback callback : callbackList) {
                callback.callback(buildTapEvent(point.x, point.y, "onPointOverlayClick", handle));
            }
        }
        return true;
    }

    /**
     * Any touch clears the engine's camera-moving flag, so the camera handlers that follow skip
     * the path used while the engine reports a camera move in progress.
     */
    private void onGestureTouch( MotionEvent touchEvent) {
        engine.setCameraMoving(false);
    }

    public AMapBridge() {
    }

    /**
     * Returns the instance held by InstanceHolder; the JVM creates it when that class is first
     * initialised, which makes creation lazy and done once.
     */
    public static AMapBridge getInstance() {
        return AMapBridge.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final AMapBridge instance = new AMapBridge();

        public static AMapBridge get() {
            return instance;
        }
    }
    public int getGroupType(int groupId) {
        return engine.getGroupType(groupId);
    }
    public double getPointHeading(int id) {
        return engine.getPointHeading(id);
    }
    public String getHeatMapCount(String lngLatJson) {
        return engine.getHeatMapCount(lngLatJson);
    }
    /**
     * Returns -1 when there is no map, otherwise the id the engine returns for the new group.
     */
    public int addOverlayGroup(String data) {
        AMap aMap = getMap();
        if (aMap == null) {
            return -1;
        } else {
            return engine.addOverlayGroup(aMap , data);
        }
    }
    public void setPointPosition(int id, double latitude , double longitude ) {
        engine.setPointPosition(id , latitude , longitude);
    }
    public Object[] getPointPosition(int id) {
        return engine.getPointPosition(id);
    }
    /**
     * The list is cleared before its key is removed, so any code holding that list through
     * getListenerMap also sees it empty.
     */
    public void removeListeners( String eventName) {
        List<JsFunctionCallback> jsFunctionCallbacks = listeners.get(eventName);
        if (jsFunctionCallbacks == null) {
            return;
        }
        jsFunctionCallbacks.clear();
        listeners.remove(eventName);
    }
    public void removeOverlayGroup(int groupId) {
        engine.removeOverlayGroup(groupId);
    }
    public void removeHeatMap(int heatMapId) {
        AMap aMap = getMap();
        if (aMap == null) {
            return;
        }
        engine.removeHeatMap(aMap , heatMapId);
    }
    public void setMargins(String data) {
        AMap aMap = getMap();
        if (aMap == null) {
            return;
        }
        engine.setMargins(aMap , data);
    }
    public void setGroupEnabled(int groupId, int pointId, int disabled) {
        engine.setGroupEnabled(groupId, pointId, disabled);
    }
    public void updateGroupFromJson(int groupId, int pointId, String json) {
        engine.updateGroupFromJson(groupId, pointId, json);
    }
    public void removePointItem(int pointId) {
        engine.removePointItem(pointId);
    }
    public void removeOverlayScene() {
        engine.removeOverlayScene();
    }
    /**
     * Synchronized like getMap; it keeps mapContainer and the listeners registered on the map, so
     * later map events find no callbacks until addListener is called again.
     */
    public synchronized void destroy() {
        listeners.clear();
        engine.clearAll();
    }
    /**
     * getMap() is called twice; once the first call has built the container, the second returns
     * mapContainer.getAMap().
     */
    public void moveToCurrentLocation(float zoom) {
        if (getMap() == null) {
            return;
        }
        engine.moveToCurrentLocation(getMap(), zoom);
    }
    public int addPointItem(String data) {
        AMap aMap = getMap();
        if (aMap == null) {
            return -1;
        } else {
            return engine.addPointItem(aMap, data);
        }
    }
    public void refreshAllLayers() {
        engine.refreshAllLayers();
    }
    public void setHeatMapData(String json) {
        AMap aMap = getMap();
        if (aMap == null) {
            return;
        }
        engine.setHeatMapData(aMap, json);
    }
    public void removeSnapshot(int id) {
        engine.removeSnapshot(id);
    }
    public void removeHeatMapLayer() {
        engine.removeHeatMapLayer();
    }
    /**
     * Takes longitude first, unlike moveCameraTo's latitude-first order; both pass their values to
     * the engine in the order received.
     */
    public void animateCameraTo(double lng, double lat) {
        AMap aMap = getMap();
        if (aMap == null) {
            return;
        }
        engine.animateCameraTo(aMap , lng, lat);
    }
    /**
     * Uses the engine's synchronous move rather than the animated path used by animateCameraTo.
     */
    public void moveCameraTo(double latitude , double longitude ) {
        AMap aMap = getMap();
        if (aMap == null) {
            return;
        }
        engine.moveCameraSync(aMap, latitude, longitude);
    }
    public void setPointAnchor(int id, double anchorX, double anchorY, int xScale, int yScale) {
        engine.setPointAnchor(id, anchorX, anchorY, xScale, yScale);
    }
    public void addOverlayScene(String data) {
        engine.addOverlayScene(data);
    }
    public void addPointToGroup(int groupId, int pointId) {
        engine.addPointToGroup(groupId, pointId);
    }
    public void setPointRotation(int itemId, double angle) {
        engine.setPointRotation(itemId, angle);
    }
    public void setLevelMax(int level, double max)
    {
        engine.setLevelMax(level, max);
    }
    public void removeSceneOverlay(int overlayId)
    {
        engine.removeSceneOverlay(overlayId);
    }
    public int addHeatMap(String data)
    {
        AMap aMap = getMap();
        if (aMap == null) {
            return -1;
        } else {
            return engine.addHeatMap(aMap, data);
        }
    }
    public void setSceneMode(int overlayId, int mode)
    {
        engine.setSceneMode(overlayId, mode);
    }
    public void removeGroupItems(int groupId, int[] ids)
    {
        engine.removeGroupItems(groupId, ids);
    }
    public Object[] getSceneCenter(int overlayId)
    {
        return engine.getSceneCenter(overlayId);
    }
    /**
     * Like addOverlayGroup and addHeatMap, -1 means no map was available.
     */
    public int addSceneOverlay(String data)
    {
        AMap aMap = getMap();
        if (aMap == null) {
            return -1;
        }
        return engine.addSceneOverlay(aMap, data);
    }
    public void removeGroupItem(int groupId, int pointId)
    {
        engine.removeGroupItem(groupId, pointId);
    }
    public Overlay findOverlayById(int id)
    {
        return engine.findOverlayById(id);
    }
    public void updatePointStyle(int id, double anchorX, double anchorY, double scaleX, double scaleY, int itemType)
    {
        engine.updatePointStyle(id, anchorX, anchorY, scaleX, scaleY, itemType);
    }
    public void setLevelMin(int level, double min)
    {
        engine.setLevelMin(level, min);
    }
    public void setGroupCollapsed(int groupId, int state)
    {
        engine.setGroupCollapsed(groupId, state);
    }
    public void addPointsToGroup(int groupId, int[] ids)
    {
        engine.addPointsToGroup(groupId, ids);
    }
    public void setGroupProperty(int groupId, int propertyType, String value)
    {
        engine.setGroupProperty(groupId, propertyType, value);
    }
    /**
     * Needs no map, so it works before getMap() has built the container.
     */
    public int addSnapshotOverlay(IAjxContext ajxContext, String id, double opacity, String nodeId, String options)
    {
        return engine.addSnapshotOverlay(ajxContext, id, opacity, nodeId, options);
    }
    /**
     * Of the gesture callbacks, only onFling, onLongPress and onSingleTap act; the other five
     * bodies are empty.
     */
    public final void registerMapListeners(MapContainer container) {
        container.setGestureListener(new AMapGestureListener() {
            @Override
            public void onScroll( float xPos ,  float yPos) {
            }

            @Override
            public void onDoubleTap( float xPos ,  float yPos) {
            }

            @Override
            public void onFling( float vX ,  float vY) {
                // Marks that the coming camera finish follows a fling; onCameraChangeFinish then
                // reports animationType 2 instead of 1 for a move without zoom, and resets the
                // flag.
                flingPending = true;
            }

            @Override
            public void onUp( float xPos ,  float yPos) {
            }

            @Override
            public void onDown( float xPos ,  float yPos) {
            }

            @Override
            public void onMapStable() {
            }

            @Override
            public void onLongPress( float xPos ,  float yPos) {
                List<JsFunctionCallback> list = listeners.get("onLongPress");
                if (list != null) {
                    for (JsFunctionCallback cb : list) {
                        // Coordinates are passed as AMap gives them, and the event carries no
                        // handle.
                        cb.callback(buildTapEventWithoutHandle(xPos , yPos, "onLongPress"));
                    }
                }
            }

            @Override
            public void onSingleTap( float x ,  float y) {
                // Single taps reach callbacks registered under "onSingleTapUp", not under a name
                // matching the AMap callback.
                List<JsFunctionCallback> list = listeners.get("onSingleTapUp");
                if (list != null) {
                    for (JsFunctionCallback cb : list) {
                        cb.callback(buildTapEventWithoutHandle(x , y, "onSingleTapUp"));
                    }
                }
            }
        });

        // 设置地图触摸事件
        container.setTouchListener(event -> onGestureTouch( event));

        // 设置地图点击事件
        container.setMapClickListener(latLng -> sendMapClickEvent( latLng));

        // 设置景点点击事件
        container.setPoiClickListener(poi -> sendPoiClickEvent( poi));

        // 设置标记点点击事件
        container.setMarkerClickListener(marker -> onMarkerClick( marker));

        // 设置地图滚动监听
        container.setCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange( CameraPosition p) {
                // The first change of a movement only records the start position; comparisons
                // begin with the next call, and lastCameraPosition stays the start until
                // onCameraChangeFinish clears it.
                if (lastCameraPosition == null) {
                    lastCameraPosition = p;
                    return;
                }
                // Any zoom, bearing or tilt change since the start passes the new target to the
                // engine through notifyMapClick.
                if (lastCameraPosition.zoom != p.zoom || lastCameraPosition.bearing != p.bearing || lastCameraPosition.tilt != p.tilt) {
                    notifyMapClick( p.target);
                }
                // Sends at most one start gesture (gestureType 3, gestureState 1) per movement: it
                // needs a moved target and no engine camera move, and engineGestureActive blocks
                // repeats until onCameraChangeFinish resets it.
                if (!engineGestureActive && !engine.isCameraMoving() && !lastCameraPosition.target.equals(p.target)) {
                    engineGestureActive = true;
                    List<JsFunctionCallback> list = listeners.get("onEngineActionGesture");
                    if (list != null) {
                        for (JsFunctionCallback cb : list) {
                            cb.callback(buildGestureEvent(3, 1, "onEngineActionGesture"));
                        }
                    }
                }
            }

            @Override
            public void onCameraChangeFinish( CameraPosition p) {
                // Each group with a level range is shown or hidden by the container's current
                // zoom, not by p.zoom; ids with no matching overlay are skipped.
                Map<Integer, LevelRange> levelRanges = engine.getLevelRanges();
                if (levelRanges != null) {
                    for (int groupId : levelRanges.keySet()) {
                        Overlay overlay = findOverlayById(groupId);
                        if (overlay != null) {
                            LevelRange range = levelRanges.get(groupId);
                            if (range.contains(mapContainer.getCameraPosition().zoom)) {
                                overlay.show();
                            } else {
                                overlay.hide();
                            }
                        }
                    }
                }

                // Repeats the zoom, bearing and tilt check against the start position, so the
                // finish also reaches the engine; it is skipped when no start was recorded.
                if (lastCameraPosition != null
                        && (lastCameraPosition.zoom != p.zoom || lastCameraPosition.bearing != p.bearing || lastCameraPosition.tilt != p.tilt)) {
                    notifyMapClick( p.target);
                }
                engineGestureActive = false;
                // For an engine-driven move, the start and fling state are dropped and the method
                // returns before any gesture events and before zoomLevel, latitude and longitude
                // are updated, so the next finish compares against the values from before this
                // move.
                if (engine.isCameraMoving()) {
                    engine.setCameraMoving(false);
                    lastCameraPosition = null;
                    flingPending = false;
                    return;
                }
                // When no onCameraChange came before this finish, no gesture, motion, animation or
                // level-change events are sent.
                if (lastCameraPosition != null) {
                    boolean zoomIn = lastCameraPosition.zoom < p.zoom;
                    boolean zoomOut = lastCameraPosition.zoom > p.zoom;
                    boolean targetChanged = !lastCameraPosition.target.equals(p.target);
                    boolean bearingChanged = lastCameraPosition.bearing != p.bearing;
                    boolean tiltChanged = lastCameraPosition.tilt != p.tilt;
                    int zoomAction = 0;
                    int animationType;
                    // Only the first matching change is reported, in the order zoom in 1, zoom out
                    // 2, pan 3, bearing 5, tilt 6; a zoom from 15 to 16 that also pans gives 1.
                    if (zoomIn) {
                        zoomAction = 1;
                    } else if (zoomOut) {
                        zoomAction = 2;
                    } else if (targetChanged) {
                        zoomAction = 3;
                    } else if (bearingChanged) {
                        zoomAction = 5;
                    } else if (tiltChanged) {
                        zoomAction = 6;
                    }
                    // A move without zoom gives 2 after a fling or 1 otherwise; a zoom gives 8 if
                    // bearing also changed, else 4. Every branch sets a nonzero value, so
                    // onMapAnimationFinished is sent on each finish that reaches this block.
                    if (!zoomIn && !zoomOut) {
                        if (flingPending) {
                            animationType = 2;
                        } else {
                            animationType = 1;
                        }
                    } else if (bearingChanged) {
                        animationType = 8;
                    } else {
                        animationType = 4;
                    }
                    if (zoomAction != 0 || animationType != 0) {
                        if (zoomAction != 0) {
                            List<JsFunctionCallback> list = listeners.get("onEngineActionGesture");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    // gestureState 3 here marks the end of a movement, while
                                    // onCameraChange uses 1 for its start.
                                    cb.callback(buildGestureEvent(zoomAction, 3, "onEngineActionGesture"));
                                }
                            }
                        }
                        // onMotionFinished is sent only when the camera target moved; zoom,
                        // rotation or tilt alone do not trigger it.
                        if (targetChanged) {
                            List<JsFunctionCallback> list = listeners.get("onMotionFinished");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(buildMotionEvent("onMotionFinished"));
                                }
                            }
                        }
                        if (animationType != 0) {
                            List<JsFunctionCallback> list = listeners.get("onMapAnimationFinished");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(buildAnimationEvent(animationType, "onMapAnimationFinished"));
                                }
                            }
                        }
                        // The same onMapLevelChange event, with zoomIn 1, is sent for zooming in
                        // and out.
                        if (zoomOut || zoomIn) {
                            List<JsFunctionCallback> list = listeners.get("onMapLevelChange");
                            if (list != null) {
                                for (JsFunctionCallback cb : list) {
                                    cb.callback(buildZoomInEvent("onMapLevelChange"));
                                }
                            }
                        }
                    }
                    // Clearing the start lets the first onCameraChange of the next movement record
                    // a fresh one.
                    lastCameraPosition = null;
                    flingPending = false;
                }
                // Double.compare needs exact equality: a center from (30.0, 120.0) to (30.0,
                // 120.0) with zoom 15 to 16 sends type 2, any center change sends type 1 whatever
                // the zoom, and no change at all sends nothing.
                if (Double.compare(latitude, p.target.latitude) == 0 && Double.compare(longitude, p.target.longitude) == 0) {
                    if (zoomLevel != p.zoom) {
                        notifyMapLevelAndDragChange(p, 2);
                    }
                } else {
                    notifyMapLevelAndDragChange(p, 1);
                }
                // Stored after notifying, so the next finish compares against this position.
                zoomLevel = p.zoom;
                latitude = p.target.latitude;
                longitude = p.target.longitude;
            }
        });
    }
    /**
     * Synchronized so container creation and listener registration happen once; when the provider
     * has no view it returns null and leaves mapContainer null, so a later call tries again.
     */
    public synchronized AMap getMap() {
        AMap aMap;
        if (mapContainer != null) {
            return mapContainer.getAMap();
        }
        MapProvider mapProvider = ServiceLocator2.get(MapProvider.class);
        NaviSettings naviSettings = mapProvider.getMapView();
        if (null == naviSettings) {
            return null;
        } else {
            mapContainer = new MapContainer(naviSettings);
            registerMapListeners(mapContainer);
            aMap = mapContainer.getAMap();
            // Seeds the stored zoom and center from the initial camera, so the first finish
            // compares against the real start instead of zero.
            if (aMap != null && aMap.getCameraPosition() != null) {
                zoomLevel = aMap.getCameraPosition().zoom;
                latitude = aMap.getCameraPosition().target.latitude;
                longitude = aMap.getCameraPosition().target.longitude;
            }
            return aMap;
        }
    }
    /**
     * Payload has lon and lat; a null LatLng is sent as 0.0, 0.0. If building the JSON fails, no
     * callback is called.
     */
    private void sendMapClickEvent( LatLng latLng) {
        JSONObject eventJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        try {
            eventJson.put("eventName", "onMapClick");
            // 安全获取坐标
            double lng = latLng != null ? latLng.longitude : 0.0;
            double lat = latLng != null ? latLng.latitude : 0.0;
            paramsJson.put("lon", lng);
            paramsJson.put("lat", lat);
            eventJson.put("params", paramsJson);
            List<JsFunctionCallback> list = listeners.get("onMapClick");
            if (list != null) {
                for (JsFunctionCallback cb : list) {
                    cb.callback(eventJson.toString());
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A null POI is sent with empty name and id and 0.0 coordinates; a POI without a coordinate
     * keeps 0.0 for both.
     */
    private void sendPoiClickEvent( Poi poi) {
        JSONObject eventJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        try {
            eventJson.put("eventName", "onPoiClick");
            // 安全获取POI信息
            String name = poi != null ? poi.getName() : "";
            String id = poi != null ? poi.getPoiId() : "";
            double lng = 0.0;
            double lat = 0.0;
            if (poi != null && poi.getCoordinate() != null) {
                lng = poi.getCoordinate().longitude;
                lat = poi.getCoordinate().latitude;
            }
            paramsJson.put("name", name);
            paramsJson.put("id", id);
            paramsJson.put("lon", lng);
            paramsJson.put("lat", lat);
            eventJson.put("params", paramsJson);
            List<JsFunctionCallback> list = listeners.get("onPoiClick");
            if (list != null) {
                for (JsFunctionCallback cb : list) {
                    cb.callback(eventJson.toString());
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * onCameraChangeFinish passes 1 when the center moved and 2 when only the zoom changed; a null
     * position sends nothing.
     */
    public final void notifyMapLevelAndDragChange( CameraPosition position , int type) {
        if (position == null) {
            return;
        }
        List<JsFunctionCallback> list = listeners.get("onMapLevelAndDragChange");
        if (list != null) {
            for (JsFunctionCallback cb : list) {
                cb.callback(buildZoomEvent("onMapLevelAndDragChange", position.zoom, position.target.latitude, position.target.longitude, type));
            }
        }
    }

    /**
     * Only forwards the position to the engine; no script callbacks are called here.
     */
    public final void notifyMapClick( LatLng latLng) {
        engine.onMapClick(latLng);
    }

    /**
     * Does not build the container, so it returns null until getMap() has succeeded.
     */
    public View getMapView() {
        if (mapContainer == null) {
            return null;
        }
        NaviSettings naviSettings = mapContainer.getConfig();
        return naviSettings != null ? naviSettings.getView() : null;
    }

    /**
     * Returns the field itself, so changes made through it act directly on the callback registry.
     */
    public Map<String, List<JsFunctionCallback>> getListenerMap() {
        return listeners;
    }

    /**
     * Duplicate callbacks, judged by equals through contains, are ignored, so one callback gets
     * each event at most once per name.
     */
    public void addListener( String eventName, JsFunctionCallback callback) {
        List<JsFunctionCallback> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    /**
     * The zoom value goes under the key "zoomIn". org.json rejects NaN or infinite doubles; the
     * error is logged and the partly built object is still returned as a string.
     */
    public final String buildZoomEvent( String eventName , float zoom, double lat, double lon, int type) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("zoomIn", zoom);
            eventParams.put("lat", lat);
            eventParams.put("lon", lon);
            eventParams.put("type", type);
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError( e);
        }
        return eventJson.toString();
    }

    /**
     * Returns a JSON string; the handle key is left out when markerId is null or empty, as
     * TextUtils.isEmpty checks both.
     */
    public final Object buildTapEvent( float x , float y, String eventName, String markerId) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("engineId", 1);
            eventParams.put("x", x);
            eventParams.put("y", y);
            if (!TextUtils.isEmpty( markerId)) {
                eventParams.put("handle", markerId);
            }
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError( e);
        }
        return eventJson.toString();
    }

    /**
     * Passes a null handle, so the event has only engineId, x and y.
     */
    public final Object buildTapEventWithoutHandle( float x , float y, String eventName) {
        return buildTapEvent( x, y, eventName, null);
    }

    /**
     * motion is fixed at 1; the event carries no position.
     */
    public final Object buildMotionEvent(String eventName) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("engineId", 1);
            eventParams.put("motion", 1);
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError( e);
        }
        return eventJson.toString();
    }

    /**
     * hasInertia is always 0 here, even when flingPending was set for the movement.
     */
    public final Object buildGestureEvent( int gestureAction, int gestureState, String eventName) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("engineId", 1);
            eventParams.put("gestureType", gestureAction);
            eventParams.put("gestureState", gestureState);
            eventParams.put("hasInertia", 0); 
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        return eventJson.toString();
    }

    /**
     * zoomIn is fixed at 1 whatever the zoom direction, so callers cannot tell zoom in from zoom
     * out by this event.
     */
    public final Object buildZoomInEvent(String eventName) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("engineId", 1);
            eventParams.put("zoomIn", 1);
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError( e);
        }
        return eventJson.toString();
    }

    /**
     * The keys "animaitonId" and "anmChangeContent" are sent as spelled, both fixed at -1; only
     * animationType varies.
     */
    public final Object buildAnimationEvent(int animationType, String eventName) {
        JSONObject eventJson = new JSONObject();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("engineId", 1);
            eventParams.put("animaitonId", -1);
            eventParams.put("animationType", animationType);
            eventParams.put("anmChangeContent", -1);
            eventJson.put("params", eventParams);
            eventJson.put("eventName", eventName);
        } catch (JSONException e) {
            ErrorLogger.logError( e);
        }
        return eventJson.toString();
    }
}
