/*
 * Keeps the map overlays of a navigation page in step with order-state updates pushed as JSON, and
 * answers queries from the JavaScript side. handleOrderUpdate parses an update and passes the
 * numeric state to setOrderState. It then clears old markers and rebuilds way points through
 * parseExtraData before handing them to mapController. setOrderState acts only on a changed state:
 * it resets retry counters, clears cached data for some states, reports the state through JsBridge
 * and dispatches to the pickup, waiting, service or completion handlers. Several getters only
 * store a JsFunctionCallback for later use, while queryAllRouteEta and queryRemainingWayPoints
 * answer at once and also post their result to JavaScript.
 */
package unnamed;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.ArrayMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.WayPointInfo;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on inherited fields such as map, routeOverlayOptions, orderState and pathSegments, which
 * are read and written here without being declared.
 */
public class NaviMapController extends OrderNaviModel {
    /**
     * Built by parseExtraData and null until the first parse; every marker is hidden, removed and
     * destroyed before the list is cleared or replaced, so none stays on the map.
     */
    public List<Marker> markers;
    @Override
    public void handleOrderUpdate(String json) {
        // An update with an empty orderId or an orderState of 0 is ignored entirely; optInt also
        // yields 0 when the key is missing. Any parse or map failure is logged, not thrown.
        try {
            JSONObject obj = new JSONObject(json);
            String orderId = obj.optString("orderId");
            int state = obj.optInt("orderState");

            if (!TextUtils.isEmpty(orderId) && state != 0) {
                // The state is applied before the old markers go, and setOrderState does nothing
                // when the state equals lastOrderState.
                setOrderState(state);
                if (markers != null && markers.size() > 0) {
                    for (Marker m : markers) {
                        m.setVisible(false);
                        m.remove();
                        m.destroy();
                    }
                    markers.clear();
                }
                // If passengersWay is missing or empty, parseExtraData leaves wayPoints unchanged,
                // so the previous list is sent to mapController again.
                parseExtraData(obj);
                mapController.setWayPoints(wayPoints);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void setWayPointVisible(boolean b) {
        // Stores the flag, and when more than one page is on ActivityStack it also finishes the
        // top page.
        isRouteCalculating = b;
        List<NaviPageEntry> pages = ActivityStack.getPages();
        if (pages != null && pages.size() > 1) {
            ActivityStack.getTop().finish();
        }
    }

    @Override
    public void getRouteInfo(JsFunctionCallback callback) {
        // Only stores the callback; onRouteStart sets it back to null.
        naviCallback = callback;
    }

    @Override
    public void setNetworkNaviClosed(boolean b) {
        isNaviStarted = b;
    }

    @Override
    public void onComplete() {
        // Once completed is true the whole completion step is skipped.
        if (this.completed) {
            return;
        }
        if (mapController != null) {
            // naviMode2, the JavaScript message and setOrderStatus all use 4. The map calls below
            // still run if building the message throws, because that exception is caught first.
            naviMode2 = 4;
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "onComplete");
                // When reached from setOrderState this already holds the new state, e.g. 75000,
                // because lastOrderState is stored before the switch runs.
                obj.put("mLastOrderState", lastOrderState);
                obj.put("orderState", "4");
                ((JsBridge) ServiceLocator2.get(JsBridge.class)).callJs("initOrder", obj.toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            mapController.setOrderStatus(4);
            mapController.setNormalWayPointVisible(false);
        }
    }

    public JsFunctionCallback pageCallback;
    public Polyline routePolyline = null;

    public LatLng startPoint = null;

    public NaviSettings naviView;

    public int naviMode2 = 0;

    public boolean isRouteCalculating = false;

    public Marker destMarker = null;

    /**
     * Emptied when the state becomes 35000 or any value of 65000 and above.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap();
    /**
     * Keyed by order id; the entry for the current order is dropped on state 55000.
     */
    public final HashMap<String, String> iconCache = new HashMap();

    public JsFunctionCallback dataCallback;

    /**
     * Sent to JavaScript by queryAllRouteEta and reset to 0 on state 55000.
     */
    public long estimatedTime;
    public NaviInfo naviInfo;
    public JsFunctionCallback jsCallback;

    public List<Integer> excludedTypes;
    public JsFunctionCallback routeCallback;
    public final HashMap<String, String> etaCache = new HashMap();
    public JsFunctionCallback etaQueryCallback;
    public JsFunctionCallback naviCallback;
    /**
     * Becomes setNormalWayPoint_route when drawWayPointRoute receives the same route JSON as the
     * previous call.
     */
    public String calcStage = "first_calculate_route";
    /**
     * Starts at 0, so the first call to setOrderState with any non-zero state takes the full
     * change path.
     */
    public int lastOrderState;
    public List<WayPointInfo> wayPoints;

    /**
     * retryCount, canRetry and retryMultiplier go back to 0, true and 1 on every state change.
     */
    public int retryCount = 0;

    public boolean canRetry = true;

    public int retryMultiplier = 1;
    public AMapLaneInfo laneInfo = null;
    /**
     * Sent as remainingDistance; while it or estimatedTime is 0, queryAllRouteEta does not answer
     * its callback directly.
     */
    public float mapScale;
    public MapController mapController;

    public boolean isNaviStarted = false;
    public boolean isSimulating = false;
    public boolean arrived = false;

    public String currentStatus = "0";

    public String crossId = "0";
    /**
     * Compared with the next routeJson in drawWayPointRoute to tell a repeated route from a new
     * one.
     */
    public String cachedRouteJson = null;
    public boolean completed = false;
    public LatLng endPoint = null;

    public int cachedIndex = -9999;

    @Override
    public void setOrderState(int i) {
        int i2 = 0;
        // Repeating the same state is ignored, so notifications and handlers fire once per
        // transition.
        if (lastOrderState != i) {
            retryCount = 0;
            canRetry = true;
            retryMultiplier = 1;
            lastOrderState = i;
            isSimulating = false;
            // Any state above 55000 clears overlays first, e.g. 65000 or 75000, while 55000 itself
            // does not.
            if (i > 55000) clearOverlays();
            // z is true for 35000 and for every state from 65000 upward, including values with no
            // case below, such as 70000.
            boolean z = i == 0x88b8 || i >= 0xfde8;
            try {
                if (z) {
                    Map<LatLng, String> map = latLngLabels;
                    if (map != null && map.size() > 0) i2 = 1;
                    if (i2 != 0) {
                        latLngLabels.clear();
                    }
                }
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "onAjxOrderStateChange");
                obj.put("orderState", "" + i);
                ((JsBridge) ServiceLocator2.get(JsBridge.class)).callJs("sdkSetOrderState", obj.toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            // The parent is updated after the JavaScript notification and before the per-state
            // handlers below.
            super.setOrderState(i);

            switch (i) {
                case 0x88b8: // 35000
                    onPickup();
                    break;
                case 0xafc8: // 45000
                    onPickup();
                    break;
                case 0xd6d8: { // 55000
                    // Zeroing mapScale and estimatedTime stops queryAllRouteEta from answering its
                    // callback until both are set again.
                    mapScale = 0.0f;
                    estimatedTime = 0;
                    etaCache.remove(getOrderId());
                    iconCache.remove(getOrderId());
                    onWaiting();
                    break;
                }
                case 0xfde8: // 65000
                    arrived = true;
                    onStartService();
                    break;
                case 0x124f8: // 75000
                    // 75000 also clears NaviPrefsManager preferences after onComplete; 85000,
                    // 100000 and 105000 only call onComplete.
                    onComplete();
                    NaviPrefsManager.getInstance().clearPrefs();
                    break;
                case 0x14c08: // 85000
                    onComplete();
                    break;
                case 0x186a0: // 100000
                    onComplete();
                    break;
                case 0x19a28: // 105000
                    onComplete();
                    break;
                default:
                    break;
            }
            // Every accepted change reaches RouteStateNotifier last, including states with no case
            // in the switch.
            RouteStateNotifier.notifyState(routeRef, i);
        }
    }

    @Override
    public void removeWayPoint(LatLng latLng) {
        mapController.removePoint(latLng);
        mapController.invokeAction("removeNormalWayPoint");
    }

    @Override
    public void updateProgress(int i) {
        if (mapController == null) return;
        // In state 55000 progress values are dropped while a destination marker or route line
        // exists.
        if (getOrderState() == 0xd6d8) {
            if (destMarker != null || routePolyline != null) {
                return;
            }
        }
        // A negative value hides the progress display instead of setting it; e.g. -1 hides it,
        // while 0 shows it with value 0.
        if (i < 0) {
            mapController.setProgressVisible(false);
        } else {
            mapController.setProgressVisible(true);
            mapController.setProgress(i);
        }
    }

    @Override
    public void queryRemainingWayPoints(JsFunctionCallback callback) {
        JSONArray routeArray;
        routeArray = getRouteLatLngJson();
        // The same array goes to the callback and into the sctxNaviService message; a null
        // callback still lets the message go out.
        if (callback != null) {
            callback.callback(routeArray);
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "getNormalRemainingWayPoint");
            obj.put("data", routeArray);
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).callJs("sctxNaviService", obj.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void setRouteCallback(JsFunctionCallback callback) {
        routeCallback = callback;
    }

    @Override
    public void onRouteStart() {
        naviCallback = null;
    }

    @Override
    public void queryAllRouteEta(JsFunctionCallback callback) {
        etaQueryCallback = callback;
        // The field is overwritten even with null, which drops any earlier callback; a null
        // callback then sends nothing at all.
        if (callback == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        // Only answer the callback once a remaining distance and time are known
        if (mapScale > 0.0f && estimatedTime > 0L) {
            try {
                // Navigation details are merged into obj only while navigation is active and a
                // NaviInfo has been received.
                if (naviInfo != null && isNaviActive()) {
                    fillNaviInfo(naviInfo, obj);
                }
                etaQueryCallback.callback(obj.toString());
                obj.put("callBack", etaQueryCallback);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        try {
            // The message goes out whether or not the callback was answered, so after state 55000
            // it carries remainingDistance 0.0 and estimatedTime 0.
            obj.put("action", "allRouteETA_callBack");
            obj.put("orderId", getOrderId());
            obj.put("remainingDistance", mapScale);
            obj.put("estimatedTime", estimatedTime);
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).callJs("sctxModule", obj.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void setCarVisible(boolean b) {
        MapController controller = this.mapController;
        // Toggles the route polyline held by mapController; nothing happens until both the
        // controller and its polyline exist.
        if (controller != null && controller.getPolyline() != null) {
            this.mapController.getPolyline().setVisible(b);
        }
    }

    @Override
    public void getCarInfo(JsFunctionCallback callback) {
        jsCallback = callback;
    }

    @Override
    public void setEndPointVisible(boolean b) {
        MapController controller = this.mapController;
        if (controller != null && controller.getDestMarker() != null) {
            this.mapController.getDestMarker().setVisible(b);
        }
    }

    @Override
    public void drawWayPointRoute(List<LatLng> normalWayPoints, JSONObject normalEndPoint, boolean isCurrentOrder, String routeJson) {
        try {
            // Without normalEndPoint the previous endPoint is kept and passed to
            // drawNormalWayPoints again.
            if (normalEndPoint != null) {
                double lon = normalEndPoint.optDouble("lon");
                double lat = normalEndPoint.optDouble("lat");
                endPoint = new LatLng(lat, lon);
                String icon = normalEndPoint.optString("icon");
                if (!TextUtils.isEmpty(icon)) {
                    Bitmap bitmap = BitmapLoader.load(ajxContext, icon);
                    if (bitmap != null) {
                        Marker marker = mapController.getDestMarker();
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                        if (marker != null) {
                            marker.setIcon(descriptor);
                        }

                        // The icon is kept in routeOverlayOptions as well as set on the current
                        // destination marker, if one exists.
                        routeOverlayOptions.endPointIcon(descriptor);
                    }
                }
            }

            // An unchanged route JSON only updates calcStage; a new one removes the current order
            // state from excludedTypes when it is listed there.
            if (routeJson.equals(cachedRouteJson)) {
                calcStage = "setNormalWayPoint_route";
            } else {
                if (excludedTypes != null && excludedTypes.contains(getOrderState())) {
                    // Integer.valueOf makes List.remove(Object) apply, so the value is removed
                    // rather than the element at that index.
                    excludedTypes.remove(Integer.valueOf(getOrderState()));
                }
            }
            cachedRouteJson = routeJson;
            this.normalWayPoints = normalWayPoints;
            mapController.drawNormalWayPoints(orderProperty, startPoint, endPoint, startPosName, endPosName, normalWayPoints);
            mapController.invokeAction("setNormalWayPointList");

        } catch (AMapException e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void parseExtraData(JSONObject data) {
        // The request code is reset even when the data has no passengersWay.
        resetRouteRequestCode();
        try {
            JSONArray passengersWay = data.optJSONArray("passengersWay");
            if (passengersWay != null && passengersWay.length() > 0) {
                pathSegments = new ArrayList<>();
                for (int i = 0; i < passengersWay.length(); i++) {
                    JSONObject wayObj = passengersWay.optJSONObject(i);
                    if (wayObj != null) {
                        PassengerWayPoint wp = new PassengerWayPoint();
                        wayObj.optString("orderId");
                        wp.sctxOrderId = wayObj.optString("sctxOrderId");
                        wayObj.optInt("orderState");
                        wp.pointType = wayObj.optInt("pointType");
                        wp.priority = wayObj.optInt("priority");
                        JSONObject pickUpPos = wayObj.optJSONObject("pickUpPos");
                        double lon = pickUpPos.optDouble("lon");
                        double lat = pickUpPos.optDouble("lat");
                        // A position is kept only when both coordinates are positive; 0 fails the
                        // test, and so does a missing value, which optDouble returns as NaN.
                        if (lon > 0.0 && lat > 0.0) {
                            wp.pickUpLatLng = new LatLng(lat, lon);
                            wp.icon = pickUpPos.optString("icon");
                            // Anchors default to -1.0 when the keys are missing.
                            wp.anchorX = pickUpPos.optDouble("anchorX", -1.0);
                            wp.anchorY = pickUpPos.optDouble("anchorY", -1.0);
                            // Textures are read only when no plain icon is given.
                            if (TextUtils.isEmpty(wp.icon) && pickUpPos.has("textures")) {
                                JSONObject textures = pickUpPos.optJSONObject("textures");
                                if (textures != null) {
                                    wp.textures = textures;
                                    wp.textureIcon = textures.optString("icon");
                                    wp.textureAnchorX = textures.optDouble("anchorX", -1.0);
                                    wp.textureAnchorY = textures.optDouble("anchorY", -1.0);
                                    wp.textureText = textures.optString("text");
                                }
                            }
                        }
                        JSONObject endPos = wayObj.optJSONObject("endPos");
                        double endLon = endPos.optDouble("lon");
                        double endLat = endPos.optDouble("lat");
                        // The drop-off position follows the same rules as the pick-up position:
                        // both coordinates must be positive, and textures apply only without an
                        // icon.
                        if (endLon > 0.0 && endLat > 0.0) {
                            wp.endLatLng = new LatLng(endLat, endLon);
                            wp.endIcon = endPos.optString("icon");
                            wp.endAnchorX = endPos.optDouble("anchorX", -1.0);
                            wp.endAnchorY = endPos.optDouble("anchorY", -1.0);
                            if (TextUtils.isEmpty(wp.endIcon) && endPos.has("textures")) {
                                JSONObject endTextures = endPos.optJSONObject("textures");
                                if (endTextures != null) {
                                    wp.endTextures = endTextures;
                                    wp.endTextureIcon = endTextures.optString("icon");
                                    wp.endTextureAnchorX = endTextures.optDouble("anchorX", -1.0);
                                    wp.endTextureAnchorY = endTextures.optDouble("anchorY", -1.0);
                                    wp.endTextureText = endTextures.optString("text");
                                }
                            }
                        }
                        JSONObject ttsConfig = wayObj.optJSONObject("wayPointTTSTextConfig");
                        if (ttsConfig != null) {
                            // optBoolean yields false when switch is absent, so TTS stays off by
                            // default.
                            wp.ttsEnabled = ttsConfig.optBoolean("switch");
                            wp.ttsReplaceMsg = ttsConfig.optString("replaceMsg");
                        }
                        pathSegments.add(wp);
                    }
                }
                // Reached only when passengersWay had entries; if all of them were null the list
                // stays empty and wayPoints becomes null.
                if (pathSegments == null || pathSegments.size() <= 0) {
                    wayPoints = null;
                    return;
                }
                wayPoints = new ArrayList<>();
                List<Marker> list = markers;
                if (list != null && list.size() > 0) {
                    for (Marker m : markers) {
                        m.setVisible(false);
                        m.remove();
                        m.destroy();
                    }
                    markers.clear();
                }
                markers = new ArrayList<>();
                // Each passenger's markers get a code two below the previous one, e.g. a start of
                // 10 gives 10, 8 and 6 for three passengers.
                int routeTypeCode = getRouteTypeCode("startEnd");
                for (PassengerWayPoint point : pathSegments) {
                    addViaPointMarkers(map, point, markers, routeTypeCode);
                    routeTypeCode -= 2;
                    // pointType 1: pick-up only, 3: pick-up and drop-off, otherwise drop-off only
                    switch (point.pointType) {
                        case 1:
                            // The first WayPointInfo argument is 0 for a pick-up position and 1
                            // for a drop-off position.
                            wayPoints.add(new WayPointInfo(0, point.sctxOrderId, point.pickUpLatLng));
                            break;
                        // For type 3 the pick-up entry is added before the drop-off entry, so it
                        // comes first in wayPoints.
                        case 3:
                            wayPoints.add(new WayPointInfo(0, point.sctxOrderId, point.pickUpLatLng));
                            wayPoints.add(new WayPointInfo(1, point.sctxOrderId, point.endLatLng));
                            break;
                        default:
                            wayPoints.add(new WayPointInfo(1, point.sctxOrderId, point.endLatLng));
                            break;
                    }
                }
                // In states 45000 and 65000 the camera stays where it is; in other states it is
                // fitted to the new markers.
                if (orderState == 0xafc8 || orderState == 0xfde8) {
                    return;
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker m2 : markers) {
                    builder.include(m2.getPosition());
                }
                if (orderState == 0xfde8) {
                    Location location = ((LocationProvider) ServiceLocator2.get(LocationProvider.class)).getLocation(true);
                    builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                LatLngBounds latLngBounds = builder.build();
                // The fitted bounds keep the left, right, top and bottom margins from
                // routeOverlayOptions.
                map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, routeOverlayOptions.getMarginLeft(), routeOverlayOptions.getMarginRight(), routeOverlayOptions.getMarginTop(), routeOverlayOptions.getMarginBottom()));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void setPassengerInfoCallback(JsFunctionCallback callback) {
        pageCallback = callback;
    }

    @Override
    public void getRouteDetail(JsFunctionCallback callback) {
        dataCallback = callback;
    }

    /**
     * An empty iconUrl passes a null icon to calcWalkRoute; otherwise the bitmap is loaded through
     * ajxContext first.
     */
    public final void drawRoute(LatLng startPoint, LatLng endPoint, String iconUrl) {
        BitmapDescriptor icon = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            icon = BitmapDescriptorFactory.fromBitmap(BitmapLoader.load(ajxContext, iconUrl));
        }
        calcWalkRoute(startPoint, endPoint, icon);
    }
}
