/*
 * Connects AMap's driver-route SDK to the app's event logging, event bus and JavaScript bridge for
 * a navigation map. Most of the class is public, mutable state kept for one order's route, map
 * overlays and layout. Three listener objects carry the behaviour, and each acts only when the SDK
 * invokes it. Each turns an SDK event into three outputs: a logged event map, a post on
 * NaviEventBus, and a JSON message or callback string for the JS side. Callbacks that reach the JS
 * side through JsMessageBridge send only when the inherited isMessageEnabled flag is set.
 */
package unnamed;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapNaviForbiddenInfo;
import com.amap.api.navi.model.AMapNaviLimitInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OnceOverSpeedInfo;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.driver.routeintersection.NextSectionAction;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OrderNaviModel, which supplies appContext, isCarpool, isMessageEnabled and getOrderId()
 * as used below. Every field is public, so any class can change this state without going through a
 * method.
 */
public class NaviMapController extends OrderNaviModel {
    public String currentStatus = "0";
    public String orderType2 = "0";
    public int cachedIndex = -9999;
    /**
     * Two static holders sit side by side here: the AtomicReference below gives atomic get and set
     * across threads, while this plain static field has no such guarantee. Neither is assigned in
     * this class.
     */
    public static NaviMapController currentInstance;
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();
    public int naviMode;
    public MapController mapController;
    public IAMapNaviService naviService;
    public JsFunctionCallback stateCallback;
    public com.valdevia.global.Callback callback;
    public List<Marker> markers;
    public JsFunctionCallback routeCallback;
    public String pageTag;
    public JsFunctionCallback etaQueryCallback;
    public long estimatedTime;
    public int routeIndex;
    public int pathCount;
    public List<Integer> excludedTypes;
    public NaviEventListener eventListener;
    public CrossOverlay crossOverlay;
    public boolean agreeDialogShown;
    public JsFunctionCallback startCallback;
    public RelativeLayout mapContainer;
    public RelativeLayout.LayoutParams layoutParams;
    public JsFunctionCallback pageCallback;
    public int lastRouteStatus;
    public JsFunctionCallback crossCallback;
    public NaviInfo naviInfo;
    public int routeType;
    public String pageName;
    public IAjxContext ajxContext;
    public float mapScale;
    public List<WayPointInfo> wayPoints;
    public LinearLayout bottomLayout;
    public int naviState;
    public int routeState;
    public int trafficState;
    public NaviSettings naviSettings;
    public JsFunctionCallback dataCallback;
    public JsFunctionCallback naviCallback;
    public NaviConfig naviConfig;
    public RelativeLayout.LayoutParams guideLayoutParams;
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int naviMode2 = 0;
    public boolean isNaviStarted = false;
    public boolean isRouteCalculating = false;
    public String cachedRouteJson = null;
    public int trafficLightCount = 0;
    /**
     * Both caches are final, so the map objects can't be replaced, but plain HashMap is not
     * synchronized for access from several threads.
     */
    public final HashMap<String, String> etaCache = new HashMap<>();
    public final HashMap<String, String> iconCache = new HashMap<>();
    public boolean isNaviRunning = false;
    public boolean isTrafficShown = false;
    public boolean destroyed = false;
    public boolean isGuideShown = false;
    public boolean isSimulating = false;
    public int refreshInterval = 3;
    public boolean isEmulatorMode = false;
    public boolean isRefreshing = false;
    public String calculateRouteType = "first_calculate_route";
    public boolean isWaitingRoute = false;
    public int callbackCount = 0;
    public boolean isCompassEnabled = true;
    public int routeStrategy = 1;
    public boolean isVisible = true;
    public boolean autoFollow = true;
    public AVectorCrossAttr arrowAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Runs during field initialisation, after the OrderNaviModel constructor has returned, so
     * appContext must already be non-null by then or construction fails. The "window" key is
     * Android's window service name.
     */
    public WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
    public boolean isHudMode = false;
    /**
     * ArrayMap looks keys up by equals and hashCode, so a label is found only by a LatLng with
     * exactly the same coordinates.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    /**
     * The counter and the three timestamps start at zero until code outside this class writes
     * them.
     */
    public AtomicInteger orderId2 = new AtomicInteger(0);
    public AtomicLong lastUpdateTime = new AtomicLong(0L);
    public AtomicLong lastLocationTime = new AtomicLong(0L);
    public AtomicLong lastReportTime = new AtomicLong(0L);
    public Polyline routePolyline = null;
    public Marker destMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor arrowIcon = null;
    public int routeSegment = 0;
    public int networkRetryCount = 0;
    public int remainTime = 0;
    public int remainDistance = 0;
    public int passedDistance = 0;
    public int totalDistance = 0;
    public int totalTime = 0;
    public boolean isOverlayAdded = false;
    public boolean isRouteDrawn = false;
    public long lastDrawTime = 0L;
    public int selectedRouteIndex = -1;
    public boolean isArrived = false;
    public boolean isPaused = false;
    public boolean isDestroyed = false;
    /**
     * Both methods return null, so this adapter supplies no custom view of its own for any marker.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    };
    /**
     * Converts an SDK route-intersection result into a type-16 JS message shaped as
     * {"type":16,"data":{"value":{"isValid":0 or 1,"defActionIdx":n,"nextActions":[...]}}}. A null
     * result sends nothing.
     */
    public final DriverRouteManager.OnRouteIntersectionListener routeIntersectionListener = info -> {
        if (info == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 16);
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            boolean isValid = info.isValid;
            // The boolean is sent as 1 or 0, not as a JSON boolean.
            jsonObject2.put("isValid", isValid ? 1 : 0);
            jsonObject2.put("defActionIdx", info.defActionIdx);
            JSONArray jsonArray = new JSONArray();
            // nextSectionActions is read only when the result is valid. An invalid result, or a
            // valid one with no actions, still sends "nextActions" as an empty array rather than
            // omitting the key.
            if (isValid && !info.nextSectionActions.isEmpty()) {
                for (NextSectionAction act : info.nextSectionActions) {
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("type", act.type);
                    jsonObject3.put("title", act.title);
                    jsonObject3.put("payload", act.payload);
                    jsonArray.put(jsonObject3);
                }
            }
            jsonObject2.put("nextActions", jsonArray);
            jSONObject2.put("value", jsonObject2);
            jsonObject.put("data", jSONObject2);
            JsMessageBridge.getInstance().sendMessage(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.printException(e);
        }
    };
    public final DriverRouteManager.DriverRouteCallback driverRouteCallback = new DriverRouteManager.DriverRouteCallback() {
        @Override
        public void onArriveDestination() {
            // ArrayMap keeps this small log map compact. Every driver-route event is logged under
            // the same "sctxDriverRoute" category and told apart by its "action" value.
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "DriverRouteCallback.onArriveDestination");
            map.put("orderId", NaviMapController.this.getOrderId());
            ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logEvent("sctxDriverRoute", map);
            NaviEventBus.getInstance().post("onArriveDestination", null);
            // The bus post above always happens. The type-10 JS message goes out only when
            // messaging is enabled.
            if (NaviMapController.this.isMessageEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 10);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "1");
                    object.put("data", object2);
                    JsMessageBridge.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    LogUtil.printException(e);
                }
            }
        }

        @Override
        public void onArrivePickUpPosition() {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "DriverRouteCallback.onArrivePickUpPosition");
            map.put("orderId", NaviMapController.this.getOrderId());
            ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logEvent("sctxDriverRoute", map);
            // Pickup arrival posts the same bus event name and the same type-10 JS message as
            // destination arrival. Only the logged "action" value tells the two apart.
            NaviEventBus.getInstance().post("onArriveDestination", null);
            if (NaviMapController.this.isMessageEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 10);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "1");
                    object.put("data", object2);
                    JsMessageBridge.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    LogUtil.printException(e);
                }
            }
        }

        @Override
        public void onArriveWayPoint(WayPointInfo info) {
            // The way point's position is read first because the non-carpool payload and the log
            // entry below both use it.
            LatLng position = info.getPosition();
            HashMap map = new HashMap<>(8);
            OrderNaviModel model = NaviMapController.this;
            // Carpool way points are named by order and passenger: subOrderId is the way point's
            // user id and type is "2". Other orders send the coordinates as strings with type "1".
            // For example, a position of 39.9, 116.4 gives "lat":"39.9","lon":"116.4","type":"1".
            if (model.isCarpool) {
                map.put("orderId", model.getOrderId());
                map.put("subOrderId", info.getUserId());
                map.put("type", "2");
            } else {
                map.put("lat", "" + position.latitude);
                map.put("lon", "" + position.longitude);
                map.put("type", "1");
            }
            NaviEventBus.getInstance().post("onArrivedWayPoint", map);
            Map logMap = new ArrayMap<>();
            logMap.put("action", "onArriveWayPoint");
            logMap.put("lat", "" + position.latitude);
            logMap.put("lon", "" + position.longitude);
            // The log's "orderId" holds the passenger's user id for carpool and the literal
            // "normal" otherwise, not the order id sent on the bus.
            logMap.put("orderId", NaviMapController.this.isCarpool ? info.getUserId() : "normal");
            ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logEvent("sctxDriverRoute", logMap);
            if (NaviMapController.this.isMessageEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 11);
                    JSONObject object2 = new JSONObject();
                    object2.put("value", "1");
                    object.put("data", object2);
                    JsMessageBridge.getInstance().sendMessage(object.toString());
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
            }
        }

        // Works in two independent phases. The first logs where the calculated path starts and
        // ends. The second, when a route-info callback is registered, sends the path's
        // restriction, forbidden-road and limit data to it. A failure in the first phase is caught
        // locally and does not stop the second.
        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {
            try {
                JSONObject object = new JSONObject();
                object.put("orderId", NaviMapController.this.getOrderId());
                object.put("action", "sdk_calc_route_success");
                if (NaviMapController.getNaviService(NaviMapController.this) != null) {
                    List<NaviLatLng> coordList = NaviMapController.getNaviService(NaviMapController.this).getNaviPath().getCoordList();
                    // An empty coordinate list throws IndexOutOfBoundsException here. The catch
                    // below swallows it, and the "sctxNaviService" log is then skipped for this
                    // result.
                    NaviLatLng first = coordList.get(0);
                    // Each coordinate is rounded to 7 decimals with BigDecimal rounding mode 4
                    // (half-up), with longitude first. For example, a longitude of 116.123456789
                    // and a latitude of 39.98765432 give "116.1234568,39.9876543". new
                    // BigDecimal(double) takes the double's exact binary value before rounding.
                    object.put("path_start",
                            new BigDecimal(first.getLongitude()).setScale(7, 4).doubleValue() + ","
                            + new BigDecimal(first.getLatitude()).setScale(7, 4).doubleValue());
                    NaviLatLng last = coordList.get(coordList.size() - 1);
                    object.put("path_end",
                            new BigDecimal(last.getLongitude()).setScale(7, 4).doubleValue() + ","
                            + new BigDecimal(last.getLatitude()).setScale(7, 4).doubleValue());
                }
                ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logJson("sctxNaviService", object.toString());
            } catch (Exception e) {
                LogUtil.printException(e);
            }
            if (NaviMapController.getNaviService(NaviMapController.this) != null) {
                // The path is fetched again, independently of the first phase, so this phase runs
                // even if the logging above failed.
                AMapNaviPath naviPath = NaviMapController.getNaviService(NaviMapController.this).getNaviPath();
                if (NaviMapController.getRouteInfoCallback(NaviMapController.this) != null) {
                    JSONObject object = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        // restrictionInfo is added only when the SDK returns one. cityCode is
                        // always sent as an empty string.
                        AMapRestrictionInfo restrictionInfo = naviPath.getRestrictionInfo();
                        if (restrictionInfo != null) {
                            JSONObject item = new JSONObject();
                            item.put("titleType", restrictionInfo.getTitleType());
                            item.put("title", restrictionInfo.getRestrictionTitle());
                            item.put("tips", restrictionInfo.getRestrictionDesc());
                            item.put("cityCode", "");
                            data.put("restrictionInfo", item);
                        }
                        JSONArray forbiddenArray = new JSONArray();
                        List<AMapNaviForbiddenInfo> forbiddenInfos = naviPath.getForbiddenInfos();
                        // The "forbiddenInfos" key is present only when the list is non-null and
                        // non-empty. Consumers must treat a missing key as no forbidden roads
                        // rather than expect an empty array.
                        if (forbiddenInfos != null && forbiddenInfos.size() > 0) {
                            for (AMapNaviForbiddenInfo forbiddenInfo : forbiddenInfos) {
                                JSONObject item = new JSONObject();
                                item.put("type", forbiddenInfo.forbiddenType);
                                item.put("vehicleType", forbiddenInfo.carType);
                                item.put("vehicleTypeDesc", forbiddenInfo.carTypeDesc);
                                item.put("lon", forbiddenInfo.longitude);
                                item.put("lat", forbiddenInfo.latitude);
                                item.put("timeDescription", forbiddenInfo.forbiddenTime);
                                item.put("roadName", forbiddenInfo.roadName);
                                forbiddenArray.put(item);
                            }
                            data.put("forbiddenInfos", forbiddenArray);
                        }
                        JSONArray limitArray = new JSONArray();
                        List<AMapNaviLimitInfo> limitInfos = naviPath.getLimitInfos();
                        // Limit entries are sent under "trafficIncidentInfos", with the current
                        // road name as their title. As with forbidden roads, the key is absent
                        // when there are none.
                        if (limitInfos != null && limitInfos.size() > 0) {
                            for (AMapNaviLimitInfo limitInfo : limitInfos) {
                                JSONObject item = new JSONObject();
                                item.put("titleType", limitInfo.type);
                                item.put("lon", limitInfo.longitude);
                                item.put("lat", limitInfo.latitude);
                                item.put("title", limitInfo.currentRoadName);
                                limitArray.put(item);
                            }
                            data.put("trafficIncidentInfos", limitArray);
                        }
                        // Any exception while building the payload abandons the whole callback, so
                        // the JS side gets either the full object or nothing.
                        object.put("callbackType", "1");
                        object.put("data", data);
                        NaviMapController.getRouteInfoCallback(NaviMapController.this).callback(object.toString());
                    } catch (Exception e) {
                        LogUtil.printException(e);
                    }
                }
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            // Error code 0 returns before logging, so it leaves no trace at all.
            if (errorCode == 0) {
                return;
            }
            // Code 1001 gets the handling below and then still falls through to the normal error
            // log.
            if (errorCode == 1001) {
                // Reset the flag and schedule a retry message in 5 seconds
                NaviMapController.setSimulating(NaviMapController.this, false);
                // Any pending message 1 is removed first, so repeated 1001 errors leave at most
                // one delayed message queued rather than several.
                NaviMapController.getHandler(NaviMapController.this).removeMessages(1);
                NaviMapController.getHandler(NaviMapController.this).sendEmptyMessageDelayed(1, 5000L);
            }
            Map map = new ArrayMap<>();
            map.put("action", "onError");
            map.put("code", "" + errorCode);
            // Every " - " is collapsed to "-" before logging, so "net - timeout" is logged as
            // "net-timeout". message must be non-null, because contains() would throw on null.
            map.put("msg", message.contains(" - ") ? message.replace(" - ", "-") : message);
            map.put("orderId", NaviMapController.this.getOrderId());
            ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logEvent("sctxDriverRoute", map);
        }

        @Override
        public void onRouteStatusChange(float travelledDistance, long travelledTime, float remainingDistance, long remainingTime) {
            // Only the remaining distance and time are forwarded. The travelled values are
            // dropped, and remainingTime is sent under the key "estimatedTime".
            if (NaviMapController.getEtaCallback(NaviMapController.this) != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("orderId", NaviMapController.this.getOrderId());
                    object.put("remainingDistance", remainingDistance);
                    object.put("estimatedTime", remainingTime);
                    // The JS callback receives the object before "action" is added, so only the
                    // "sctxModule" log entry carries "viaRouteETA_callBack".
                    NaviMapController.getEtaCallback(NaviMapController.this).callback(object.toString());
                    object.put("action", "viaRouteETA_callBack");
                    ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logJson("sctxModule", object.toString());
                } catch (Exception e) {
                    LogUtil.printException(e);
                }
            }
        }

        @Override
        public void onCalculateRouteFailure() {}

        @Override
        public void onOnceOverSpeed(OnceOverSpeedInfo info) {}

        @Override
        public boolean onSelectRoute(List<NaviPathInfo> list) {
            return false;
        }
    };
    public DriverRouteManager.OnSelectRouteListener selectRouteListener = new DriverRouteManager.OnSelectRouteListener() {
        @Override
        public void onSelectRouteId(String routeId, int source) {
            // Only selections with source 0 are handled. Any other source is ignored, with no bus
            // post, log entry or JS message. A handled selection posts "onClientSelectRoute", logs
            // the route id, and sends a type-12 JS message when messaging is enabled.
            if (source == 0) {
                NaviEventBus.getInstance().post("onClientSelectRoute", null);
                Map map = new ArrayMap<>();
                map.put("action", "passengerSelectedRouteId");
                map.put("routeId", routeId);
                map.put("source", "" + source);
                ((EventLogService) ServiceRegistry.getService(EventLogService.class)).logEvent("sctxDriverRoute", map);
                if (NaviMapController.this.isMessageEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 12);
                        JSONObject object2 = new JSONObject();
                        object2.put("value", "1");
                        object.put("data", object2);
                        JsMessageBridge.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        LogUtil.printException(e);
                    }
                }
            }
        }
    };
}
