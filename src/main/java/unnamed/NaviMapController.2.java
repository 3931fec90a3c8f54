/*
 * Receives turn-by-turn navigation callbacks for an order and passes each one on to the JavaScript
 * side, the voice player and the on-screen navigation view. All callbacks live in the anonymous
 * NaviTipController assigned to crossListener. They read and write controller state through the
 * public fields declared above it and through static helpers that take NaviMapController.this.
 * Typical flow: a route result stores the path id, location fixes drive the label checks,
 * navi-info updates push ETA JSON, and voice text is rewritten before it is spoken. Many callbacks
 * report to the bridge first and then stop early when isNaviActive(...) is true, so the reporting
 * part always runs; when isNightMode is set, extra typed messages go to NaviJsBridge.
 */
package unnamed;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.driver.overlay.CustomOverlayScene;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.global.Callback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public, so code outside this class may change any of them between callbacks.
 * nativeContext, used by the windowManager initializer, comes from OrderNaviModel.
 */
public class NaviMapController extends OrderNaviModel {
    public IAMapNaviService naviService;
    public JsFunctionCallback etaCallback;
    public Callback callback;
    public List<Marker> markers;
    public JsFunctionCallback naviStateCallback;
    public JsFunctionCallback routeDataCallback;
    public long estimatedTime;
    public int routeIndex;
    public int mapPadding;
    public List<Integer> excludedTypes;
    public NaviEventListener naviListener;
    public CrossOverlay crossOverlay;
    public JsFunctionCallback crossStateCallback;
    public RelativeLayout mapContainer;
    public RelativeLayout.LayoutParams guideLayoutParams;
    public JsFunctionCallback gpsStateCallback;
    public int lastRouteStatus;
    public JsFunctionCallback routeResultCallback;
    public int lastGpsIndex;
    public IAjxContext ajxContext;
    public float mapScale;
    public List<WayPointInfo> wayPoints;
    public LinearLayout bottomLayout;
    public int routeCount;
    public int pathCount;
    public int refreshDelay;
    public NaviTip naviTip;
    public JsFunctionCallback pageCallback;
    public JsFunctionCallback wayPointCallback;
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int lastOrderState = 0;
    public boolean isRouteCalculating = false;
    public boolean isNaviStarted = false;
    public String cachedRouteJson = null;
    public int retryCount = 0;
    public final HashMap<String, String> etaCache = new HashMap<>();
    public final HashMap<String, String> iconCache = new HashMap<>();
    public boolean isNaviRunning = false;
    public boolean isGuideVisible = false;
    public boolean canRetry = false;
    public boolean isGuideShown = false;
    public boolean isSimulated = false;
    public int refreshInterval = 3;
    public boolean isRouteLocked = false;
    public boolean isRefreshing = false;
    /**
     * Holds the same literal that onCalculateRouteSuccess sets as the first-route flag when
     * navigation is ready.
     */
    public String calcStage = "first_calculate_route";
    public boolean isRouteWaiting = false;
    public int gpsSignalLevel = 0;
    public boolean isAutoZoom = true;
    public int retryMultiplier = 1;
    public boolean isTrafficEnabled = true;
    public boolean isCompassEnabled = true;
    public AVectorCrossAttr arrowAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Field initializers run after the OrderNaviModel constructor, so nativeContext must already
     * be set by then, or construction fails with a NullPointerException; "window" is the value of
     * Context.WINDOW_SERVICE.
     */
    public WindowManager windowManager = (WindowManager) nativeContext.getSystemService("window");
    public boolean isHudShown = false;
    /**
     * Keyed by LatLng, so a lookup only matches a point whose coordinates are equal in every part.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    public AtomicInteger stateCounter = new AtomicInteger(0);
    public AtomicLong lastUpdateTime = new AtomicLong(0L);
    public AtomicLong lastRouteTime = new AtomicLong(0L);
    public AtomicLong lastTrafficTime = new AtomicLong(0L);
    public Polyline routePolyline = null;
    public Marker destMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor arrowIcon = null;
    public int segmentIndex = 0;
    /**
     * Written by onNaviInfoUpdate only while isNightMode is set, so otherwise it may still be null
     * or hold an older update.
     */
    public NaviInfo lastNaviInfo = null;
    public Bitmap pickUpIcon2 = null;
    /**
     * Starts at -9999 and is overwritten with the latest maneuver type in onManeuverInfoUpdate,
     * together with pickUpIcon2.
     */
    public int turnIndex = -9999;
    /**
     * Mirrors the last weak-GPS flag from onGpsSignalWeak, but only while isNightMode is set.
     */
    public boolean isSctxShown = false;
    public AMapLaneInfo laneInfo = null;
    public String currentStatus = "0";
    public String laneStatus = "0";
    /**
     * Latest fix from onLocationChange, recorded only while isNightMode is set and a navigation
     * service exists.
     */
    public AMapNaviLocation naviLocation = null;
    public int cachedIndex = -9999;
    /**
     * Anonymous NaviTipController whose callbacks hold all the behaviour here. Several of them
     * change Android views directly, which Android only permits on the main thread, so those
     * callbacks must be delivered there.
     */
    public NaviTipController crossListener = new NaviTipController() {

        // Tells the JS mode-cross callback that the junction view is gone (type 1, mode 0, the
        // same shape showCross sends with mode 1). It then clears the image with
        // showCrossImage(null, "0") even when no callback is registered, so the image is removed
        // either way. A JSON or callback failure is logged and does not stop the clearing.
        @Override
        public void hideCross() {
            if (NaviMapController.getModeCrossCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("type", 1);
                    message.put("mode", 0);
                    NaviMapController.getModeCrossCallback(NaviMapController.this).callback(message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
            showCrossImage(null, "0");
        }

        // Lane guidance is cleared through the same showDriveWay call that showLaneInfo uses, with
        // a null lane object and state "0" in place of "1".
        @Override
        public void hideLaneInfo() {
            showDriveWay(null, "0");
        }

        // Sends the same mode-0 notice as hideCross. It clears through postBitmapMessage(null,
        // "0") rather than showCrossImage, because that is the path showModeCross's image listener
        // feeds with generated bitmaps and state "1".
        @Override
        public void hideModeCross() {
            if (NaviMapController.getModeCrossCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("type", 1);
                    message.put("mode", 0);
                    NaviMapController.getModeCrossCallback(NaviMapController.this).callback(message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
            postBitmapMessage(null, "0");
        }

        // Reports labelled points reached on the current route
        public final void checkRouteProgress(AMapNaviLocation location) {
            try {
                // The stored time is written only on this early-return path, so a fix proceeds
                // whenever it is at least 1000 ms past the last value stored here. For example,
                // with 5000 stored, a fix at 5600 returns and stores 5600, and a fix at 6700 then
                // proceeds.
                Long time = location.getTime();
                if (time - NaviMapController.getLastLocationTime(NaviMapController.this).get() < 1000L) {
                    NaviMapController.getLastLocationTime(NaviMapController.this).set(time);
                    return;
                }
                // Labels are checked only when some exist and their path id equals the route path
                // id that onCalculateRouteSuccess stores. Labels from an earlier route are
                // therefore ignored until the ids match again.
                if (NaviMapController.getLatLngLabels(NaviMapController.this) != null
                        && NaviMapController.getLatLngLabels(NaviMapController.this).size() > 0
                        && NaviMapController.getLabelPathId(NaviMapController.this).get()
                        == NaviMapController.getRoutePathId(NaviMapController.this).get()) {
                    NaviLatLng coord = location.getCoord();
                    LatLng lng = new LatLng(coord.getLatitude(), coord.getLongitude());
                    Iterator<Map.Entry<LatLng, String>> iterator =
                            NaviMapController.getLatLngLabels(NaviMapController.this).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<LatLng, String> entry = iterator.next();
                        // Straight-line distance in metres from the label point to the fix,
                        // truncated to int; for example, 49.9 m becomes 49 and falls below a
                        // notify distance of 50. Nothing is reported while no label-reached
                        // callback is set, and the label then stays in the map.
                        int calculateLineDistance = (int) AMapUtils.calculateLineDistance(entry.getKey(), lng);
                        if (calculateLineDistance < NaviMapController.getNotifyDistance(NaviMapController.this).get()
                                && NaviMapController.getLabelReachedCallback(NaviMapController.this) != null) {
                            NaviMapController.getLabelReachedCallback(NaviMapController.this).callback(entry.getValue());
                            // Removing through the iterator keeps the loop valid and makes each
                            // label fire only once. The break limits a single fix to one label
                            // even when several are in range.
                            iterator.remove();
                            break;
                        }
                    }

                    // Sent after every scan that passed the checks above, whether or not a label
                    // was reached.
                    Map<String, String> message = new ArrayMap<>();
                    message.put("action", "updateNaviRoute");
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMap("sctxNavi", message);
                    return;
                }
            } catch (Exception e) {
                // Failures such as a null location are logged and swallowed, so the calling
                // onLocationChange is not interrupted.
                ErrorLogger.logError(e);
            }
        }

        // The arrival message, resetView() and the onStopNavi event all happen before the
        // isNaviActive check. The view is therefore reset and navigation counted as stopped even
        // when the later steps are skipped.
        @Override
        public void onArriveDestination() {

            Map<String, String> message = new ArrayMap<>();
            message.put("action", "onArrivedDestination");
            message.put("orderId", getOrderId());
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxDriverRoute", message);

            // 到达终点
            resetView();
            AppState.getInstance().dispatchEvent("onStopNavi", null);
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            // Reached only when isNaviActive is false. With isNightMode set, a type-10 message
            // with value "1" follows the AppState event.
            AppState.getInstance().dispatchEvent("onArriveDestination", null);
            if (isNightMode) {
                try {
                    JSONObject nightMessage = new JSONObject();
                    nightMessage.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    nightMessage.put("data", data);

                    NaviJsBridge bridge1 = NaviJsBridge.getInstance();
                    bridge1.postMessage(nightMessage.toString());
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
            }
        }

        // Sent on the sctxNaviService channel with no isNaviActive check, unlike most callbacks
        // here.
        @Override
        public void onArrivedWayPoint(int waypoint) {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "Navi.arrivedWay");
            message.put("orderId", getOrderId());
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

        }

        // Failure details are posted to the JS bridge before anything else. Numbers are turned
        // into strings by concatenation so the map stays String to String; for example, error 3
        // becomes "3".
        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            int error = result.getErrorCode();
            String msg = result.getErrorDetail();
            int routePlanType = result.getCalcRouteType();

            Map<String, String> message = new ArrayMap<>();
            message.put("action", "sdk_calc_route_fail");
            message.put("orderId", getOrderId());
            message.put("routePlanType", "" + routePlanType);
            message.put("error", "" + error);
            message.put("msg", msg);
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            // The log report is made only for route types that formatRouteText maps to a non-empty
            // name; other types still reach JS but are not logged.
            String typeName2 = NaviMapController.formatRouteText(NaviMapController.this, routePlanType);
            if (!TextUtils.isEmpty(typeName2)) {
                LogReporter logReporter = (LogReporter) ServiceLocator2.get(LogReporter.class);
                logReporter.report("sctxCalculateRouteFail", typeName2, "" + error, msg);
            }
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            // From here on this mirrors onCalculateRouteSuccess with opposite values: simulating
            // is set false, the callback gets FALSE, and with isNightMode set a type-3 message
            // carries "0" instead of "1".
            NaviMapController.setSimulating(NaviMapController.this, false);
            if (NaviMapController.getCalcRouteCallback(NaviMapController.this) != null) {
                NaviMapController.getCalcRouteCallback(NaviMapController.this).callback(Boolean.FALSE);
            }
            if (!isNightMode) {
                return;
            }

            try {
                JSONObject nightMessage = new JSONObject();
                nightMessage.put("type", 3);
                JSONObject data = new JSONObject();
                data.put("value", "0");
                nightMessage.put("data", data);

                NaviJsBridge bridge1 = NaviJsBridge.getInstance();
                bridge1.postMessage(nightMessage.toString());
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }

        // Nothing here checks for null, so a missing service or path throws out of the callback.
        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            // The path id stored next is the one checkRouteProgress compares its labels against,
            // so labels for this route can only fire after this update.
            IAMapNaviService aMapNaviService = NaviMapController.getNaviService(NaviMapController.this);
            AMapNaviPath path = aMapNaviService.getNaviPath();
            long pathid = path.getPathid();
            NaviMapController.getRoutePathId(NaviMapController.this).set(pathid);
            int calcRouteType = result.getCalcRouteType();
            NaviUtils.setRouteType(calcRouteType);
            // Route type 200 is left out of the dri-Navigation event log; every other type is
            // logged with the order id and state.
            if (calcRouteType != 200) {
                try {
                    JSONObject nightMessage = new JSONObject();
                    nightMessage.put("type", "" + calcRouteType);
                    nightMessage.put("orderId", getOrderId());
                    nightMessage.put("orderState", getOrderState());
                    NetworkRequest.logEvent("dri-Navigation", "Calculatetheway", nightMessage);
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }

            }
            // The first-route flag exists only for the duration of onRoutePathChanged: it is
            // chosen, possibly passed along, then reset to null at the end of the block. With
            // checkNaviReady true it becomes "first_calculate_route". Otherwise an empty flag
            // becomes the type plus a suffix (type 1 gives "1_calculate_route"), and a non-empty
            // flag is kept.
            if (NaviMapController.isFeatureEnabled(NaviMapController.this)) {

                if (NaviMapController.checkNaviReady(NaviMapController.this)) {
                    NaviMapController.setFirstRouteFlag(NaviMapController.this, "first_calculate_route");
                } else {
                    if (TextUtils.isEmpty(NaviMapController.getFirstRouteFlag(NaviMapController.this))) {
                        NaviMapController.setFirstRouteFlag(NaviMapController.this, calcRouteType + "_calculate_route");
                    }
                }
                // The path change is applied only when navigation is ready or isRouteRefreshNeeded
                // reports true. Other recalculations only update the stored id and send the
                // reports.
                if (NaviMapController.checkNaviReady(NaviMapController.this)
                        || NaviMapController.isRouteRefreshNeeded(NaviMapController.this)) {
                    NaviMapController.onRoutePathChanged(NaviMapController.this, path, calcRouteType);
                }
                NaviMapController.setFirstRouteFlag(NaviMapController.this, null);
            }
            // Success is logged and reported to JS for every route type, before the isNaviActive
            // check. A JSONException while building the JS message is dropped silently.
            LogReporter logReporter = (LogReporter) ServiceLocator2.get(LogReporter.class);
            logReporter.report("sctxCalculateRouteSucc", "driverRouteSucc", "0", "");

            try {
                JSONObject message = new JSONObject();
                message.put("action", "sdk_calc_route_success");
                message.put("type", NaviUtils.getRouteTypeName(calcRouteType));
                message.put("routeId", pathid);
                JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                bridge.sendMessage("sctxNaviService", message.toString());
            } catch (JSONException e) {

            }
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            // The JS callback gets TRUE. The extra sctxModule message is sent only when that
            // callback exists, and a JSONException there is rethrown as a RuntimeException rather
            // than logged, so it escapes the callback.
            NaviMapController.setSimulating(NaviMapController.this, true);
            if (NaviMapController.getCalcRouteCallback(NaviMapController.this) != null) {
                NaviMapController.getCalcRouteCallback(NaviMapController.this).callback(Boolean.TRUE);
                try {

                    JSONObject ss = new JSONObject();
                    ss.put("action", "sdkCalculateRouteRes_callBack");
                    JSONObject ss2 = new JSONObject();
                    ss2.put("isSuccess", true);
                    ss.put("value", ss2);

                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxModule", ss.toString());

                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }

            }
            // With isNightMode set, a type-3 message with value "1" reports the successful
            // calculation; the failure path sends "0".
            if (!isNightMode) {
                return;
            }

            try {
                JSONObject nightMessage = new JSONObject();
                nightMessage.put("type", 3);
                JSONObject data = new JSONObject();
                data.put("value", "1");
                nightMessage.put("data", data);

                NaviJsBridge bridge1 = NaviJsBridge.getInstance();
                bridge1.postMessage(nightMessage.toString());
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }

        // Every prompt is reported to JS with the current flags before any filtering, so the JS
        // side also sees prompts that are never spoken.
        @Override
        public void onGetNavigationText(int type, String text, String s1) {
            // 播放TTS语音
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "sdk_playTTS");
            message.put("orderId", getOrderId());
            message.put("soundStr", text);
            message.put("soundId", s1);
            message.put("isInNavi", "" + isInNavi());
            message.put("isPlaySound", "" + NaviMapController.isPlaySound(NaviMapController.this));
            message.put("hasDestroy", "" + NaviMapController.isNaviActive(NaviMapController.this));
            message.put("isNaviQuietMode", "" + NaviMapController.isNaviQuietMode(NaviMapController.this));
            message.put("DriverRouteManager", "" + NaviMapController.getDriverRouteManager(NaviMapController.this));
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            // Quiet mode is read once and only decides which speak overload is used; in quiet mode
            // the sound id s1 is passed along with the text.
            boolean isQuietMode = NaviSettings2.isQuietMode();
            // Prompts mentioning an alternative route ("备选路线") are also logged as a Broadcast
            // event, whether or not they are later spoken.
            if (text.contains("备选路线")) {
                JSONObject message2 = new JSONObject();
                try {
                    message2.put("content", text);
                    message2.put("orderId", getOrderId());
                    message2.put("orderState", getOrderState());
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
                NetworkRequest.logEvent("dri-Navigation", "Broadcast", message2);

            }
            // Nothing below runs when isNaviActive is true or the playsound preference is "3". In
            // those cases the prompt is only reported, never spoken or cached.
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            String playSound = NaviPrefsManager.getInstance().getPrefs().getString("playsound", "");
            if ("3".equals(playSound)) {
                return;
            }
            // In passenger waypoint mode, the generic waypoint word "途经点" is replaced with the
            // first segment's viaName when that segment allows it. Only the first segment is
            // consulted.
            ArrayList<PassengerWayPoint> pathSegments2 = pathSegments;
            if (passengersWayMode && pathSegments2 != null && pathSegments2.size() > 0) {
                PassengerWayPoint item1 = pathSegments.get(0);
                if (item1.replaceViaName && text.contains("途经点")) {
                    text = text.replace("途经点", item1.viaName);
                }
            }
            // There are two paths. Before navigation proper (not in navi and not at a station),
            // the prompt is either spoken at once or stored for later. Otherwise it goes through
            // the start-prompt bookkeeping and the speech formatting below.
            if (!isInNavi()
                    && !isStation()) {
                // With sound on, the first non-start prompt of an order gets "开始导航," prefixed, and
                // the order id is recorded in the param cache so this happens once per order. For
                // example, prompt T is spoken as "开始导航,T" and a later prompt U as U.
                if (NaviMapController.isPlaySound(NaviMapController.this)) {
                    String strippedText = text;
                    boolean containsStartNavi = strippedText.contains("开始导航") || strippedText.contains("准备出发");
                    if (!containsStartNavi
                            && NaviMapController.getParamCache(NaviMapController.this).get(getOrderId()) == null) {
                        NaviMapController.getParamCache(NaviMapController.this).put(getOrderId(), "开始导航");
                        strippedText = "开始导航," + strippedText;
                    }
                    if (isQuietMode) {
                        NaviSessionCache playController2 = (NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class);
                        playController2.speak(strippedText, s1);
                    } else {
                        NaviSessionCache playController2 = (NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class);
                        playController2.speak(strippedText);
                    }
                    return;
                }
                // With sound off, start or departure prompts are stored as JSON {soundStr,
                // soundId} in the route param cache, replacing any earlier entry for the order.
                // One leading comma is dropped, so ",准备出发" becomes "准备出发". Nothing is spoken on
                // this path.
                if (text.contains("开始导航") || text.contains("准备出发")) {
                    String cleanedText = text;
                    NaviMapController.getRouteParamCache(NaviMapController.this).remove(getOrderId());
                    if (text.startsWith(",准备出发") || text.startsWith(",开始导航")) {
                        cleanedText = text.substring(1);
                    }
                    try {
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("soundStr", cleanedText);
                        paramJson.put("soundId", s1);
                        NaviMapController.getRouteParamCache(NaviMapController.this).put(getOrderId(), paramJson.toString());
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            } else {
                String contentText = text;
                // This handles the first prompt for the order (no param-cache entry). A normal
                // prompt gets the start prefix and marks the order. A start or departure prompt
                // ends the call if one is already stored. Otherwise a departure prompt is stored
                // and, in car mode, not spoken, while a start prompt is written to the param cache
                // so later prompts take the else branch.
                if (NaviMapController.getParamCache(NaviMapController.this).get(getOrderId()) == null) {
                    if (!contentText.contains("开始导航") && !contentText.contains("准备出发")) {
                        NaviMapController.getParamCache(NaviMapController.this).put(getOrderId(), "开始导航");

                        contentText = "开始导航," + contentText;
                    } else {
                        if (NaviMapController.getRouteParamCache(NaviMapController.this).containsKey(getOrderId())) {
                            return;
                        }
                        if (contentText.contains("准备出发")) {
                            try {
                                JSONObject paramJson = new JSONObject();
                                paramJson.put("soundStr", contentText);
                                paramJson.put("soundId", s1);
                                NaviMapController.getRouteParamCache(NaviMapController.this).put(getOrderId(), paramJson.toString());
                            } catch (Exception e) {
                                ErrorLogger.logError(e);
                            }
                            if (NaviMapController.isCarMode(NaviMapController.this))
                                return;
                        } else if (contentText.contains("开始导航")) {
                            NaviMapController.getParamCache(NaviMapController.this).put(getOrderId(), contentText);
                        }

                    }
                } else {

                    // For later prompts, a departure prompt is dropped in car mode or when one is
                    // already stored; otherwise it is stored and still spoken. A start prompt
                    // overwrites the param-cache value.
                    if (contentText.contains("准备出发")) {
                        if (NaviMapController.isCarMode(NaviMapController.this)
                                || NaviMapController.getRouteParamCache(NaviMapController.this).containsKey(getOrderId())) {
                            return;
                        }
                        try {
                            JSONObject paramJson = new JSONObject();
                            paramJson.put("soundStr", contentText);
                            paramJson.put("soundId", s1);
                            NaviMapController.getRouteParamCache(NaviMapController.this).put(getOrderId(), paramJson.toString());
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    } else if (contentText.contains("开始导航")) {
                        NaviMapController.getParamCache(NaviMapController.this).put(getOrderId(), contentText);
                    }
                }

                // The player's queue is cleared only once, before the first prompt that reaches
                // this point; the flag stops later prompts from clearing it again.
                if (!NaviMapController.isSoundQueueCleared(NaviMapController.this)) {
                    NaviSessionCache playController2 = (NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class);
                    playController2.clear();
                    NaviMapController.setSoundQueueCleared(NaviMapController.this, true);
                }
                // Every "开始导航" is removed from the text here. The prefix added in this branch is
                // therefore not spoken; only the comma after it remains, so "开始导航,T" becomes ",T".
                contentText = contentText.replace("开始导航", "");
                // The configured voice text is added once per session. The gates are play-sound
                // type 1, voice tips on, route-detail flag "true" and orderType not 3, and
                // setEmulatorMode(true) prevents a repeat.
                if (NaviPrefsManager.getInstance().getPlaySoundType() == 1
                        && NaviMapController.isVoiceTipEnabled(NaviMapController.this)
                        && TextUtils.equals(NaviMapController.getRouteDetailFlag(NaviMapController.this), "true")
                        && 3 != orderType) {
                    if (contentText.startsWith("开始导航")) {
                        if (!NaviMapController.isEmulatorMode(NaviMapController.this)) {
                            int pauseIndex = contentText.indexOf("航");
                            String beforePause = contentText.substring(0, pauseIndex + 1);
                            String voiceText = NaviPrefsManager.getInstance().getVoiceText();
                            String afterPause = contentText.substring(4);
                            contentText = beforePause + "," + voiceText + afterPause;
                            NaviMapController.setEmulatorMode(NaviMapController.this, true);
                        }
                    } else if (contentText.startsWith("准备出发")) {
                        if (!NaviMapController.isEmulatorMode(NaviMapController.this)) {
                            // For a prompt starting with "准备出发", indexOf finds that phrase's last
                            // character at index 3, so the voice text goes after the first four
                            // characters. For example, "准备出发ABC" becomes "准备出发," + voice text +
                            // "ABC".
                            int pauseIndex = contentText.indexOf("发");
                            String beforePause = contentText.substring(0, pauseIndex + 1);
                            String voiceText = NaviPrefsManager.getInstance().getVoiceText();
                            String afterPause = contentText.substring(4);
                            contentText = beforePause + "," + voiceText + afterPause;
                            NaviMapController.setEmulatorMode(NaviMapController.this, true);
                        }
                    } else if (!NaviMapController.isEmulatorMode(NaviMapController.this)) {
                        contentText += NaviPrefsManager.getInstance().getVoiceText();
                        NaviMapController.setEmulatorMode(NaviMapController.this, true);
                    }
                }
                // The arrival text is appended to prompts containing "导航结束" only when arrival tips
                // are enabled. This step is independent of the voice-text step above.
                if (contentText.contains("导航结束") && isArrivalTipEnabled) {
                    String arrivalText = NaviPrefsManager.getInstance().getArrivalText();
                    contentText += arrivalText;
                }

                // formatSound receives the final text and the map controller, and markSoundPlayed
                // is recorded before speaking. The result goes through the same quiet-mode
                // overload choice as the other speak calls.
                String filteredText = ((NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class))
                        .formatSound(contentText, NaviMapController.getMapController(NaviMapController.this));
                NaviMapController.markSoundPlayed(NaviMapController.this);
                if (isQuietMode) {
                    NaviSessionCache playController2 = (NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class);
                    playController2.speak(filteredText, s1);
                } else {
                    NaviSessionCache playController2 = (NaviSessionCache) ServiceLocator2.get(NaviSessionCache.class);
                    playController2.speak(filteredText);
                }
            }
        }

        // Nothing is reported while isNaviActive is true. Otherwise the GPS callback gets the
        // flag, and with isNightMode set the flag is also kept in isSctxShown and sent on through
        // sendGpsWeakState.
        @Override
        public void onGpsSignalWeak(boolean weak) {
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            if (NaviMapController.getGpsCallback(NaviMapController.this) != null) {
                NaviMapController.getGpsCallback(NaviMapController.this).callback(weak);
            }

            if (isNightMode) {
                isSctxShown = weak;
                sendGpsWeakState(weak);
            }
        }

        // The failure is posted to JS before the isNaviActive check, so JS always hears about it;
        // the AppState event fires only when the check is false.
        @Override
        public void onInitNaviFailure() {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "initNaviFailure");
            message.put("orderId", getOrderId());
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            AppState.getInstance().dispatchEvent("onInitNaviFailure", null);
        }

        // Unlike the failure callback, nothing is sent to the JS bridge; only the AppState event
        // fires, and only when isNaviActive is false.
        @Override
        public void onInitNaviSuccess() {
            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            AppState.getInstance().dispatchEvent("onInitNaviSuccess", null);
        }

        // Fixes are ignored when null or when no navigation service exists. With isNightMode set,
        // the fix is stored and the speed display updated before the label check runs.
        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (location != null) {
                IAMapNaviService navi = NaviMapController.getNaviService(NaviMapController.this);
                if (navi != null) {
                    if (isNightMode) {
                        naviLocation = location;
                        updateSpeed(location);
                    }
                    // 判断道路进度
                    checkRouteProgress(location);
                }
            }
        }

        // The maneuver type and icon are stored on the controller before updateTurnTip runs, so
        // later code can read the last turn without a new callback.
        @Override
        public void onManeuverInfoUpdate(int type, Bitmap icon) {
            turnIndex = type;
            pickUpIcon2 = icon;
            updateTurnTip(type, icon);

        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            // 路径信息更新
            if (naviInfo == null) {
                return;
            }
            // Remaining distance and time are stored first and read back through the getters for
            // NaviUtils. NaviUtils therefore sees the same values the fallback message below
            // reports.
            NaviMapController.setRetainDistance(NaviMapController.this, naviInfo.getPathRetainDistance());
            NaviMapController.setRetainTime(NaviMapController.this, naviInfo.getPathRetainTime());
            NaviMapController.setCurrentNaviInfo(NaviMapController.this, naviInfo);
            NaviUtils.updateInfo((int) NaviMapController.getRetainDistance(NaviMapController.this),
                    (int) NaviMapController.getRetainTime(NaviMapController.this));
            JSONArray array = null;
            try {
                // Waypoint ETAs are built only outside passenger waypoint mode. Each via index is
                // looked up in the route array. If an index has no JSON object, optJSONObject
                // returns null and the next call throws; the outer catch then drops the whole
                // list, because array is only assigned after the loop.
                if (!passengersWayMode) {
                    AMapNaviToViaInfo[] viaInfo = naviInfo.getToViaInfo();
                    if (viaInfo != null && viaInfo.length > 0) {
                        JSONArray viaArray = new JSONArray();
                        for (AMapNaviToViaInfo item : viaInfo) {
                            int distance = item.getDistance();
                            int time = item.getTime();
                            int viaIndex = item.getViaIndex();
                            JSONObject jsonRoute = NaviMapController.getRouteArray(NaviMapController.this).optJSONObject(viaIndex);
                            Double latitude = jsonRoute.optDouble("latitude");
                            Double longitude = jsonRoute.optDouble("longitude");
                            JSONObject item2 = new JSONObject();

                            // optDouble yields NaN for a missing coordinate, and JSONObject.put
                            // rejects NaN with a JSONException. Such an item is logged and still
                            // added, holding only the fields set before the failure.
                            try {
                                item2.put("viaLatitude", latitude);
                                item2.put("viaLongitude", longitude);
                                item2.put("viaDistance", distance);
                                item2.put("viaTime", time);
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }

                            viaArray.put(item2);
                        }
                        array = viaArray;
                    }
                }
            } catch (Exception e) {

            }

            // With an ETA callback, the callback gets the JSON first. The same object then gains
            // action allRouteETA_callBack and goes to sctxModule, so the callback's copy has no
            // action field. normalWayPoint is added only for a non-empty list, and trip info only
            // while isNavigating is true.
            if (NaviMapController.getEtaCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("remainingDistance", naviInfo.getPathRetainDistance());
                    message.put("estimatedTime", naviInfo.getPathRetainTime());
                    if(array != null && array.length()>0)
                    {
                        message.put("normalWayPoint", array);
                    }
                    if(NaviMapController.isNavigating(NaviMapController.this))
                    {
                        NaviMapController.appendTripInfo(NaviMapController.this, naviInfo, message);
                    }
                    NaviMapController.getEtaCallback(NaviMapController.this).callback(message.toString());
                    {
                        message.put("action", "allRouteETA_callBack");
                        JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                        bridge.sendMessage("sctxModule", message.toString());
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            } else {
                // Without an ETA callback, a diagnostic message with the stored distance and time
                // goes to sctxModule instead; its action text says the order-status callback is
                // empty.
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("remainingDistance", NaviMapController.getRetainDistance(NaviMapController.this));
                    message.put("estimatedTime", NaviMapController.getRetainTime(NaviMapController.this));
                    message.put("action", "OrderStatusJsFunctionCallback为空");
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxModule", message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

            // With isNightMode set, the update is also kept in lastNaviInfo and forwarded through
            // sendNaviInfo.
            if (isNightMode) {
                lastNaviInfo = naviInfo;
                sendNaviInfo(naviInfo);
            }
        }

        // Null notifications are ignored.
        @Override
        public void onNaviRouteNotify(AMapNaviRouteNotifyData naviRouteNotifyData) {
            if (naviRouteNotifyData == null) {
                return;
            }
            // Notify type 20 clears the point labels, which stops checkRouteProgress from
            // reporting any more, and re-applies the current path with type 20. Both happen before
            // the isNaviActive check, so they always run for that type.
            boolean isEnd = 20 == naviRouteNotifyData.getNotifyType();
            if (isEnd) {
                if (NaviMapController.getLatLngLabels(NaviMapController.this) != null) {
                    NaviMapController.getLatLngLabels(NaviMapController.this).clear();
                }
            }
            if (isEnd) {
                IAMapNaviService naviService = NaviMapController.getNaviService(NaviMapController.this);
                AMapNaviPath naviPath = naviService.getNaviPath();
                NaviMapController.onRoutePathChanged(NaviMapController.this, naviPath, 20);
            }

            if (NaviMapController.isNaviActive(NaviMapController.this)) {
                return;
            }
            // The callback gets the data wrapped with callbackType "2". The inner data object then
            // gets an action and goes to sctxNaviService on its own, so the two receivers see
            // different shapes.
            if (NaviMapController.getRouteNotifyCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("isSuccess", naviRouteNotifyData.isSuccess());
                    data.put("routeStatus", naviRouteNotifyData.getNotifyType());
                    data.put("distance", naviRouteNotifyData.getDistance());
                    data.put("lon", naviRouteNotifyData.getLongitude());
                    data.put("lat", naviRouteNotifyData.getLatitude());
                    data.put("roadName", naviRouteNotifyData.getRoadName());
                    data.put("reason", naviRouteNotifyData.getReason());
                    data.put("subTitle", naviRouteNotifyData.getSubTitle());
                    message.put("callbackType", "2");
                    message.put("data", data);
                    NaviMapController.getRouteNotifyCallback(NaviMapController.this).callback(message.toString());

                    data.put("action", "onNaviRouteNotify");
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxNaviService", data.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        }

        // Posted with no isNightMode or isNaviActive check. The ring type is sent as a string, so
        // 2 becomes "2".
        @Override
        public void onPlayRing(int type) {
            try {
                JSONObject nightMessage = new JSONObject();
                nightMessage.put("type", 15);
                JSONObject data = new JSONObject();
                data.put("value", String.valueOf(type));
                nightMessage.put("data", data);

                NaviJsBridge bridge1 = NaviJsBridge.getInstance();
                bridge1.postMessage(nightMessage.toString());
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }

        // Posts NaviNeedRecalculate to Ajx with source recalculateRouteForTrafficJam. The bridge
        // message uses the same action as the yaw case, so only the Ajx source tells the two
        // apart. Keys here use order_id, not orderId.
        @Override
        public void onReCalculateRouteForTrafficJam() {
            try {

                JSONObject message1 = new JSONObject();
                message1.put("source", "recalculateRouteForTrafficJam");
                message1.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", message1.toString());

                {
                    Map<String, String> message = new ArrayMap<>();
                    message.put("action", "recalculateRouteForYaw");
                    message.put("order_id", getOrderId());
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMap("sctxNaviService", message);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

        }

        // Sends the same two messages as the traffic-jam case with source driveManager.Yaw, plus
        // the RecalculateRouteForYaw AppState event between them.
        @Override
        public void onReCalculateRouteForYaw() {
            try {

                JSONObject message1 = new JSONObject();
                message1.put("source", "driveManager.Yaw");
                message1.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", message1.toString());

                AppState.getInstance().dispatchEvent("RecalculateRouteForYaw", null);
                {
                    Map<String, String> message = new ArrayMap<>();
                    message.put("action", "recalculateRouteForYaw");
                    message.put("order_id", getOrderId());
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMap("sctxNaviService", message);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        // Reports the start of navigation with no isNaviActive check.
        @Override
        public void onStartNavi(int i) {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "sdk_didStartNavi");
            message.put("orderId", getOrderId());
            JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);
        }

        // Runs only when a notify callback is set and the event is non-null. A JSONException while
        // filling the data is logged, but the callback is still called with whatever was built.
        // The action is added to data2 only after it was serialized for the callback, and failures
        // sending it are ignored.
        @Override
        public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
            if (NaviMapController.getRouteNotifyCallback(NaviMapController.this) != null && event != null) {
                JSONObject message = new JSONObject();
                JSONObject data2 = new JSONObject();
                try {
                    data2.put("eventType", event.getEventType().getValue());
                    data2.put("eventStartTime", event.getEventStartTime());
                    data2.put("eventEndTime", event.getEventEndTime());
                    data2.put("eventLatitude", event.getEventLatitude());
                    data2.put("eventLongitude", event.getEventLongitude());
                    data2.put("eventLevel", event.getEventLevel());
                    data2.put("eventMaxSpeed", event.getEventMaxSpeed());
                    data2.put("eventMaxAcc", event.getEventMaxAcc());
                    message.put("callbackType", "3");
                    message.put("data", data2);
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }

                NaviMapController.getRouteNotifyCallback(NaviMapController.this).callback(message.toString());
                try {
                    data2.put("action", "sdk.onUpdateDriveEvent");
                    JsBridge bridge = (JsBridge) ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxNaviService", data2.toString());
                } catch (Exception e) {

                }
            }
        }

        // Tells the mode-cross callback that the view appeared (mode 1) and passes the cross to
        // showCrossImage with state "1"; hideCross undoes both with mode 0 and state "0".
        @Override
        public void showCross(AMapNaviCross cross) {
            if (NaviMapController.getModeCrossCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("type", 1);
                    message.put("mode", 1);
                    NaviMapController.getModeCrossCallback(NaviMapController.this).callback(message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

            showCrossImage(cross, "1");
        }

        @Override
        public void showLaneInfo(AMapLaneInfo laneInfo) {
            showDriveWay(laneInfo, "1");
        }

        // The callback notice is sent in every mode, but the cross overlay is built only when
        // isNightMode is set.
        @Override
        public void showModeCross(AMapModelCross cross) {
            if (NaviMapController.getModeCrossCallback(NaviMapController.this) != null) {
                JSONObject message = new JSONObject();
                try {
                    message.put("orderId", getOrderId());
                    message.put("type", 1);
                    message.put("mode", 1);
                    NaviMapController.getModeCrossCallback(NaviMapController.this).callback(message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

            if (isNightMode) {
                try {
                    // The previous overlay is removed before a new one is added, so at most one
                    // cross overlay stays on the map. The arrow bitmap is decoded again on each
                    // call.
                    if (NaviMapController.getCrossOverlay(NaviMapController.this) != null) {
                        NaviMapController.getCrossOverlay(NaviMapController.this).remove();
                    }
                    NaviMapController.setCrossOverlay(NaviMapController.this,
                            NaviMapController.getNaviSettings(NaviMapController.this).getMapView().getMap()
                                    .addCrossOverlay(new CrossOverlayOptions()
                                            .setAttribute(NaviMapController.getCrossAttr(NaviMapController.this))
                                            .setRes(BitmapFactory.decodeResource(nativeContext.getResources(),
                                                    R.drawable.amap_navi_vector3d_arrow_in))));
                    // The overlay is put in image mode and fed picBuf1. Generated bitmaps arrive
                    // in the listener, which forwards them with state "1" only when a handler
                    // exists and the result code i is 0.
                    NaviMapController.getCrossOverlay(NaviMapController.this).setImageMode(true);
                    NaviMapController.getCrossOverlay(NaviMapController.this).setData(cross.getPicBuf1());

                    NaviMapController.getCrossOverlay(NaviMapController.this)
                            .setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int i) {
                            if (NaviMapController.getHandler(NaviMapController.this) != null && i == 0) {
                                postBitmapMessage(bitmap, "1");
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Throwable, not just Exception, is caught, so errors such as an
                    // OutOfMemoryError while decoding the bitmap are logged instead of ending the
                    // callback.
                    ErrorLogger.logError(e);
                }
            }
        }

        // Skipped when voice is off, in HUD mode, or for a null or empty array. Only camera types
        // 0 and 10 are handled, and a missing navigation view ends the whole loop, not just the
        // current camera.
        @Override
        public void updateCameraInfo(AMapNaviCameraInfo[] SpeedInfo) {
            if (!isVoiceEnabled
                    || NaviMapController.isHudMode(NaviMapController.this)) {
                return;
            }
            if (SpeedInfo == null || SpeedInfo.length <= 0) {
                return;
            }
            for (AMapNaviCameraInfo info : SpeedInfo) {
                int distance1 = info.getCameraDistance();
                int speed1 = info.getCameraSpeed();// 相机限速
                int type1 = info.getCameraType();// 相机类型

                if (type1 == 0 || type1 == 10) {
                    // The camera speed is stored through setGpsStatus and then compared with
                    // getLaneCount. For example, with getLaneCount at 70 and camera speed 60 the
                    // first branch runs; with 60 and 60 the second branch runs.
                    NaviMapController.setGpsStatus(NaviMapController.this, speed1);
                    if (NaviSessionManager.getInstance().getNaviView() == null) {
                        return;
                    }
                    TextView groupContainer = NaviSessionManager.getInstance().getNaviView().getmTextView();
                    View displayFrame = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (NaviMapController.getLaneCount(NaviMapController.this) > NaviMapController.getGpsStatus(NaviMapController.this)) {
                        NaviMapController.setLastRerouteTime(NaviMapController.this, System.currentTimeMillis());

                        // Within 500 m and not already waiting, the badge switches to night
                        // colours and the circle view is shown and scaled by 1.14. Waiting is then
                        // latched true so later cameras in range do not repeat this. The time
                        // recorded just above is set on every pass through this branch.
                        if (distance1 <= 500 && !NaviMapController.isWaitingRoute(NaviMapController.this)) {
                            groupContainer.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNight()));
                            groupContainer.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(crossAttrIcon, NaviSessionManager.getInstance().getNightDrawableId()));
                            displayFrame.setVisibility(View.VISIBLE);
                            NaviSessionManager.getInstance().scaleView(displayFrame, 1.14f);
                            NaviMapController.setWaitingRoute(NaviMapController.this, true);
                            NaviMapController.setStaticMode(NaviMapController.this, false);
                            try {
                                NaviMapController.setLastErrorCode(NaviMapController.this, 0);
                                JSONObject nightMessage2 = new JSONObject();
                                nightMessage2.put("type", 14);
                                JSONObject data3 = new JSONObject();
                                data3.put("value", "0");
                                nightMessage2.put("data", data3);
                                NaviJsBridge bridge2 = NaviJsBridge.getInstance();
                                bridge2.postMessage(nightMessage2.toString());
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }
                        }
                    } else {
                        // The reverse switch runs only when isTrafficShown is false. It restores
                        // day colours, hides the circle, clears waiting and sets static mode, so
                        // the next in-range camera can trigger the first branch again. Both
                        // branches post type 14 with value "0" and reset the error code to 0.
                        if (!NaviMapController.isTrafficShown(NaviMapController.this)) {
                            groupContainer.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                            groupContainer.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(crossAttrIcon, NaviSessionManager.getInstance().getDayDrawableId()));
                            displayFrame.setVisibility(View.GONE);
                            displayFrame.clearAnimation();

                            NaviMapController.setWaitingRoute(NaviMapController.this, false);
                            NaviMapController.setStaticMode(NaviMapController.this, true);
                            try {
                                NaviMapController.setLastErrorCode(NaviMapController.this, 0);
                                JSONObject nightMessage2 = new JSONObject();
                                nightMessage2.put("type", 14);
                                JSONObject data3 = new JSONObject();
                                data3.put("value", "0");
                                nightMessage2.put("data", data3);
                                NaviJsBridge bridge2 = NaviJsBridge.getInstance();
                                bridge2.postMessage(nightMessage2.toString());
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }
                        }
                    }
                }

            }
        }

        // Returns at once when voice is off or segmentType is 0. The first camera supplies four
        // stored values; the second camera only contributes its interval remaining distance,
        // stored through setRemainTime.
        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int segmentType) {
            if (!isVoiceEnabled) {
                return;
            }
            if (segmentType == 0) {
                return;
            }
            if (aMapNaviCameraInfo != null) {
                NaviMapController.setRouteSegment(NaviMapController.this, aMapNaviCameraInfo.getAverageSpeed());
                NaviMapController.setNextTurnIndex(NaviMapController.this, aMapNaviCameraInfo.getCameraType());
                NaviMapController.setRemainDistance(NaviMapController.this, aMapNaviCameraInfo.getIntervalRemainDistance());
                NaviMapController.setCurrentSegment(NaviMapController.this, aMapNaviCameraInfo.getReasonableSpeedInRemainDist());
            }
            if (aMapNaviCameraInfo1 != null) {
                NaviMapController.setRemainTime(NaviMapController.this, aMapNaviCameraInfo1.getIntervalRemainDistance());
            }
            // segmentType 1 keeps the stored values and changes nothing else.
            if (segmentType == 1) {

            } else if (segmentType == 2) {
                // Type 2 needs the stored camera type to be 8 and a positive stored average speed.
                // The timer flag is set before the view check, so it is set even without a view.
                if (NaviMapController.getNextTurnIndex(NaviMapController.this) != 8) {
                    return;
                }
                if (NaviMapController.getRouteSegment(NaviMapController.this) <= 0) {
                    return;
                }
                NaviMapController.setTimerRunning(NaviMapController.this, true);
                if (NaviSessionManager.getInstance().getNaviView() == null) {
                    return;
                }
                // The paused and traffic-on flags make the two styles alternate instead of being
                // reapplied. Example: route segment 90 over current segment 80 runs this branch
                // and sets paused, so a second 90 is skipped. Then 70 under 80 runs the else
                // branch, since traffic-on was false, which clears paused, so a later 90 runs this
                // branch again.
                if (NaviMapController.getRouteSegment(NaviMapController.this) > NaviMapController.getCurrentSegment(NaviMapController.this)
                        && !NaviMapController.isPaused(NaviMapController.this)) {
                    View notifyIcon = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (notifyIcon.getVisibility() == View.VISIBLE) {
                        notifyIcon.setVisibility(View.GONE);
                        notifyIcon.clearAnimation();
                    }

                    TextView durationBadge = NaviSessionManager.getInstance().getNaviView().getmTextView();

                    TextView paymentLabel = NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText();
                    RelativeLayout nightLoadingLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();
                    RelativeLayout nightLoadingLayout_progressBar = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();
                    // Night style: both layouts fully opaque with the night background, and the
                    // text in the night colour.
                    nightLoadingLayout.setAlpha(1.0f);
                    nightLoadingLayout_progressBar.setAlpha(1.0f);
                    nightLoadingLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNightBg()));
                    nightLoadingLayout_progressBar.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNightBg()));

                    durationBadge.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNight()));
                    // The unit label uses 1000 as the threshold: 1500 shows "剩余公里" and 800 shows
                    // "剩余米".
                    if (NaviMapController.getRemainDistance(NaviMapController.this) >= 1000) {
                        paymentLabel.setText("剩余公里");
                    } else {
                        paymentLabel.setText("剩余米");
                    }
                    durationBadge.setText(String.valueOf(NaviMapController.getRouteSegment(NaviMapController.this)));
                    durationBadge.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);

                    durationBadge.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(crossAttrIcon, NaviSessionManager.getInstance().getNightDrawableIdAlt()));

                    // The section layout is animated in only when it is currently gone. The
                    // progress layout is shown and scaled by 1.07 unless fast mode is on.
                    if (nightLoadingLayout.getVisibility() == View.GONE) {
                        NaviSessionManager.getInstance().getNaviView().getSectionParentLayout().setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().showLayout(nightLoadingLayout, NaviSessionManager.getInstance().getLayoutAnim(), nightLoadingLayout_progressBar);
                    }

                    if (nightLoadingLayout_progressBar.getVisibility() == View.GONE && !NaviSessionManager.getInstance().isFastMode()) {
                        nightLoadingLayout_progressBar.setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().scaleView(nightLoadingLayout_progressBar, 1.07f);
                    }
                    // Latch: paused true blocks this branch, and traffic-on false lets the day
                    // branch run. Error code 1 and value "1" are posted.
                    NaviMapController.setTrafficOn(NaviMapController.this, false);
                    NaviMapController.setPaused(NaviMapController.this, true);
                    try {
                        NaviMapController.setLastErrorCode(NaviMapController.this, 1);
                        JSONObject nightMessage2 = new JSONObject();
                        nightMessage2.put("type", 14);
                        JSONObject data3 = new JSONObject();
                        data3.put("value", "1");
                        nightMessage2.put("data", data3);
                        NaviJsBridge bridge2 = NaviJsBridge.getInstance();
                        bridge2.postMessage(nightMessage2.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }

                } else if (NaviMapController.getRouteSegment(NaviMapController.this) <= NaviMapController.getCurrentSegment(NaviMapController.this)
                        && !NaviMapController.isTrafficOn(NaviMapController.this)) {
                    View notifyIcon = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (notifyIcon.getVisibility() == View.VISIBLE) {
                        notifyIcon.setVisibility(View.GONE);
                        notifyIcon.clearAnimation();
                    }
                    // Day style: session flag false, alpha 0.8 and day backgrounds; the progress
                    // layout is hidden and the section layout shown without it.
                    NaviSessionManager.getInstance().setFlag(false);
                    TextView durationBadge = NaviSessionManager.getInstance().getNaviView().getmTextView();

                    TextView paymentLabel = NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText();
                    RelativeLayout nightLoadingLayout_progressBar = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();
                    RelativeLayout nightLoadingLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();

                    nightLoadingLayout.setAlpha(0.8f);

                    nightLoadingLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDayBg()));
                    nightLoadingLayout_progressBar.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDayBg()));
                    durationBadge.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                    durationBadge.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);

                    if (NaviMapController.getRemainDistance(NaviMapController.this) >= 1000) {
                        paymentLabel.setText("剩余公里");
                    } else {
                        paymentLabel.setText("剩余米");
                    }
                    durationBadge.setText(String.valueOf(NaviMapController.getRouteSegment(NaviMapController.this)));
                    durationBadge.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(crossAttrIcon, NaviSessionManager.getInstance().getDayDrawableIdAlt()));

                    if (nightLoadingLayout_progressBar.getVisibility() == View.VISIBLE) {
                        nightLoadingLayout_progressBar.setVisibility(View.GONE);
                        nightLoadingLayout_progressBar.clearAnimation();
                    }

                    if (nightLoadingLayout.getVisibility() == View.GONE) {
                        NaviSessionManager.getInstance().getNaviView().getSectionParentLayout().setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().showLayout(nightLoadingLayout, NaviSessionManager.getInstance().getLayoutAnim(), null);
                    }
                    // Opposite latch: traffic-on true blocks this branch, and paused false
                    // re-enables the night branch; value "1" is still posted.
                    NaviMapController.setTrafficOn(NaviMapController.this, true);
                    NaviMapController.setPaused(NaviMapController.this, false);
                    try {
                        NaviMapController.setLastErrorCode(NaviMapController.this, 1);
                        JSONObject nightMessage2 = new JSONObject();
                        nightMessage2.put("type", 14);
                        JSONObject data3 = new JSONObject();
                        data3.put("value", "1");
                        nightMessage2.put("data", data3);
                        NaviJsBridge bridge2 = NaviJsBridge.getInstance();
                        bridge2.postMessage(nightMessage2.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }
                }
                // Runs after either branch, and also when neither matched, so the number and
                // remaining-distance text refresh on every type-2 update. The unit label is
                // rewritten only when its text differs.
                NaviSessionManager.getInstance().getNaviView().getmTextView().setText(String.valueOf(NaviMapController.getRouteSegment(NaviMapController.this)));
                NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceTip().setText(MapRouteHelper.formatDistance(NaviMapController.getRemainDistanceRaw(NaviMapController.this)));
                if (NaviMapController.getRemainDistance(NaviMapController.this) >= 1000) {
                    if (!NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().getText().equals("剩余公里")) {
                        NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().setText("剩余公里");
                    }
                } else {
                    if (!NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().getText().equals("剩余米")) {
                        NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().setText("剩余米");
                    }
                }
            } else if (segmentType == 3) {
                // Type 3 resets every flag used above, including the reroute time to 0 and the
                // session flag to true. This happens before the view check, so the state resets
                // even without a view. The view is then returned to day style, both layouts are
                // hidden, and value "0" is posted.
                NaviMapController.setTrafficOn(NaviMapController.this, false);
                NaviMapController.setPaused(NaviMapController.this, false);
                NaviMapController.setTimerRunning(NaviMapController.this, false);
                NaviMapController.setLastRerouteTime(NaviMapController.this, 0L);
                NaviMapController.setWaitingRoute(NaviMapController.this, false);
                NaviMapController.setStaticMode(NaviMapController.this, false);
                NaviSessionManager.getInstance().setFlag(true);

                if (NaviSessionManager.getInstance().getNaviView() == null) {
                    return;
                }
                TextView durationBadge = NaviSessionManager.getInstance().getNaviView().getmTextView();
                durationBadge.setPadding(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(10));

                durationBadge.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                durationBadge.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(crossAttrIcon, NaviSessionManager.getInstance().getDayDrawableId()));

                RelativeLayout nightLoadingLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();
                if (nightLoadingLayout.getVisibility() == View.VISIBLE) {
                    NaviSessionManager.getInstance().hideLayout(nightLoadingLayout, NaviSessionManager.getInstance().getLayoutAnim());
                }
                RelativeLayout nightLoadingLayout_progressBar = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();

                if (nightLoadingLayout_progressBar.getVisibility() == View.VISIBLE) {
                    nightLoadingLayout_progressBar.setVisibility(View.GONE);
                }
                // clearAnimation runs even when the progress layout was already gone.
                nightLoadingLayout_progressBar.clearAnimation();
                try {
                    NaviMapController.setLastErrorCode(NaviMapController.this, 0);
                    JSONObject nightMessage2 = new JSONObject();
                    nightMessage2.put("type", 14);
                    JSONObject data3 = new JSONObject();
                    data3.put("value", "0");
                    nightMessage2.put("data", data3);
                    NaviJsBridge bridge2 = NaviJsBridge.getInstance();
                    bridge2.postMessage(nightMessage2.toString());
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
            }

        }

        // The callbacks from here to the end have empty bodies, so these events are dropped. Only
        // the AMapCalcRouteResult overloads react to route calculation, and only the single-object
        // showLaneInfo shows lanes.
        @Override
        public void notifyParallelRoad(int i) {

        }

        @Override
        public void onTrafficFacilityInfo(AMapNaviTrafficFacilityInfo facilityInfo) {

        }

        @Override
        public void onCalculateRouteFailure(int i) {

        }

        @Override
        public void onCalculateRouteSuccess(int[] routeIds) {

        }

        @Override
        public void onDrawOverlay(CustomOverlayScene scene, boolean z, String s) {

        }

        @Override
        public void onEndEmulatorNavi() {

        }

        @Override
        public void onGpsOpenStatus(boolean b) {

        }

        // Only the current maneuver updates turnIndex and pickUpIcon2; the next-maneuver event is
        // dropped.
        @Override
        public void onNextManeuverInfoUpdate(int type, Bitmap icon) {

        }

        @Override
        public void onRemoveOverlay(CustomOverlayScene scene, boolean z, String s) {

        }

        @Override
        public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

        }

        @Override
        public void onTrafficStatusUpdate() {

        }

        @Override
        public void onUpdateOverlay(CustomOverlayScene scene, boolean z, String s) {

        }

        @Override
        public void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficInfos) {

        }

        // The array overload with lane background and recommendation bytes is ignored; lane
        // display goes through the single AMapLaneInfo overload above.
        @Override
        public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

        }

        @Override
        public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

        }

        @Override
        public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

        }
    };

}
