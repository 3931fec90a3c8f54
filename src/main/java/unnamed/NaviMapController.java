/*
 * Connects AMap's driver-route SDK to the app's event logging, event bus and JavaScript bridge for
 * a navigation map. Most of the class is public, mutable state kept for one order's route, map
 * overlays and layout. Three listener objects carry the behaviour, and each acts only when the SDK
 * invokes it. Each turns an SDK event into three outputs: a logged event map, a post on
 * NaviEventCenter, and a JSON message or callback string for the JS side. Callbacks that reach the
 * JS side through NaviJsBridge send only when the controller's diyNaviEnabled flag is set.
 */
/*
 * Turns navigation callbacks (speed updates, turn icons, navigation info, calculated paths, trace
 * history) into JSON messages for NaviJsBridge, updates of the views held by NaviSessionManager,
 * and JsBridge events. Route upload runs in a fixed chain: handleRouteResult decides whether to
 * upload now or schedule one delayed retry, uploadRouteData builds the payload with
 * buildRouteJson, sends it and then records the order state with recordRouteSent. resetRouteState
 * loads the retry limit and delays from NaviSettings2, so it must run before handleRouteResult for
 * the retry counters to hold meaningful values. MainHandler carries queued work back onto the
 * controller through a weak reference.
 */
/*
 * Builds and runs a driving navigation screen for one order on the AMap navigation SDK, reporting
 * its events to the JS side through bridge singletons. startNavi must run first: it creates
 * naviConfig, guideLayoutParams, mapController and the listeners, and stores the view that
 * applyDefaultNavi, isViewReady and the route helpers later use. Route endpoints are cached in
 * startPoint and endPoint and handed on through createOrder. applyDefaultNavi then reads stored
 * preferences to switch the view into guidance. sendNaviPath and calcWalkRoute add route data
 * later, and the boolean predicates at the end gate behaviour from order type, order state and
 * parallel-road mode.
 */
/*
 * Runs the map side of an order's navigation. It turns order lifecycle steps (pickup, waiting,
 * trip, drop-off, exit, view-mode change) into messages sent through JsBridge, and passes
 * matching state numbers to the MapController mapController. It also draws map overlays: passenger
 * via-point markers built from inflated layouts, and a waiting-info bubble marker with an
 * invisible hit polygon. These overlays are kept in fields and in MapRouteHelper's shared overlay
 * list, so clear() can release them together. The lifecycle handlers only act once mapController is
 * set; onDropOff, notifyOrderState and createOrder call it directly and need it set first.
 */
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
/*
 * Draws and updates the navigation map for one order from JSON strings sent by the JS side. It
 * draws the waiting route and its info window, stores detour tip points, positions the camera,
 * applies new pickup and end points, and tears everything down. Results go back to JS as JsBridge
 * events obtained from ServiceLocator2, and through the stored JsFunctionCallback fields. The
 * methods share the public fields below: points, cached JSON, per-order caches and state flags.
 * After destroyNavi, mapController and naviService are null, so methods that check them do
 * nothing.
 */
/*
 * Connects the order's navigation service to an on-screen navigation view and forwards navigation
 * state to the JS layer as JSON events. Route JSON from callbackWithAction is kept in
 * lastPathJson, and updateLayoutPadding later reads it to set the map container margins.
 * Navigation starts directly once the declaration has been agreed to, or through the declaration
 * page's agree listener otherwise. Cross, lane and marker icon updates change native views and
 * overlay options first, then report the same state to the JS side. Delayed work goes through the
 * shared MainHandler: message 1 is a refresh and message 7 carries a cross image.
 */
/*
 * Drives the in-navigation map screen for one order on top of OrderNaviModel, and starts
 * navigation from the constructor. Most state lives in public fields that are changed both
 * directly and through static helpers that take the controller as their first argument, so the
 * anonymous listeners can reach them. The navigation view listener moves the controller between
 * running (naviState 1) and stopped (naviState 0), informs NaviEventCenter and the JS bridge, and
 * sends projection messages when projection is enabled. The network observer shows a toast and
 * schedules a refresh when the connection drops, and recalculates the route once it returns. The
 * start voice is played at most once per order, and a route is uploaded only while the order id
 * and state still match.
 */
/*
 * Holds the shared state of one navigation map screen (script callbacks, map objects, view sizes,
 * route progress counters, mode flags and timestamps) and hands it out through static accessors
 * that each take the controller as their first argument. Getters return the field itself,
 * including live caches and atomic counters, so any change a caller makes through them is seen by
 * every other holder of the controller. Setters store the value and return it, so a write can sit
 * inside an expression. The remaining static methods only forward to the instance method of the
 * same name. getInstance creates the single controller lazily and publishes it through INSTANCE,
 * and isAgreeNaviDeclare reads a stored consent flag from a cache.
 */
/*
 * Receives turn-by-turn navigation callbacks for an order and passes each one on to the JavaScript
 * side, the voice player and the on-screen navigation view. All callbacks live in the anonymous
 * NaviTipController assigned to crossListener. They read and write controller state through the
 * public fields declared above it and through static helpers that take NaviMapController.this.
 * Typical flow: a route result stores the path id, location fixes drive the label checks,
 * navi-info updates push ETA JSON, and voice text is rewritten before it is spoken. Many callbacks
 * report to the bridge first and then stop early when isDestroyed(...) is true, so the reporting
 * part always runs; when diyNaviEnabled is set, extra typed messages go to NaviJsBridge.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.common.json.JsonUtil;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import com.valdevia.global.AMapAppGlobal;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.service.SCTXServiceManager;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import android.graphics.drawable.Drawable;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import java.text.DecimalFormat;
import pl.droidsonroids.gif.GifDrawable;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.amap.api.navi.view.DriveWayView;
import com.valdevia.business.sctx.NaviDeclarePage;
import android.net.Uri;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.views.AmapAjxView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.sctx.driver.overlay.CustomOverlayScene;
import com.autonavi.minimap.ajx3.Ajx;
import com.valdevia.global.Callback;
import java.util.Iterator;

/**
 * Extends OrderNaviModel, which supplies mContext, passengersWayMode and getOrderId()
 * as used below. Every field is public, so any class can change this state without going through a
 * method.
 */
/**
 * Extends OrderNaviModel and reads many of its fields directly (routeOverlayOptions, mContext,
 * orderId, displayMode, the anchors and icons), so those must be filled before startNavi runs.
 */
/**
 * 导航地图控制器。
 * 负责地图 Marker 管理、订单状态同步与导航事件分发。
 */
/**
 * Relies on inherited fields such as map, routeOverlayOptions, orderState and pathSegments, which
 * are read and written here without being declared.
 */
/**
 * 导航地图控制器
 */
// Map-side navigation work: binding and layout of the navi view, marker icons, the
// declaration page, cross and lane images, and route request callbacks.
/**
 * 【导航页面】导航控制器
 */
/**
 * All state is kept in public fields, so other classes can read and write it directly as well as
 * through the static accessors, and nothing here checks the order of those writes.
 */
/**
 * Every field is public, so code outside this class may change any of them between callbacks.
 * mContext, used by the windowManager initializer, comes from OrderNaviModel.
 */
public class NaviMapController extends OrderNaviModel {

    public String laneState = "0";

    public String modeCrossState = "0";

    /**
     * Sentinel that no real truncated speed can equal, so updateSpeed's first comparison never
     * matches.
     */
    public int displayedSpeed = -9999;

    /**
     * Two static holders sit side by side here: the AtomicReference below gives atomic get and set
     * across threads, while this plain static field has no such guarantee. getInstance sets both,
     * and startNavi sets currentInstance.
     */
    /**
     * Cleared together with INSTANCE in destroyNavi, but only on the branch where mapController is
     * still non-null.
     */
    public static NaviMapController currentInstance;

    /**
     * Holds at most one controller instance, and swaps it atomically.
     */
    // ---- 全局单例 ----
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();

    public int naviMode;

    /** 地图覆盖物控制器（路线绘制、Marker 管理等） */
    public MapController mapController;

    /** 导航服务 */
    /**
     * naviServiceValid reports false while this is null. startNavi only considers route
     * calculation when it is non-null and has no path yet.
     */
    /**
     * Fields from here down to guideLayoutParams have no initializer, so they hold null, 0, 0.0f
     * or false until other code assigns them; code reading naviService, mapController or any
     * callback before setup gets null.
     */
    public IAMapNaviService naviService;

    public JsFunctionCallback labelReachedCallback;

    public com.valdevia.global.Callback callback;

    /**
     * Built by parseExtraData and null until the first parse; every marker is hidden, removed and
     * destroyed before the list is cleared or replaced, so none stays on the map.
     */
    public List<Marker> markers;

    public JsFunctionCallback routeCallback;

    public String pageTag;

    public JsFunctionCallback etaQueryCallback;

    /**
     * Sent to JavaScript by queryAllRouteEta and reset to 0 on state 55000.
     */
    public long estimatedTime;

    public int routeIndex;

    public int retryDelayMs;

    /**
     * Distinct order states for which a route was sent successfully, filled by recordRouteSent.
     */
    /** 不参与处理的订单状态列表 */
    public List<Integer> routeSentStates;

    public NaviEventListener eventListener;

    public CrossOverlay crossOverlay;

    /**
     * Set the first time showDeclarePage opens the declaration page and never cleared here, so the
     * page opens at most once per controller.
     */
    public boolean agreeDialogShown;

    public JsFunctionCallback startCallback;

    /** 地图容器 */
    public RelativeLayout mapContainer;

    /**
     * Margins last built by updateLayoutPadding; resetView zeroes them only when this is non-null.
     */
    public RelativeLayout.LayoutParams layoutParams;

    public JsFunctionCallback passengerInfoCallback;

    public int lastRouteStatus;

    public JsFunctionCallback crossCallback;

    public NaviInfo naviInfo;

    public int routeType;

    public String pageName;

    /**
     * Sent as remainingDistance; while it or estimatedTime is 0, queryAllRouteEta does not answer
     * its callback directly.
     */
    public float retainDistance;

    /** 途经点 */
    public List<WayPointInfo> wayPoints;

    /**
     * Holds the waiting-bubble views. showWaitInfo fills it in, measures it and renders it into
     * the bubble marker's bitmap.
     */
    public LinearLayout bottomLayout;

    public int naviState;

    public int routeState;

    public int trafficState;


    public JsFunctionCallback routeDetailCallback;

    public JsFunctionCallback naviCallback;

    /** 导航配置 */
    public NaviMapConfig naviConfig;

    /**
     * Created in startNavi as a 60 dp square and only positioned later in applyDefaultNavi, so
     * applyDefaultNavi needs startNavi to have run.
     */
    public RelativeLayout.LayoutParams guideLayoutParams;

    /** 当前缓存的起点坐标 */
    /**
     * From here on fields start at explicit values; startPoint and endPoint stay null until
     * assigned.
     */
    public LatLng startPoint = null;

    /** 当前缓存的终点坐标 */
    public LatLng endPoint = null;

    /** 平行路监听 */
    public ParallelRoadListener parallelRoadListener = null;

    /**
     * Written as 1, 2 and 3 by onPickup, onWaiting and onStartService. These match the orderState
     * strings each of them sends.
     */
    public int orderStage = 0;

    public boolean isNaviStarted = false;

    public boolean wayPointVisible = false;

    /**
     * Compared with the next routeJson in drawWayPointRoute to tell a repeated route from a new
     * one.
     */
    /**
     * Compared verbatim in updateViaPoint: an identical string sets calcStage to
     * "modification_route", and any other string replaces this cache.
     */
    public String cachedRouteJson = null;

    public int trafficLightCount = 0;

    /**
     * Both caches are final, so the map objects can't be replaced, but plain HashMap is not
     * synchronized for access from several threads.
     */
    // 上次设置的途经点数据
    /**
     * Keyed by order id; updateViaPoint removes the current order's entry so values from before
     * the change are not reused.
     */
    /**
     * Keyed by order id; updatePointByWalk removes the current order's entry when a point moves.
     */
    public final HashMap<String, String> etaCache = new HashMap<>();

    /**
     * Keyed by order id; the entry for the current order is dropped on state 55000.
     */
    public final HashMap<String, String> iconCache = new HashMap<>();

    public boolean isNaviRunning = false;

    public boolean networkLost = false;

    public boolean destroyed = false;

    public boolean isGuideShown = false;

    public boolean isRouteCalculated = false;

    public int refreshInterval = 3;

    public boolean isVoiceTextAdded = false;

    public boolean isRefreshing = false;

    public String calculateRouteType = "first_calculate_route";

    public boolean isSpeedAlertShown = false;

    /**
     * Written by updateSpeed with the latest speed, truncated to an int.
     */
    public int currentSpeed = 0;

    public boolean isCompassEnabled = true;

    public boolean diyNaviEnabled = true;

    public int routeStrategy = 1;

    public boolean isVisible = true;

    public boolean autoFollow = true;

    /** 路口放大图属性 */
    public AVectorCrossAttr arrowAttr = new AVectorCrossAttr();

    /** 屏幕尺寸 */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Runs during field initialisation, after the OrderNaviModel constructor has returned, so
     * mContext must already be non-null by then or construction fails. The "window" key is
     * Android's window service name.
     */
    /** 用于获取屏幕尺寸 */
    /**
     * Field initializers run after the superclass constructor, so mContext must already be
     * usable at that point; the cast relies on "window" being the key Android uses for the
     * WindowManager service.
     */
    /**
     * Field initializers run after the OrderNaviModel constructor, so mContext must already
     * be set by then, or construction fails with a NullPointerException; "window" is the value of
     * Context.WINDOW_SERVICE.
     */
    public WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    public boolean isHudMode = false;

    /**
     * ArrayMap looks keys up by equals and hashCode, so a label is found only by a LatLng with
     * exactly the same coordinates.
     */
    /**
     * Emptied when the state becomes 35000 or any value of 65000 and above.
     */
    /**
     * Keyed by LatLng, so a start or end point at the same position as an earlier one overwrites
     * its text; rebuilt by each accepted updateTipList call.
     */
    /**
     * Keyed by LatLng, so lookups depend on LatLng's equals and hashCode; getLatLngLabels hands
     * out this map itself as a raw Map.
     */
    /**
     * Keyed by LatLng, so a lookup only matches a point whose coordinates are equal in every part.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();

    /**
     * The counter and the three timestamps start at zero until code outside this class writes
     * them.
     */
    /**
     * Loaded from NaviSettings2.getLabelReachDistance() during startNavi; it starts at 0 until then.
     */
    public AtomicInteger labelReachDistance = new AtomicInteger(0);

    public AtomicLong lastUpdateTime = new AtomicLong(0L);

    public AtomicLong lastLocationTime = new AtomicLong(0L);

    public AtomicLong lastReportTime = new AtomicLong(0L);

    // 当前提示列表对应的 path_id
    public Polyline routePolyline = null;

    public Marker destMarker = null;

    public Polygon areaPolygon = null;

    public BitmapDescriptor arrowIcon = null;

    public int sectionAverageSpeed = 0;

    public int networkRetryCount = 0;

    public int endCameraRemainDistance = 0;

    public int sectionRemainDistance = 0;

    public int passedDistance = 0;

    public int totalDistance = 0;

    public int totalTime = 0;

    public boolean isOverlayAdded = false;

    public boolean isRouteDrawn = false;

    public long lastDrawTime = 0L;

    public int selectedRouteIndex = -1;

    public boolean isArrived = false;

    public boolean isSectionWarningShown = false;

    public boolean isDestroyed = false;

    /**
     * Both methods return null, so this adapter supplies no custom view of its own for any marker.
     */
    /**
     * Installed on the map controller only when startNavi is not called from the input page.
     */
    /**
     * Returns null from both callbacks, so this adapter supplies no custom view of its own.
     */
    /**
     * Installed on the map in bindNaviView; both methods return null for every marker.
     */
    /**
     * Both methods return null, so this adapter supplies no custom info window view of its own.
     */
    // 返回 null，使用地图默认的信息窗口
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
            JSONObject message = new JSONObject();
            message.put("type", 16);
            JSONObject data = new JSONObject();
            JSONObject value = new JSONObject();
            boolean isValid = info.isValid;
            // The boolean is sent as 1 or 0, not as a JSON boolean.
            value.put("isValid", isValid ? 1 : 0);
            value.put("defActionIdx", info.defActionIdx);
            JSONArray jsonArray = new JSONArray();
            // nextSectionActions is read only when the result is valid. An invalid result, or a
            // valid one with no actions, still sends "nextActions" as an empty array rather than
            // omitting the key.
            if (isValid && !info.nextSectionActions.isEmpty()) {
                for (NextSectionAction act : info.nextSectionActions) {
                    JSONObject actionJson = new JSONObject();
                    actionJson.put("type", act.type);
                    actionJson.put("title", act.title);
                    actionJson.put("payload", act.payload);
                    jsonArray.put(actionJson);
                }
            }
            value.put("nextActions", jsonArray);
            data.put("value", value);
            message.put("data", data);
            NaviJsBridge.getInstance().sendMessage(message.toString());
        } catch (JSONException e) {
            ErrorLogger.logException(e);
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
            ServiceLocator2.getService(JsBridge.class).logEvent("sctxDriverRoute", map);
            NaviEventCenter.getInstance().post("onArriveDestination", null);
            // The bus post above always happens. The type-10 JS message goes out only when
            // messaging is enabled.
            if (NaviMapController.this.diyNaviEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    object.put("data", data);
                    NaviJsBridge.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        @Override
        public void onArrivePickUpPosition() {
            Map<String, String> map = new ArrayMap<>();
            map.put("action", "DriverRouteCallback.onArrivePickUpPosition");
            map.put("orderId", NaviMapController.this.getOrderId());
            ServiceLocator2.getService(JsBridge.class).logEvent("sctxDriverRoute", map);
            // Pickup arrival posts the same bus event name and the same type-10 JS message as
            // destination arrival. Only the logged "action" value tells the two apart.
            NaviEventCenter.getInstance().post("onArriveDestination", null);
            if (NaviMapController.this.diyNaviEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    object.put("data", data);
                    NaviJsBridge.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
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
            if (model.passengersWayMode) {
                map.put("orderId", model.getOrderId());
                map.put("subOrderId", info.getUserId());
                map.put("type", "2");
            } else {
                map.put("lat", "" + position.latitude);
                map.put("lon", "" + position.longitude);
                map.put("type", "1");
            }
            NaviEventCenter.getInstance().post("onArrivedWayPoint", map);
            Map logMap = new ArrayMap<>();
            logMap.put("action", "onArriveWayPoint");
            logMap.put("lat", "" + position.latitude);
            logMap.put("lon", "" + position.longitude);
            // The log's "orderId" holds the passenger's user id for carpool and the literal
            // "normal" otherwise, not the order id sent on the bus.
            logMap.put("orderId", NaviMapController.this.passengersWayMode ? info.getUserId() : "normal");
            ServiceLocator2.getService(JsBridge.class).logEvent("sctxDriverRoute", logMap);
            if (NaviMapController.this.diyNaviEnabled) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", 11);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    object.put("data", data);
                    NaviJsBridge.getInstance().sendMessage(object.toString());
                } catch (Exception e) {
                    ErrorLogger.logException(e);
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
                    // Each coordinate is rounded to 7 decimals with BigDecimal rounding mode
                    // ROUND_HALF_UP, with longitude first. For example, a longitude of
                    // 116.123456789 and a latitude of 39.98765432 give "116.1234568,39.9876543".
                    // new BigDecimal(double) takes the double's exact binary value before rounding.
                    object.put("path_start",
                            new BigDecimal(first.getLongitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue() + ","
                            + new BigDecimal(first.getLatitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
                    NaviLatLng last = coordList.get(coordList.size() - 1);
                    object.put("path_end",
                            new BigDecimal(last.getLongitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue() + ","
                            + new BigDecimal(last.getLatitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                ServiceLocator2.getService(JsBridge.class).logJson("sctxNaviService", object.toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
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
                        ErrorLogger.logException(e);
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
                NaviMapController.setRouteCalculated(NaviMapController.this, false);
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
            ServiceLocator2.getService(JsBridge.class).logEvent("sctxDriverRoute", map);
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
                    ServiceLocator2.getService(JsBridge.class).logJson("sctxModule", object.toString());
                } catch (Exception e) {
                    ErrorLogger.logException(e);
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
                NaviEventCenter.getInstance().post("onClientSelectRoute", null);
                Map map = new ArrayMap<>();
                map.put("action", "passengerSelectedRouteId");
                map.put("routeId", routeId);
                map.put("source", "" + source);
                ServiceLocator2.getService(JsBridge.class).logEvent("sctxDriverRoute", map);
                if (NaviMapController.this.diyNaviEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 12);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        object.put("data", data);
                        NaviJsBridge.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
        }
    };

    /**
     * Read only by buildRouteJson, which reports it as "source" when a path is rejected.
     */
    /**
     * Becomes setNormalWayPoint_route when drawWayPointRoute receives the same route JSON as the
     * previous call.
     */
    // 区分首次算路和重新算路
    /**
     * Holds the same literal that onCalculateRouteSuccess sets as the first-route flag when
     * navigation is ready.
     */
    public String calcStage = "first_calculate_route";

    /**
     * Counts route results that were not uploaded immediately since the last resetRouteState;
     * compared against retryLimit, which holds the retry limit from settings.
     */
    /**
     * retryCount, canRetry and retryMultiplier go back to 0, true and 1 on every state change.
     */
    public int retryCount = 0;

    public int retryLimit;

    public int uploadIntervalMs;

    public boolean naviInfoSyncEnabled = true;

    public boolean isAlertClearedByCamera = false;

    /**
     * updateSpeed treats a positive value as a pending marker and clears it back to 0 once more
     * than 1500 ms have passed.
     */
    /**
     * A plain long, unlike the atomic timestamps above, and replaced only by setOverSpeedTime.
     */
    public long overSpeedTime = 0L;

    /**
     * canRetry lets handleRouteResult schedule only one delayed upload until resetRouteState sets
     * it back to true; retryMultiplier scales that delay.
     */
    public boolean canRetry = true;

    public int retryMultiplier = 1;

    /**
     * Starts at -1 so the first voice-enabled speed update always sends the type 14 message.
     */
    /**
     * The value last sent in the type 14 message: 1 from the section-camera updates, 0 otherwise.
     * Starts at -1 rather than 0, so the initial value can be told apart from a stored 0.
     */
    public int lastSectionPanelValue = -1;

    public boolean isSectionCheckActive = false;

    public AMapLaneInfo laneInfo = null;

    public int displayMode = 1;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the controller.
     */
    /** 主线程消息处理器 */
    /**
     * Message what 1 is the refresh posted by scheduleRefresh; what 7 carries the cross image from
     * postBitmapMessage.
     */
    public MainHandler handler = new MainHandler(this);

    /**
     * Maps a marker kind to a fixed z-index; any other string gives 10, and a null argument throws
     * from the string switch. "startEnd" increments startEndZIndex before returning it, so the
     * first call returns 202 and the next one 203.
     */
    public final int getMarkerZIndex(String kind) {
        switch (kind) {
            case "passenger":
                return 1;
            case "car":
                return 251;
            case "route":
                return 51;
            case "startEnd":
                ++startEndZIndex;
                return startEndZIndex;
            default:
                return 10;
        }
    }

    public void updateSpeed(AMapNaviLocation location) {
        if (location == null) {
            return;
        }
        // The float speed is truncated, so 12.9 becomes 12.
        int speed = (int) location.getSpeed();
        currentSpeed = speed;
        if (voiceEnabled) {
            long now = System.currentTimeMillis();
            // Fires only when a marker is set, is older than 1500 ms, and no section check runs.
            // For example, a marker of 10000 with a current time of 11600 gives a difference of
            // 1600, so the text style is restored, the circle view is hidden and its animation
            // cleared, and all three flags are cleared.
            if (now - overSpeedTime > 1500L && overSpeedTime > 0L && !isSectionCheckActive) {
                if (NaviSessionManager.getInstance().getNaviView() != null) {
                    String color = NaviSessionManager.getInstance().getTextColor();
                    TextView textView = NaviSessionManager.getInstance().getNaviView().getmTextView();
                    textView.setTextColor(Color.parseColor(color));
                    textView.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getBackgroundStyle()));
                    View circleView = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (circleView.getVisibility() == View.VISIBLE) {
                        circleView.setVisibility(View.GONE);
                        circleView.clearAnimation();
                    }
                }
                overSpeedTime = 0L;
                isSpeedAlertShown = false;
                isAlertClearedByCamera = false;
            }
            // During a section check, the method returns before the speed text is touched, so the
            // displayed value stays frozen.
            if (isSectionCheckActive) {
                return;
            }
            // lastSectionPanelValue is set to 0 before sending, so the type 14 message goes out
            // once per change away from 0 rather than on every update.
            if (lastSectionPanelValue != 0) {
                try {
                    lastSectionPanelValue = 0;
                    JSONObject wrapper = new JSONObject();
                    wrapper.put("type", 14);
                    JSONObject msgData = new JSONObject();
                    msgData.put("value", "0");
                    wrapper.put("data", msgData);
                    NaviJsBridge.getInstance().send(wrapper.toString());
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        // Skips redrawing when the truncated speed is unchanged; the -9999 start value makes sure
        // the first reading is drawn.
        if (displayedSpeed == speed) {
            return;
        }
        // Negative speeds show as "--" instead of a number.
        if (speed < 0) {
            if (NaviSessionManager.getInstance().getNaviView() != null && NaviSessionManager.getInstance().getNaviView().getmTextView() != null) {
                NaviSessionManager.getInstance().getNaviView().getmTextView().setText("--");
            }
        } else {
            if (NaviSessionManager.getInstance().getNaviView() != null && NaviSessionManager.getInstance().getNaviView().getmTextView() != null) {
                NaviSessionManager.getInstance().getNaviView().getmTextView().setText(String.valueOf(speed));
            }
        }
        // Updated only after a real change, so it always mirrors what the text view shows.
        displayedSpeed = speed;
    }

    public void updateTurnTip(int iconType, Bitmap icon) {
        // Only acts when diyNaviEnabled is set and at least one tip view is registered; otherwise
        // it just logs a turnTipError event, and only when trafficVisible is set.
        if (diyNaviEnabled && NaviSessionManager.getInstance().getTipViews().size() > 0) {
            try {
                if (trafficVisible) {
                    JSONObject json = new JSONObject();
                    json.put("action", "allTurnTip");
                    json.put("iconType", iconType);
                    json.put("bitmap", icon);
                    ServiceLocator2.get(JsBridge.class).logEvent("sctxDiyNavi", json.toString());
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }

            // A null bitmap falls back to the default icon for the given type. An index outside
            // the table leaves the bitmap null, so the view loop below changes nothing.
            if (icon == null) {
                // fall back to the built-in turn icon for this type
                int resIds[] = NextTurnTipView.defaultIconTypes;
                if (iconType > -1 && iconType < resIds.length) {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), resIds[iconType]);
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "updateTurnTipView");
                    json.put("iconType", iconType);
                    json.put("defaultIconSize", resIds.length);
                    json.put("bitmap", icon);
                    ServiceLocator2.get(JsBridge.class).logEvent("sctxDiyNavi", json.toString());
                } catch (Exception e2) {
                    ErrorLogger.logError(e2);
                }
            } else {
                // With sctxEnabled set, passing the same bitmap object as last time returns early
                // and avoids re-setting every view. lastTurnIcon is updated only on this non-null
                // path.
                if (sctxEnabled) {
                    if (lastTurnIcon == icon)
                        return;
                    lastTurnIcon = icon;
                }
            }

            // Applies the icon to every registered tip view and skips null entries.
            for (Map.Entry<String, Ajx3NextTurnTipView> mEntry : NaviSessionManager.getInstance().getTipViews().entrySet()) {
                if (mEntry.getValue() != null && icon != null) {
                    mEntry.getValue().getNextTurnTipView().setImageBitmap(icon);
                }
            }
        } else if (trafficVisible) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "turnTipError");
                json.put("type", iconType);
                json.put("tipList", NaviSessionManager.getInstance().getTipViews().size());
                ServiceLocator2.get(JsBridge.class).logEvent("sctxDiyNavi", json.toString());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    public MapController getRouteStore() {
        return mapController;
    }

    /**
     * Holds the controller through a weak reference, so queued messages do not keep it alive;
     * messages that arrive after it has been collected are ignored.
     */
    public static class MainHandler extends Handler {
        public WeakReference<NaviMapController> controllerRef;

        public MainHandler(NaviMapController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                NaviMapController controller = controllerRef.get();
                if (controller != null) {
                    switch (msg.what) {
                        // With a network connection the route is recalculated at once; without
                        // one, a refresh is scheduled instead.
                        case 1: {
                            if (NetworkChecker.isNetworkAvailable(AMapAppGlobal.getApplication())) {
                                controller.reCalculateRoute();
                            } else {
                                controller.scheduleRefresh();
                            }
                        } break;
                        // Expects a Bitmap in msg.obj. Null reports value "0" in a type 5 message;
                        // otherwise the bitmap is set on the crossway view and "1" is reported.
                        case 7: {
                            Bitmap crossImage = (Bitmap)msg.obj;
                            JSONObject message = new JSONObject();
                            message.put("type", 5);
                            JSONObject data = new JSONObject();
                            if (crossImage == null) {
                                data.put("value", "0");
                            } else {
                                NaviSessionManager.getInstance().getCrossWayLayout().getmCustomCrossWayView().setModeBitmapInCrossWayView(crossImage);
                                data.put("value", "1");
                            }
                            message.put("data", data);
                            NaviJsBridge.getInstance().send(message.toString());
                        } break;
                    }
                }
            } catch (Exception e) {
                // Any failure, including a wrong obj type, is logged with its stack trace instead
                // of reaching the looper.
                Map<String, Object> map = new ArrayMap<>();
                map.put("action", "mMainHandler");
                map.put("msg", Log.getStackTraceString(e));
                ServiceLocator2.get(JsBridge.class).logEvent("exception", map.toString());
            }
        }
    }

    /**
     * Starts at 201 and grows each time getMarkerZIndex("startEnd") runs.
     */
    public int startEndZIndex = 201;

    public Bitmap lastTurnIcon = null;

    public SCTXNaviViewOptions getViewOptions() {
        return naviConfig.getViewOptions();
    }

    /**
     * Has an effect only when diyNaviEnabled is set. Mode 1 sends "1" in a type 4 message, and any
     * other mode sends "0"; for example, mode 2 gives "0".
     */
    public void setPassengerMode(int mode) {
        if (diyNaviEnabled) {
            this.displayMode = mode;
            try {
                JSONObject msgOnrider = new JSONObject();
                msgOnrider.put("type", 4);
                JSONObject msgOnriderData = new JSONObject();
                msgOnriderData.put("value", mode == 1 ? "1" : "0");
                msgOnrider.put("data", msgOnriderData);
                NaviJsBridge.getInstance().send(msgOnrider.toString());
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void switchParallelRoad(int type) {
        doSwitchParallelRoad(type);
    }

    /**
     * Ignores null info; otherwise sends a type 1 message with the handler's JSON through the
     * asynchronous send path.
     */
    public void sendNaviInfo(NaviInfo info) {
        if (info == null) {
            return;
        }
        NaviInfoHandler handler = NaviInfoHandler.create(info, isSpecialState());
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", 1);
            msg.put("data", handler.toJsonObject());
            NaviJsBridge.getInstance().sendAsync(msg.toString());
        } catch (JSONException se) {
            ErrorLogger.logException(se);
        }
    }

    public final void uploadHistoryLocations() {
        List<SCTXTraceLocation> traceLocationList = NaviAudioManager.getInstance().getTraceLocations();
        // An empty trace list returns before the overlay update and the JS callback, so nothing is
        // reported for it.
        if (traceLocationList.isEmpty()) {
            return;
        }
        mapController.updateTrace(traceLocationList);
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", 0);
            data.put("locations", JsonUtil.toJson(traceLocationList));
            // The callback is optional; the log event is still written when it is absent, and an
            // exception thrown by the callback is caught below.
            JsFunctionCallback jsFunctionCallback = NaviAudioManager.getInstance().getHistoryLocationCallback();
            if (jsFunctionCallback != null) {
                jsFunctionCallback.callback(data.toString());
            }
            JSONObject obj = new JSONObject();
            obj.put("action", "sdk.uploadHistoryLocations");
            ServiceLocator2.get(JsBridge.class).logEvent("initOrder", obj.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public final void uploadRouteData(AMapNaviPath routeData, int type, boolean flag) {
        JSONObject routeJson = buildRouteJson(routeData, type);
        // buildRouteJson returns null for paths with fewer than 5 points, and then nothing is
        // sent.
        if (routeJson != null) {
            try {
                sendNaviPath(routeJson, flag);
                // Runs only after sendNaviPath returns normally; any exception skips it and goes
                // to reportRouteError.
                recordRouteSent();
            } catch (Exception e) {
                reportRouteError(e);
            }
        }
    }

    public final String getDriverAutoNavi() {
        // Returns an empty string when the setting is absent.
        return ServiceLocator2.get(CacheFactory.class).get("persistentSettingConfig").getString("driverAutoNavi", "");
    }

    public final void reportRouteError(Exception e) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("action", "uploadRouteByLog");
        map.put("orderId", getOrderId());
        map.put("orderState", "" + getOrderState());
        map.put("msg", "error:" + Log.getStackTraceString(e));
        ServiceLocator2.get(JsBridge.class).logEvent("sctxNavi", map.toString());
    }

    public final JSONArray getRouteLatLngJson() {
        List<LatLng> latLngList = mapController.getRoutePoints();
        // Returns null, not an empty array, when the overlay has no route points.
        if (latLngList != null) {
            JSONArray jsonArray = new JSONArray();
            int i = 0;
            for (int size = latLngList.size(); i < size; ++i) {
                LatLng latLng = latLngList.get(i);
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                JSONObject pointJson = new JSONObject();
                try {
                    pointJson.put("latitude", latitude);
                    pointJson.put("longitude", longitude);
                } catch (JSONException e) {
                    ErrorLogger.logException(e);
                }
                jsonArray.put(pointJson);
            }
            return jsonArray;
        }
        return null;
    }

    public final void handleRouteResult(AMapNaviPath routeData, int type) {
        // Types 0 and 12 always upload at once with the flag set to true. Other types go through
        // the retry logic only when isCompassEnabled is set, and are otherwise dropped.
        if (type == 0 || type == 12) {
            uploadRouteData(routeData, type, true);
        } else if (isCompassEnabled) {
            retryCount++;
            // Uploads directly while the count stays within the limit. For example, with a limit
            // of 3 the first three results upload and the fourth schedules the delayed upload.
            if (retryCount <= retryLimit) {
                uploadRouteData(routeData, type, false);
            } else if (canRetry) {
                // Order id and state are captured now, so the delayed call uses the values from
                // scheduling time even if they change before it runs.
                String orderId = getOrderId();
                int orderState = getOrderState();
                canRetry = false;
                // The delay is retryMultiplier * retryDelayMs, for example 1 * 5000 = 5000 ms.
                handler.postDelayed(() -> uploadRoute(orderId, orderState, type), retryMultiplier * retryDelayMs);
            }
        }
    }

    public int getOrderState() {
        return orderState;
    }

    public final JSONObject buildRouteJson(AMapNaviPath routeData, int type) {
        // Only type 0 is labelled "common"; every other type, including 12, is reported as "yaw".
        String calcRouteType = type == 0 ? "common" : "yaw";
        // A null routeData throws here, before any check.
        List<NaviLatLng> coordinates = routeData.getCoordList();
        // Fewer than 5 coordinates or a null list gives an error event with the reason and a null
        // result.
        if (coordinates != null && coordinates.size() >= 5) {
            JSONObject jsonObject = new JSONObject();
            StringBuilder coordString = new StringBuilder();
            for (NaviLatLng coordinate : coordinates) {
                // Rounds each coordinate half-up to 7 decimals, so 116.12345678 becomes
                // 116.1234568.
                double longitude = new BigDecimal(coordinate.getLongitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
                double latitude = new BigDecimal(coordinate.getLatitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The path string has the form "lng,lat;lng,lat": a separator is added only before
                // the second and later pairs.
                if (coordString.length() == 0) {
                    coordString.append(longitude);
                    coordString.append(",");
                    coordString.append(latitude);
                } else {
                    coordString.append(";");
                    coordString.append(longitude);
                    coordString.append(",");
                    coordString.append(latitude);
                }
            }
            long timestamp = System.currentTimeMillis();
            try {
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("orderState", getOrderState());
                jsonObject.put("routePath", coordString);
                jsonObject.put("navigationTime", timestamp);
                // The id is the same millisecond timestamp with "android" appended, so it matches
                // navigationTime.
                jsonObject.put("navigationId", timestamp + "android");
                jsonObject.put("retry", 0);
                jsonObject.put("orderSource", source);
                jsonObject.put("orderType", orderType);
                jsonObject.put("calcRouteType", calcRouteType);
                jsonObject.put("type", type);
                jsonObject.put("allLength", routeData.getAllLength());
                jsonObject.put("allTime", routeData.getAllTime());
                jsonObject.put("routeUID", routeData.getPathid());
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
            return jsonObject;
        } else {
            Map<String, Object> errorMap = new ArrayMap<>();
            errorMap.put("action", "sdk_navipath_error");
            errorMap.put("orderId", getOrderId());
            errorMap.put("orderState", "" + getOrderState());
            errorMap.put("source", calcStage);
            errorMap.put("reason", coordinates == null ? "coordList==null" : "coordList.size=" + coordinates.size());
            errorMap.put("orderSource", source);
            errorMap.put("calcRouteType", calcRouteType);
            ServiceLocator2.get(JsBridge.class).logEventMap("sctxNavi", errorMap);
            return null;
        }
    }

    public final void recordRouteSent() {
        // Creates the list lazily and stores each order state only once, however many routes are
        // sent for it.
        if (routeSentStates == null) {
            routeSentStates = new ArrayList<>();
        }
        if (!routeSentStates.contains(getOrderState())) {
            routeSentStates.add(getOrderState());
        }
    }

    public final void resetRouteState() {
        retryCount = 0;
        canRetry = true;
        retryMultiplier = 1;
        NaviSettings2.NaviSettingsData settings = NaviSettings2.getSettings();
        // Settings are stored in seconds and converted to milliseconds; a retry delay of 5 seconds
        // gives a retryDelayMs of 5000.
        uploadIntervalMs = settings.intervalSeconds * 1000;
        retryLimit = settings.retryLimit;
        retryDelayMs = settings.retryDelaySeconds * 1000;
        isCompassEnabled = settings.compassEnabled;
        naviInfoSyncEnabled = settings.naviInfoSyncEnabled;
    }

    public final void uploadHistoryRoadResult(boolean success, String resultDes, JSONObject arguments) {
        Map<String, Object> json = new ArrayMap<>();
        json.put("action", "uploadHistoryRoadSuccess");
        // On success msg and ext are empty and arguments is never read, so it may be null; on
        // failure it must not be null.
        json.put("msg", success ? "" : resultDes);
        json.put("ext", success ? "" : arguments.toString());
        json.put("orderId", getOrderId());
        json.put("orderState", "" + getOrderState());
        json.put("navigationId", System.currentTimeMillis() + "android");
        ServiceLocator2.get(JsBridge.class).logEventMap("sctxNavi", json);
    }

    /**
     * Codes outside the listed ones, such as 3, 5, 8, 10 or negatives, map to an empty string.
     */
    public final String getRouteStateName(int state) {
        switch (state) {
            case 0:
                return "common";
            case 1:
                return "yaw";
            case 2:
                return "TMC";
            case 4:
                return "parallelRoad";
            case 6:
                return "limitLine";
            case 7:
                return "damagedRoad";
            case 9:
                return "changeJnypnt";
            case 11:
                return "limitForbid";
            case 12:
                return "manualRefresh";
            default:
                return "";
        }
    }

    /** 导航事件监听 */
    public NaviEventListener naviListener;

    /** 导航视图 */
    public NaviSettings naviView;

    /** 平行路状态模式，1 或 3 时回调平行路状态 */
    public int parallelRoadMode = 0;

    /**
     * Set in applyDefaultNavi: true only when the stored "playsound" preference is "3".
     */
    public boolean naviQuietMode = false;

    /** 步行路线计算参数 */
    public int walkRouteMode = 3;

    /** 为 true 时延迟切换导航模式 */
    public boolean isNaviModeDelayed = false;

    /**
     * startNavi resets this to false on every start.
     */
    public boolean initialized = false;

    /**
     * 启动驾驶导航。
     *
     * @param ajxContext     Ajx 上下文
     * @param naviView       导航视图
     * @param mapContainer   地图容器
     * @param fromInputPage  为 true 时不设置视图监听、InfoWindow 和地图边距
     */
    public final void startNavi(IAjxContext ajxContext, NaviSettings naviView, RelativeLayout mapContainer,
                                boolean fromInputPage) {
        // Cross-arrow attributes are set up only while the guide is shown. The area is full screen
        // width by 6/11 of it, in integer math: width 1080 gives 1080 * 6 / 11 = 589 px high.
        if (isGuideShown) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            arrowAttr.stAreaRect = new Rect(0, 0, screenWidth, screenWidth * 6 / 11);
            arrowAttr.stAreaColor = Color.argb(217, 95, 95, 95);
            arrowAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(mContext, 22.0F);
            arrowAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            arrowAttr.fArrowLineWidth = DimensionUtils.dipToPixel(mContext, 18.0F);
            arrowAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
            arrowAttr.dayMode = true;
        }
        // Registers this controller and hands the view and overlay options to the shared bridge
        // before any view listener or navigation listener is attached.
        NaviJsBridge.getInstance().register(this);
        NaviJsBridge.getInstance().setNaviView(naviView);
        NaviJsBridge.getInstance().setOverlayOptions(routeOverlayOptions);
        boolean isGuideAnimationEnabled = NaviSettings2.isGuideAnimationEnabled();
        naviView.getDriveGuideNaviAnimation().setDriveGuideNaviAnimation(isGuideAnimationEnabled);

        this.naviView = naviView;
        this.ajxContext = ajxContext;
        this.mapContainer = mapContainer;

        // A fresh config each start, with animation off and view mode 12. applyDefaultNavi later
        // overwrites these values from preferences.
        naviConfig = new NaviMapConfig();
        naviConfig.setNaviAnimation(false);
        naviConfig.setViewMode(12);
        naviConfig.setOverlayOptions(routeOverlayOptions);
        if (!fromInputPage) {
            this.naviView.setNaviViewListener(naviViewListener);
        }

        guideLayoutParams = new RelativeLayout.LayoutParams(
                DimensionUtils.dipToPixel(mContext, 60),
                DimensionUtils.dipToPixel(mContext, 60));

        initialized = false;
        // Reads the stored "pre" value, which defaults to -1. Outside the "publish" environment,
        // any value other than -1 becomes the SCTX test mode. Otherwise test mode 1 is used
        // together with the app's test key.
        SharedPreferences preferences = ServiceLocator2.getService(CacheFactory.class)
                .get(CacheKey.sdk_chenge_address.toString());
        int preValue = Integer.parseInt(preferences.getString("pre", "-1"));
        Integer.parseInt(preferences.getString("test", "-1"));
        if (!"publish".equals(AppConfig.getEnvironment())) {
            if (preValue != -1) {
                SCTXTestConfig.setTestEnable(true, preValue);
            } else {
                SCTXTestConfig.setTestEnable(true, 1);
                SCTXTestConfig.setTestKey(AppConfig.getTestKey());
            }
        }
        SCTXConfig.setKeepAliveEnable(NaviSettings2.isKeepAliveEnabled());
        mapController = new MapController(naviView, mContext, routeOverlayOptions, fromInputPage);

        mapController.setOrderState(passengersWayMode);
        mapController.setCarIcon(driverIcon);
        mapController.setCarLocationVisible(true);
        mapController.setSelectRouteListener(selectRouteListener);
        // displayMode 1 gives car icon type 1 and a visible end point. Any other value gives type
        // 2 and hides the end point.
        int carIconType = displayMode == 1 ? 1 : 2;
        mapController.setCarIconType(carIconType);
        boolean endPointVisible = displayMode == 1;
        mapController.setEndPointVisible(endPointVisible);
        mapController.setEndPointIcon(endIcon);
        mapController.setRouteOption(NaviSettings2.getRouteOption());
        int naviModeValue = NaviSettings2.getNaviMode();
        labelReachDistance.set(NaviSettings2.getLabelReachDistance());
        // The stored navi mode is kept only when it is 1 and multipleRouteNaviMode is on. Every
        // other combination falls back to mode 0, e.g. stored 1 with multiple routes off gives 0.
        if (naviModeValue == 1 && multipleRouteNaviMode) {
        } else {
            naviModeValue = 0;
        }

        mapController.setDefaultRouteMode(naviModeValue);
        setPageModeNavi();
        mapController.setRouteSource(source);
        // With an order end, the endpoints are set through setRouteEndpointsAlt, where midLatLng
        // takes priority over endLatLng. Without one, endLatLng is the end. Both paths end in
        // createOrder.
        if (midLatLng != null) {
            setRouteEndpointsAlt(orderProperty, pickUpLatLng, midLatLng, endLatLng);
        } else {
            setRouteEndpoints(orderProperty, pickUpLatLng, endLatLng);
        }

        // refreshInterval is multiplied by 1000 before being handed to the controller, e.g. 5
        // becomes 5000. A value of zero or below leaves the controller's own interval in place.
        if (refreshInterval > 0) {
            int refreshRate = refreshInterval * 1000;
            mapController.setRefreshInterval(refreshRate);
        }
        mapController.setDriverRouteCallback(driverRouteCallback);
        mapController.setRouteIntersectionListener(routeIntersectionListener);
        if (!fromInputPage) {
            mapController.setInfoWindowAdapter(infoWindowAdapter);
        }

        naviService = SCTXServiceManager.getService(IAMapNaviService.class);
        // Audio is switched on only when isNotExcludedFlag is false.
        if (!isNotExcludedFlag) {
            NaviAudioManager manager = NaviAudioManager.getInstance();
            manager.setEnabled(true);
        }
        // Null statuses are ignored. The flags go to the parallel-road callback only in road mode
        // 1 or 3, to the bridge as message type 13 only while the guide is shown, and always to
        // "sctxModule" as strings.
        parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
                if (status == null) {
                    return;
                }

                int flag = status.getmParallelRoadStatusFlag();
                int hwflag = status.getmElevatedRoadStatusFlag();

                if (getParallelRoadCallback(NaviMapController.this) != null && isRoadModeActive()) {
                    getParallelRoadCallback(NaviMapController.this).callback(flag, hwflag);
                }

                if (isGuideShown) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("type", 13);
                        JSONObject data = new JSONObject();
                        data.put("flag", flag);
                        data.put("hwflag", hwflag);
                        result.put("data", data);
                        NaviJsBridge.getInstance().sendMessage(result.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "updateParallelRoadFlag_callBack");
                    json.put("orderId", NaviMapController.this.getOrderId());
                    json.put("flag", flag + "");
                    json.put("hwflag", hwflag + "");
                    ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", json.toString());
                } catch (Exception e) {
                }

            }
        };
        // The listener is added on every startNavi call, and no matching removal appears in this
        // class.
        naviService.addParallelRoadListener(parallelRoadListener);

        // 移除同一订单上一个控制器注册的导航监听
        try {
            // Looks up the controller previously registered for this order and detaches its
            // navigation listener, so that both it and the new one below do not receive the same
            // events. A listener of another type fails the cast; that exception is caught and
            // logged.
            NaviMapController controller = (NaviMapController) OrderStateManager.getInstance().getListener(orderId);
            if (controller != null) {
                naviService.removeAMapNaviListener(controller.naviListener);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        // The new listener wraps crossListener and is registered after the old one is removed. The
        // order status is applied only once it is registered.
        naviListener = new NaviEventListener(crossListener);
        naviService.addAMapNaviListener(naviListener);
        // This controller becomes the order's session (OrderStateManager destroys one that another
        // controller held for the order) and the current one.
        if (OrderStateManager.getInstance().getListener(getOrderId()) != this) {
            OrderStateManager.getInstance().addListener(getOrderId(), this);
        }
        currentInstance = this;
        NaviStateHolder.getInstance().activeController = this;
        NaviStateHolder.getInstance().driverRouteManager = mapController;
        setOrderState(orderState);
        // Map padding is applied only outside the input page, matching the view listener and the
        // info window adapter.
        if (!fromInputPage) {
            updateCamera(leftOffset, topOffset, rightOffset, bottomOffset);
        }
        ServiceLocator2.getService(NetworkBridge.class).addObserver(networkListener);
        // When waypoints exist, the controller draws them and the overlay's own waypoints are
        // hidden so they are not shown twice. Null or empty lists leave the overlay unchanged.
        if (wayPoints != null && wayPoints.size() > 0) {
            mapController.setWayPoints(wayPoints);
            routeOverlayOptions.setWayPointVisible(false);
        }
        // Markers are made non-clickable and layered by getMarkerZIndex, so the car and the
        // start/end pairs get their own z-order. In multiple-route mode the start and end markers
        // are hidden.
        if (mapController.getCarMarker() != null) {
            mapController.getCarMarker().setClickable(false);
            mapController.getCarMarker().setZIndex(getMarkerZIndex("car"));
        }
        if (mapController.getStartMarker() != null) {
            mapController.getStartMarker().setClickable(false);
            mapController.getStartMarker().setZIndex(getMarkerZIndex("startEnd"));
            mapController.getStartMarker().setAnchor((float) pickUpAnchorX, (float) pickUpAnchorY);
            if (multipleRouteNaviMode) {
                mapController.getStartMarker().setVisible(false);
            }
        }
        if (mapController.getEndMarker() != null) {
            mapController.getEndMarker().setClickable(false);
            mapController.getEndMarker().setZIndex(getMarkerZIndex("startEnd"));
            mapController.getEndMarker().setAnchor((float) endAnchorX, (float) endAnchorY);
            if (multipleRouteNaviMode) {
                mapController.getEndMarker().setVisible(false);
            }
        }
        // Draws the parking-to-pick-up route only when a parking location was supplied.
        if (parkingLatLng != null) {
            drawRoute(parkingLatLng, pickUpLatLng, endPointInfo);
        }

        // Mode 0 here is the value isViewReady checks for.
        this.naviView.setNaviConfig(naviConfig);
        this.naviView.setNaviMode(0);
    }

    /**
     * 提交导航路径请求。
     *
     * @param naviData     请求数据
     * @param isSimulation 为 true 时先按订单缓存请求数据
     */
    public final void sendNaviPath(JSONObject naviData, boolean isSimulation) {
        // When isSimulation is true, the request body is cached before sending, under a key of
        // order id and state, e.g. order "A1" in state 2 gives "A1##2". The callback receives the
        // same data and flag.
        if (isSimulation) {
            String cacheKey = getOrderId() + "##" + getOrderState();
            NaviPrefsManager.getInstance().saveNaviPath(cacheKey, naviData.toString());
        }
        NetworkRequest.requestNaviPath("open_sdk_route", "navipath", naviData,
                new NavipathCallback(this, naviData, isSimulation));

    }

    /**
     * Null points keep the previously cached start or end. The order property is always replaced,
     * and createOrder runs on every call.
     */
    public void setRouteEndpoints(OrderProperty property, LatLng point1, LatLng point2) {
        if (point1 != null) {
            startPoint = point1;
        }
        if (point2 != null) {
            endPoint = point2;
        }
        orderProperty = property;
        createOrder();
    }

    /**
     * Requests a single-strategy route in walkRouteMode between the two points. On success it
     * draws it as a textured polyline plus an end marker anchored at its bottom centre, and
     * records both in NaviRouteHelper2.overlays so they can be cleared together. A null group, main
     * path or coordinate list returns without drawing or logging.
     */
    public final void calcWalkRoute(@NonNull final LatLng endPoint, @NonNull final LatLng finalEndPoint, @Nullable BitmapDescriptor endIcon) {
        NaviRouteHelper2.calcIndependentRoute(endPoint, finalEndPoint, null, TravelStrategy.SINGLE.getValue(), walkRouteMode, new AMapNaviIndependentRouteListener() {
            @Override
            public void onIndependentCalculateSuccess(AMapNaviPathGroup group) {
                if (group == null) {
                    return;
                }
                AMapNaviPath naviPath = group.getMainPath();
                if (naviPath == null) {
                    return;
                }
                List<NaviLatLng> coordList = naviPath.getCoordList();
                if (coordList == null) {
                    return;
                }
                List<LatLng> linePoints = new ArrayList<>();
                // Converts every SDK coordinate to a map LatLng, keeping the order, because the
                // polyline helper takes map coordinates.
                for (NaviLatLng naviLatLng : coordList) {
                    linePoints.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                }
                BitmapDescriptor walkIcon = BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_walk);
                Polyline polyline = NaviRouteHelper2.addPolyline(NaviMapController.this.map, linePoints, walkIcon, 0, 30);
                Marker marker = NaviRouteHelper2.addMarker(NaviMapController.this.map, 0.5F, 1.0F, finalEndPoint, endIcon);
                if (marker != null) {
                    NaviRouteHelper2.overlays.add(marker);
                }
                if (polyline != null) {
                    NaviRouteHelper2.overlays.add(polyline);
                }
                ServiceLocator2.getService(LogReporter.class).report("sctxIndependentCalculateSucc", "walkSucc", "0", "");
            }

            @Override
            public void onIndependentCalculateFail(AMapCalcRouteResult amapCalcRouteResult) {
                // Clears the drawn routes before logging. A null result is logged with code "-1"
                // and an empty detail.
                NaviRouteHelper2.clearRoutes();
                String errorCode = amapCalcRouteResult != null ? amapCalcRouteResult.getErrorCode() + "" : "-1";
                String errorDetail = amapCalcRouteResult != null ? amapCalcRouteResult.getErrorDetail() : "";
                ServiceLocator2.getService(LogReporter.class).report("sctxIndependentCalculateFail", "walkFail", errorCode, errorDetail);
            }

            @Override
            public void onIndependentCalculateInvoke(int i) {
            }
        });
    }

    /**
     * toPoint is preferred over finalPoint for the end. If both are null, the cached end point
     * stays as it was.
     */
    public void setRouteEndpointsAlt(OrderProperty orderProperty, LatLng fromPoint, LatLng toPoint, LatLng finalPoint) {
        if (fromPoint != null) {
            startPoint = fromPoint;
        }
        if (toPoint != null) {
            endPoint = toPoint;
        } else if (finalPoint != null) {
            endPoint = finalPoint;
        }
        orderProperty = orderProperty;
        createOrder();
    }

    /**
     * navMode 0 also posts the start voice. With the guide shown, animation is turned off and
     * type 1 is reported to JS; otherwise animation is on and type 0 is reported.
     */
    public final void applyDefaultNavi(int navMode) {
        if (navMode == 0) {
            postStartNaviVoice();
        }
        naviView.showStartPage();
        int modeType;
        if (isGuideShown) {
            naviConfig.setNaviAnimation(false);
            modeType = 1;
        } else {
            naviConfig.setNaviAnimation(true);
            modeType = 0;
        }
        naviConfig.setShowTraffic(true);
        naviConfig.setShowCompass(false);
        // Only "3" turns naviQuietMode on, and it also clears the session cache. "1", "2", an
        // empty value and unknown values all leave it off.
        String playSound = NaviPrefsManager.getInstance().getPrefs().getString("playsound", "");
        if ("1".equals(playSound)) {
            naviQuietMode = false;
        } else if ("2".equals(playSound)) {
            naviQuietMode = false;
        } else if ("3".equals(playSound)) {
            naviQuietMode = true;
            ServiceLocator2.getService(NaviSessionCache.class).clear();
        } else {
            naviQuietMode = false;
        }

        // Caption "2" selects caption mode 1. Every other value, including a missing preference,
        // selects 0.
        String caption = NaviPrefsManager.getInstance().getPrefs().getString("caption", "");
        if ("1".equals(caption)) {
            naviConfig.setCaptionMode(0);
        } else if ("2".equals(caption)) {
            naviConfig.setCaptionMode(1);
        } else {
            naviConfig.setCaptionMode(0);
        }

        // Maps "1", "2" and "3" to view modes 11, 12 and 13. A missing or unknown value falls back
        // to 11, which replaces the 12 set in startNavi.
        String viewMode = NaviPrefsManager.getInstance().getPrefs().getString("viewMode", "");
        if ("1".equals(viewMode)) {
            naviConfig.setViewMode(11);
        } else if ("2".equals(viewMode)) {
            naviConfig.setViewMode(12);
        } else if ("3".equals(viewMode)) {
            naviConfig.setViewMode(13);
        } else {
            naviConfig.setViewMode(11);
        }

        // Auto change is enabled only for the exact string "1".
        naviConfig.setAutoChange("1".equals(NaviPrefsManager.getInstance().getPrefs().getString("autochange", "")));
        // ALIGN_PARENT_LEFT aligns the guide to the parent's left, and BELOW places it below the
        // middle navigation layout.
        guideLayoutParams.setMargins(25, 24, 0, 0);
        guideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        guideLayoutParams.addRule(RelativeLayout.BELOW, R.id.navi_sdk_lbs_navi_middle_layout);
        // The first two margins are 150 units either way. Showing the guide raises the last two
        // from 350 and 200 to 400 and 400.
        if (isGuideShown) {
            routeOverlayOptions.margin(
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0F));
        } else {
            routeOverlayOptions.margin(
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(350.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(200.0F));
        }
        // The overlay options are set again so the new margins reach the view together with the
        // rest of the config.
        naviConfig.setOverlayOptions(routeOverlayOptions);
        naviView.setNaviConfig(naviConfig);
        // When isNaviModeDelayed is true, switching into guidance is left to showPendingNavi after
        // 100 ms instead of setting mode 1 right away.
        if (isNaviModeDelayed) {
            handler.postDelayed(() -> showPendingNavi(), 100L);
        } else {
            naviView.setNaviMode(1);
        }
        Map params = new ArrayMap();
        params.put("action", "showDefaultNavi");
        params.put("type", modeType + "");
        ServiceLocator2.getService(JsBridge.class).sendDefaultNavi("SCTXConfig", params);
    }

    /**
     * True only when orderType is exactly 303.
     */
    public final boolean isSpecialState() {
        return orderType == 303;
    }

    /**
     * Gates the parallel-road callback in startNavi: only modes 1 and 3 forward flags, and the
     * default 0 does not.
     */
    public boolean isRoadModeActive() {
        int mode = this.parallelRoadMode;
        return mode == 1 || mode == 3;
    }

    /**
     * A null exclusion list lets every order state through. Otherwise the state is rejected when
     * the list contains it.
     */
    public final boolean isNotExcluded() {
        List<Integer> list = routeSentStates;
        if (list == null) {
            return true;
        }
        return !list.contains(getOrderState());
    }

    /**
     * Delegates to the dispatcher's naviRunning flag.
     */
    public boolean isInNavi() {
        return NaviEventCenter.getInstance().isNaviRunning();
    }

    /**
     * False when no view has been stored yet, and true only while the view reports mode 0.
     */
    public final boolean isViewReady() {
        NaviSettings view = this.naviView;
        return view != null && view.getMode() == 0;
    }

    /**
     * Receives order state numbers and order data. onPickup, onStartService and onWaiting do
     * nothing at all when it is null.
     */

    public int mNaviMode;



    // 1. 接驾中, 2. 等待行程, 3. 行程中

    /**
     * Reset to false whenever the order enters the trip or waiting stage.
     */
    public boolean mNaviStarted = false;

    /**
     * Keyed by order id. exitNavi drops the current order's entry.
     */
    public final HashMap<String, String> mGuideSounds = new HashMap<>();

    /**
     * Cleared on exit so the next navigation session can show the tip again.
     */
    public boolean mHasShownTurnTip = false;

    /**
     * While true, startNavi never asks for route calculation.
     */
    public boolean isNaviMode = false;


    /**
     * These four overlay handles are filled by showWaitInfo (marker, polygon, bubble icon) or by
     * other callers, and are released in clear().
     */
    public Polyline polyline = null;

    public Polygon polygon = null;

    public BitmapDescriptor startMark = null;

    public AMapLaneInfo naviLane = null;

    public String isShowLaneInfo = "0";

    public AMapNaviCross naviCross = null;

    public String isShowCross = "0";

    public String gOrderType = "0";

    /** 主线程处理器 */

    /**
     * Starts at 201, and resetStartEndZIndex puts it back to 201.
     */

    public int lastCode = -9999;

    /**
     * 退出导航，并通知退出方式；手动退出（类型 2）时停止导航服务并清理缓存。
     */
    public final void exitNavi() {
        // Drops any queued message 1 on handler so it cannot fire after navigation has ended.
        handler.removeMessages(1);
        startVoiceOrders.remove(getOrderId());
        mHasShownTurnTip = false;
        // Read once and used twice: for the byHand flag in the message and to decide whether to
        // tear down the service. Per the Javadoc, 2 is a manual exit.
        int exitType = NaviState.getInstance().getExitType();
        // A failure to build or send the message is only logged, so the cleanup below still runs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "exitNavi");
            jsonObject.put("orderId", getOrderId());
            jsonObject.put("byHand", exitType == 2);
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.send("sctxNavi", jsonObject.toString());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // Only a manual exit stops the SCTX navigation service and empties NaviDataCache. Any
        // other exit type leaves both running and filled.
        if (exitType == 2) {
            SCTXServiceManager.getService(IAMapNaviService.class).stopNavi();
            ServiceLocator2.get(NaviDataCache.class).clear();
        }
    }

    /**
     * 通知导航视图模式变化。
     */
    public final void onDriveViewModeChanged(int errorCode, int currentMode) {
        // Unlike exitNavi, this sends a flat string map through sendParams, so every value is
        // turned into a string. For example, currentMode 2 goes out as "2", and naviType is "1"
        // only when naviTypeFlag is set.
        Map params = new ArrayMap<>();
        params.put("action", "didChangeDriveViewMode");
        params.put("orderId", getOrderId());
        params.put("currentMode", "" + currentMode);
        params.put("naviType", naviTypeFlag ? "1" : "0");
        params.put("errorCode", "" + errorCode);
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        bridge.sendParams("sctxNavi", params);
    }

    public final void postStartNaviVoice() {
        // playGuideSound runs later on the handler's thread, not inside the caller's stack.
        handler.post(() ->{
            playGuideSound();
        });
    }

    /**
     * 判断导航服务是否可用。
     *
     * <p>检查 naviService 非空，且当前订单状态为 35000 / 45000 / 65000。</p>
     */
    public final boolean naviServiceValid() {
        // A missing service makes this false before the order state is even looked at.
        if(naviService == null) {
            return false;
        }

        // Only these three exact states count. For example, 45000 gives true and 40000 gives
        // false.
        return getOrderState() == 35000 || getOrderState() == 45000 || getOrderState() == 65000;

    }

    /**
     * 创建订单。订单类型非 0 时仅设置订单属性；否则通知订单创建并启动订单。
     */
    public void createOrder() {
        try {
            // A non-zero order type only hands the property object to the mapController. No message is
            // sent and startOrder is not called.
            if (orderProperty.getOrderType() != 0) {
                this.mapController.setOrderProperty(orderProperty);
                return;
            }

            // The inner try keeps a failed send from skipping startOrder. Because this branch is
            // reached only for type 0, orderState is always sent as "0".
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onOrderCreate");
                jsonObject.put("orderState", "" + orderProperty.getOrderType());
                JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                bridge.send("sdkSetOrderState", jsonObject.toString());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
            // startOrder may throw AMapException. The outer catch only logs it, so the caller gets
            // no sign that the order did not start.
            this.mapController.startOrder(
                    orderProperty,
                    startPoint,
                    endPoint,
                    this.orderState,
                    endPosName,
                    normalWayPoints);
        } catch (AMapException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 开始导航
     */
    public void startNavi() {
        // Outside fast path-find mode, nothing here runs: the route store mode and default
        // navigation are left unchanged.
        if (!isFastPathFindMode()) {
            return;
        }

        DriverRouteManager.NaviParams naviParams = new DriverRouteManager.NaviParams();
        // Route calculation is wanted only when a service exists, it has no path yet, and
        // isNaviMode is off.
        naviParams.setNeedCalculateRoute(naviService != null && naviService.getNaviPath() == null && !isNaviMode);
        naviParams.setMultipleRouteNaviMode(false);
        naviParams.setTrafficEnable(true);
        naviParams.setUseInnerVoice(false);
        naviParams.setShowExitNaviDialog(false);
        naviParams.setShowRouteStrategyPreferenceView(false);

        // The route store is switched to mode 1 before applyDefaultNavi(0) runs.
        getRouteStore().setMode(1);
        applyDefaultNavi(0);
    }

    /**
     * 接驾
     */
    public void onPickup() {
        // With no mapController, nothing changes, not even orderStage.
        if (this.mapController != null) {
            orderStage = 1;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onPickup");
                jsonObject.put("orderState", "1");
                JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                // Pickup, start service and waiting all report on the "initOrder" channel,
                // differing only in action and orderState.
                bridge.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            // History locations are uploaded before the mapController's state changes.
            uploadHistoryLocations();

            this.mapController.setOrderState(1);
        }
    }

    /**
     * 开始行程
     */
    public void onStartService() {
        if (this.mapController != null) {
            orderStage = 3;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onStartService");
                jsonObject.put("orderState", "3");
                JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                bridge.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            uploadHistoryLocations();

            // In passengersWayMode the mapController is kept at state 1 even though orderStage and
            // the message say 3.
            if (passengersWayMode) {
                this.mapController.setOrderState(1);
            } else {
                this.mapController.setOrderState(3);
            }

            // Cleared on entering the trip, as onWaiting also does.
            mNaviStarted = false;
        }
    }

    public void onDropOff() {
        // Needs mapController set; there is no null check here.
        this.mapController.dropOff();
    }

    /**
     * 等待乘客
     */
    public void onWaiting() {
        if (this.mapController != null) {
            orderStage = 2;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onWaiting");
                // Only the waiting message carries showRouteWaiting.
                jsonObject.put("showRouteWaiting", showRouteWaiting);
                jsonObject.put("orderState", "2");
                JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                bridge.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            // 更新地图状态回等待阶段
            if (!passengersWayMode) {
                this.mapController.setOrderState(2);
            }

            mNaviStarted = false;
        }
    }

    public final void clear() {
        // Each owned overlay is removed from the map and its field nulled, so a second call skips
        // it.
        if (destMarker != null && !destMarker.isRemoved()) {
            destMarker.remove();
            destMarker = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
        // startMark is the same descriptor showWaitInfo stores in MapRouteHelper.bubbleIcon. It is
        // recycled once here, and the shared reference is then nulled.
        if (startMark != null) {
            startMark.recycle();
            startMark = null;
        }
        // Only the shared list is emptied. Map objects in it are removed here only when they are
        // also held in the fields above.
        List<BaseOverlay> overlays = MapRouteHelper.overlays;
        if (MapRouteHelper.bubbleIcon != null) {
            MapRouteHelper.bubbleIcon = null;
        }
        if (overlays != null && overlays.size() > 0) {
            overlays.clear();
        }
    }

    public final void resetStartEndZIndex() {
        startEndZIndex = 201;
    }

    /**
     * Type 1 draws the first side (latLng1), type 2 the second side (latLng2), and type 3 both;
     * any other type adds nothing. For each side, non-empty text takes priority: it uses the
     * layout without tips, and its offsets are passed on. Otherwise, when the side has an icon,
     * the anchors are passed on, and the layout depends on whether tip text exists. A side with
     * neither text nor icon draws nothing.
     */
    public final void addViaPointMarkers(AMap map, PassengerWayPoint point, List<Marker> markerList, int zIndex) {
        Paint paint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int type = point.type;
        if (type == 1) {
            final String txtTip;
            if (!TextUtils.isEmpty(point.text1)) {
                txtTip = point.text1;
                View markViewText = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText.findViewById(R.id.marker_icon);
                // text1 goes in as addViaPointMarker's image source, and the bare layout keeps its
                // default icon unless that load yields a bitmap.
                this.addViaPointMarker(map, point, markerList, txtTip, markViewText, baseMarkerIconView,
                        point.latLng1, zIndex, point.offsetX1, point.offsetY1);
            } else if (point.icon1 != null) {
                final String txtTip1 = point.tipText;
                final String imgIcon;
                View markViewIcon;
                ImageView baseMarkerIconView;
                // Without tip text the layout with no tip view is used; otherwise the tip label is
                // filled in.
                if (TextUtils.isEmpty(txtTip1)) {
                    markViewIcon = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) markViewIcon.findViewById(R.id.marker_icon);
                } else {
                    markViewIcon = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) markViewIcon.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) markViewIcon.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip1);
                    float textSize = baseMarkerIconTv.getTextSize();
                    paint.setTextSize(textSize);
                }

                // An empty tipImage becomes null, so addViaPointMarker skips loading and the
                // layout's own icon stays.
                if (!TextUtils.isEmpty(point.tipImage)) {
                    imgIcon = point.tipImage;
                } else {
                    imgIcon = null;
                }
                // This branch passes anchorX1/anchorY1 where the text branch passes
                // offsetX1/offsetY1. Both go to addViaPointMarker's offset parameters.
                addViaPointMarker(map, point, markerList, imgIcon, markViewIcon, baseMarkerIconView,
                        point.latLng1, zIndex, point.anchorX1, point.anchorY1);
            }
        } else if (type == 2) {
            final String txtTip;
            if (!TextUtils.isEmpty(point.text2)) {
                txtTip = point.text2;
                View markViewText = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText.findViewById(R.id.marker_icon);
                this.addViaPointMarker(map, point, markerList, txtTip, markViewText, baseMarkerIconView,
                        point.latLng2, zIndex, point.offsetX2, point.offsetY2);
            } else if (point.icon2 != null) {
                final String txtTip2 = point.tipText2;
                final String imgIcon2;
                View markViewIcon2;
                ImageView baseMarkerIconView;
                if (TextUtils.isEmpty(txtTip2)) {
                    markViewIcon2 = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) markViewIcon2.findViewById(R.id.marker_icon);
                } else {
                    markViewIcon2 = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) markViewIcon2.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) markViewIcon2.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip2);
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(baseMarkerIconTv.getTextSize());
                }

                if (!TextUtils.isEmpty(point.tipImage2)) {
                    imgIcon2 = point.tipImage2;
                } else {
                    imgIcon2 = null;
                }
                addViaPointMarker(map, point, markerList, imgIcon2, markViewIcon2, baseMarkerIconView,
                        point.latLng2, zIndex, point.anchorX2, point.anchorY2);
            }
        } else if (type == 3) {
            final String imgIcon1;
            if (!TextUtils.isEmpty(point.text1)) {
                final String txtTip1 = point.text1;
                View markViewText1 = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText1.findViewById(R.id.marker_icon);
                this.addViaPointMarker(map, point, markerList, txtTip1, markViewText1, baseMarkerIconView,
                        point.latLng1, zIndex, point.offsetX1, point.offsetY1);
                // A text first side leaves nothing to reuse, so side two's fallback will be null.
                imgIcon1 = null;
            } else if (point.icon1 != null) {
                final String txtTip1 = point.tipText;
                final String imgIcon;
                View inflate;
                ImageView baseMarkerIconView;
                if (TextUtils.isEmpty(txtTip1)) {
                    inflate = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) inflate.findViewById(R.id.marker_icon);
                } else {
                    inflate = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) inflate.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) inflate.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip1);
                    paint.setTextSize(baseMarkerIconTv.getTextSize());
                }

                if (!TextUtils.isEmpty(point.tipImage)) {
                    imgIcon = point.tipImage;
                } else {
                    imgIcon = null;
                }
                addViaPointMarker(map, point, markerList, imgIcon, inflate, baseMarkerIconView,
                        point.latLng1, zIndex, point.anchorX1, point.anchorY1);
                // Keeps the first side's image (possibly null) as side two's fallback.
                imgIcon1 = imgIcon;
            } else {
                imgIcon1 = null;
            }


            if (!TextUtils.isEmpty(point.text2)) {
                final String txtTip2  = point.text2;
                View markViewLeft = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseLeftIconView = (ImageView) markViewLeft.findViewById(R.id.marker_icon);
                this.addViaPointMarker(map, point, markerList, txtTip2, markViewLeft, baseLeftIconView,
                        point.latLng2, zIndex, point.offsetX2, point.offsetY2);
            } else if (point.icon2 != null) {
                final String txtTip4 = point.tipText2;
                final String imgIcon4;
                View markViewRight;
                ImageView baseRightIconView;
                if (TextUtils.isEmpty(txtTip4)) {
                    markViewRight = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseRightIconView = (ImageView) markViewRight.findViewById(R.id.marker_icon);
                } else {
                    markViewRight = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseRightIconTv = (TextView) markViewRight.findViewById(R.id.tip_tv);
                    baseRightIconView = (ImageView) markViewRight.findViewById(R.id.marker_icon);
                    baseRightIconTv.setText(txtTip4);
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(baseRightIconTv.getTextSize());
                }
                if (!TextUtils.isEmpty(point.tipImage2)) {
                    imgIcon4 = point.tipImage2;
                } else {
                    // If side two has no tipImage2, it borrows side one's image. For example, with
                    // tipImage "a" and an empty tipImage2, both markers load "a"; if side one was
                    // text, side two gets null.
                    imgIcon4 = imgIcon1;
                }
                this.addViaPointMarker(map, point, markerList, imgIcon4, markViewRight, baseRightIconView,
                        point.latLng2, zIndex, point.anchorX2, point.anchorY2);
            }
        }

    }

    public final void addViaPointMarker(AMap map, PassengerWayPoint wayPoint, List<Marker> markerList, String imgIcon, View markView, ImageView baseMarkerIconView, LatLng latLng, int zIndex, double offsetX, double offsetY) {
        // A null or empty path skips loading, and a null bitmap leaves the layout's icon
        // unchanged.
        if (!TextUtils.isEmpty(imgIcon)) {
            Bitmap tipImage = BitmapLoader.loadBitmap(ajxContext, imgIcon);
            if (tipImage != null) {
                baseMarkerIconView.setImageBitmap(tipImage);
            }
        }


        // Every via marker gets the title "passengerVia", which tags it among other markers.
        Marker marker = map.addMarker(buildMarkerOptions(latLng, markView, offsetX, offsetY));
        marker.setTitle("passengerVia");

        // Type 3 markers take the caller's zIndex. Others sit half a level under their waypoint,
        // for example zIndex 3 becomes 2.5.
        if (wayPoint.type == 3) {
            marker.setZIndex((float) zIndex);
        } else {
            marker.setZIndex(wayPoint.zIndex - 0.5f);
        }

        // The caller's list receives each marker, and the caller owns removing them later.
        markerList.add(marker);
    }

    /**
     * Needs mapController set; the string goes through unchanged.
     */
    public void notifyOrderState(String orderState) {
        this.mapController.handleOrderState(orderState);
    }

    /**
     * 显示等待信息气泡。
     *
     * <p>以标记点为右下角建立与气泡同尺寸的透明多边形；当前位置落在其中（或未能建立多边形）时
     * 气泡朝右，否则（含无定位时）朝左。</p>
     *
     * @param navEvent 事件数据
     */
    public final void showWaitInfo(NaviEvent navEvent) {
        LinearLayout waitLayout = this.bottomLayout.findViewById(R.id.waitInfo_container);
        TextView tipTitle = this.bottomLayout.findViewById(R.id.tip_title);
        TextView tipContent = this.bottomLayout.findViewById(R.id.tip_content);
        tipTitle.setText(navEvent.title);

        // The literal string "null" is treated like empty content. The content view is then GONE,
        // so it takes no space in the bubble.
        final boolean tipContentVisible = !"null".equals(navEvent.content) && !TextUtils.isEmpty(navEvent.content);
        if (tipContentVisible) {
            tipContent.setVisibility(View.VISIBLE);
            tipContent.setText(navEvent.content);
        } else {
            tipContent.setVisibility(View.GONE);
        }

        LatLng markLatlng =  navEvent.latLng;
        LatLng myLocationLatlng = null;
        Location location = ServiceLocator2.get(LocationProvider.class).getLocation(false);
        final boolean direction;
        if (location != null) {
            myLocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            // The mark's screen point is used as the bottom-right corner of a rectangle the size
            // of the bubble.
            Point markPoint = MapProjection.toPoint(map, (float) markLatlng.latitude, (float) markLatlng.longitude);
            int right = markPoint.x;
            int bottom = markPoint.y;

            // UNSPECIFIED specs let the layout report its natural size, which is then turned into
            // map coordinates.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            bottomLayout.measure(w, h);

            int measuredWidth = bottomLayout.getMeasuredWidth();
            int measuredHeight = bottomLayout.getMeasuredHeight();

            // For example, a mark at (500, 800) with a 300x120 bubble gives a rectangle from (200,
            // 680) to (500, 800).
            int top = bottom - measuredHeight;
            int left = right - measuredWidth;

            PolygonOptions polygonOptions = new PolygonOptions();
            LatLng topLeft = MapProjection.toLatLng(map, left, top);
            LatLng topRight = MapProjection.toLatLng(map, right, top);
            LatLng bottomRight = MapProjection.toLatLng(map, right, bottom);
            LatLng bottomLeft = MapProjection.toLatLng(map, left, bottom);
            polygonOptions.add(topLeft).add(topRight).add(bottomRight).add(bottomLeft);
            polygonOptions.strokeColor(Color.TRANSPARENT);
            polygonOptions.fillColor(Color.TRANSPARENT);
            // Both stroke and fill are transparent, so the polygon is never seen; it only serves
            // the contains test. It is added to the shared list so clear() forgets it.
            polygon = this.map.addPolygon(polygonOptions);
            if (polygon != null) {
                MapRouteHelper.overlays.add(polygon);
            }
        }
        // With no location the bubble always faces left. With a location, it faces right when the
        // polygon could not be added or contains the current position.
        if (location != null && (polygon == null || polygon.contains(myLocationLatlng))) {
            direction = true;
        } else {
            direction = false;
        }
        if (direction) {
            waitLayout.setBackgroundResource(R.drawable.ic_bubble_right_bg);
        } else {
            waitLayout.setBackgroundResource(R.drawable.ic_bubble_left_bg);
        }

        // One descriptor is stored both in the shared helper and in startMark, so clear() recycles
        // it through startMark.
        MapRouteHelper.bubbleIcon = startMark = BitmapDescriptorFactory.fromView(bottomLayout);
        // Anchor x 0 puts the bubble's left edge at the mark so it extends right; 1 makes it
        // extend left. Anchor y 1 puts its bottom edge at the mark.
        MarkerOptions hudTipOptions = new MarkerOptions()
                .anchor(direction ? 0.f : 1.0f, 1.f)
                .position(markLatlng)
                .icon(startMark)
                .zIndex(4.f);
        // The marker is kept in destMarker for clear() and is also listed in the shared overlays.
        destMarker = this.map.addMarker(hudTipOptions);
        MapRouteHelper.overlays.add(destMarker);
    }

    public void setHUDMode(boolean isHudMode) {
        this.isHudMode = isHudMode;
    }

    /**
     * 将 naviInfo 数据写入 jsonObject。
     *
     * @param naviInfo AMap 导航引擎推送的 NaviInfo
     * @param jsonObject 基础 data 对象
     * @throws JSONException 序列化异常时抛出
     */
    public final void handleNaviInfo(@NonNull NaviInfo naviInfo, @NonNull JSONObject jsonObject) throws JSONException {
        // When sync is off, jsonObject is left exactly as passed in.
        if (!isNaviInfoSyncEnabled()) {
            return;
        }
        // The writing into jsonObject is done by NaviInfoHandler, created with false as its second
        // argument.
        NaviInfoHandler.create(naviInfo, false).handle(jsonObject);
    }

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
    public void setWayPointVisible(boolean visible) {
        // Stores the flag, and when more than one page is on ActivityStack it also finishes the
        // top page.
        wayPointVisible = visible;
        List<NaviPageEntry> pages = ActivityStack.getPageList();
        if (pages != null && pages.size() > 1) {
            ActivityStack.getTopPage().finish();
        }
    }

    @Override
    public void getRouteInfo(JsFunctionCallback callback) {
        // Only stores the callback; onRouteStart sets it back to null.
        naviCallback = callback;
    }

    @Override
    public void setNetworkNaviClosed(boolean isNetworkNaviClosed) {
        isNaviStarted = isNetworkNaviClosed;
    }

    @Override
    public void onComplete() {
        // Once completed is true the whole completion step is skipped.
        if (this.completed) {
            return;
        }
        if (mapController != null) {
            // orderStage, the JavaScript message and setOrderStatus all use 4. The map calls below
            // still run if building the message throws, because that exception is caught first.
            orderStage = 4;
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "onComplete");
                // When reached from setOrderState this already holds the new state, e.g. 75000,
                // because lastOrderState is stored before the switch runs.
                obj.put("mLastOrderState", lastOrderState);
                obj.put("orderState", "4");
                ServiceLocator2.get(JsBridge.class).callJs("initOrder", obj.toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            mapController.setOrderStatus(4);
            mapController.setNormalWayPointVisible(false);
        }
    }

    public JsFunctionCallback jsCallback;

    /**
     * Starts at 0, so the first call to setOrderState with any non-zero state takes the full
     * change path.
     */
    public int lastOrderState;

    public boolean arrived = false;

    /**
     * A String that starts as "0", not null, so readers can use it before any cross data has been
     * received.
     */
    public String crossState = "0";

    public boolean completed = false;

    @Override
    public void setOrderState(int state) {
        // Repeating the same state is ignored, so notifications and handlers fire once per
        // transition.
        if (lastOrderState != state) {
            retryCount = 0;
            canRetry = true;
            retryMultiplier = 1;
            resetRouteState();
            lastOrderState = state;
            isRouteCalculated = false;
            // Any state above 55000 clears overlays first, e.g. 65000 or 75000, while 55000 itself
            // does not.
            if (state > 55000) clearOverlays();
            // clearsLabels is true for 35000 and for every state from 65000 upward, including
            // values with no case below, such as 70000.
            boolean clearsLabels = state == 0x88b8 || state >= 0xfde8;
            try {
                if (clearsLabels && latLngLabels != null && latLngLabels.size() > 0) {
                    latLngLabels.clear();
                }
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "onAjxOrderStateChange");
                obj.put("orderState", "" + state);
                ServiceLocator2.get(JsBridge.class).callJs("sdkSetOrderState", obj.toString());
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            // The parent is updated after the JavaScript notification and before the per-state
            // handlers below.
            super.setOrderState(state);

            switch (state) {
                case 0x88b8: // 35000
                    onPickup();
                    break;
                case 0xafc8: // 45000
                    onPickup();
                    break;
                case 0xd6d8: { // 55000
                    // Zeroing retainDistance and estimatedTime stops queryAllRouteEta from
                    // answering its callback until both are set again.
                    retainDistance = 0.0f;
                    estimatedTime = 0;
                    startVoiceOrders.remove(getOrderId());
                    startVoiceInfos.remove(getOrderId());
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
            RouteStateNotifier.notifyState(routeRef, state);
        }
    }

    @Override
    public void removeWayPoint(LatLng latLng) {
        mapController.removePoint(latLng);
        mapController.invokeAction("removeNormalWayPoint");
    }

    @Override
    public void updateProgress(int progress) {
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
        if (progress < 0) {
            mapController.setProgressVisible(false);
        } else {
            mapController.setProgressVisible(true);
            mapController.setProgress(progress);
        }
    }

    @Override
    public void queryRemainingWayPoints(JsFunctionCallback callback) {
        JSONArray routeArray = getRouteLatLngJson();
        // The same array goes to the callback and into the sctxNaviService message; a null
        // callback still lets the message go out.
        if (callback != null) {
            callback.callback(routeArray);
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "getNormalRemainingWayPoint");
            obj.put("data", routeArray);
            ServiceLocator2.get(JsBridge.class).callJs("sctxNaviService", obj.toString());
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
        if (retainDistance > 0.0f && estimatedTime > 0L) {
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
            obj.put("remainingDistance", retainDistance);
            obj.put("estimatedTime", estimatedTime);
            ServiceLocator2.get(JsBridge.class).callJs("sctxModule", obj.toString());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void setCarVisible(boolean visible) {
        MapController controller = this.mapController;
        // Toggles the route polyline held by mapController; nothing happens until both the
        // controller and its polyline exist.
        if (controller != null && controller.getPolyline() != null) {
            this.mapController.getPolyline().setVisible(visible);
        }
    }

    @Override
    public void getCarInfo(JsFunctionCallback callback) {
        jsCallback = callback;
    }

    @Override
    public void setEndPointVisible(boolean visible) {
        MapController controller = this.mapController;
        if (controller != null && controller.getDestMarker() != null) {
            this.mapController.getDestMarker().setVisible(visible);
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
                    Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, icon);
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
            // state from routeSentStates when it is listed there.
            if (routeJson.equals(cachedRouteJson)) {
                calcStage = "setNormalWayPoint_route";
            } else {
                if (routeSentStates != null && routeSentStates.contains(getOrderState())) {
                    // Integer.valueOf makes List.remove(Object) apply, so the value is removed
                    // rather than the element at that index.
                    routeSentStates.remove(Integer.valueOf(getOrderState()));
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
        // The z-index counter is reset even when the data has no passengersWay.
        resetStartEndZIndex();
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
                // Each passenger's markers get a z-index two below the previous one, e.g. a start
                // of 10 gives 10, 8 and 6 for three passengers.
                int zIndex = getMarkerZIndex("startEnd");
                for (PassengerWayPoint point : pathSegments) {
                    addViaPointMarkers(map, point, markers, zIndex);
                    zIndex -= 2;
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
                    Location location = ServiceLocator2.get(LocationProvider.class).getLocation(true);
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
        passengerInfoCallback = callback;
    }

    @Override
    public void getRouteDetail(JsFunctionCallback callback) {
        routeDetailCallback = callback;
    }

    /**
     * An empty iconUrl passes a null icon to calcWalkRoute; otherwise the bitmap is loaded through
     * ajxContext first.
     */
    public final void drawRoute(LatLng startPoint, LatLng endPoint, String iconUrl) {
        BitmapDescriptor icon = null;
        if (!TextUtils.isEmpty(iconUrl)) {
            icon = BitmapDescriptorFactory.fromBitmap(BitmapLoader.loadBitmap(ajxContext, iconUrl));
        }
        calcWalkRoute(startPoint, endPoint, icon);
    }

    public String orderExtra;

    public int mapPadding;

    public boolean isRouteShown = false;

    // 偏航提示点位 -> 提示内容
    public AtomicLong labelPathId = new AtomicLong(0L);

    public Bitmap turnIcon = null;

    /**
     * Written by onNaviInfoUpdate only while diyNaviEnabled is set, so otherwise it may still be
     * null or hold an older update.
     */
    public NaviInfo lastNaviInfo = null;

    /**
     * Mirrors the last weak-GPS flag from onGpsSignalWeak, but only while diyNaviEnabled is set.
     */
    public boolean isGpsWeak = false;

    public AMapNaviCross crossInfo = null;

    @Override
    public void showWaitRoute(String params) {
        // Acts only on a non-empty payload while the order state is 55000; in every other case it
        // just clears the overlays.
        if (!TextUtils.isEmpty(params) && getOrderState() == 55000) {
            try {
                // 每次展示前先清空覆盖物
                clearOverlays();

                ArrayList<LatLng> points = new ArrayList<LatLng>();
                JSONObject jsonObject = new JSONObject(params);
                final String routeText = jsonObject.optString("route");
                // The "route" field holds a JSON string, not an object, so it is parsed a second
                // time.
                JSONObject routeJson = new JSONObject(routeText);
                String pointsText = routeJson.optString("points");

                String positionText = routeJson.optString("position");
                LatLng position;
                // optString yields the literal "null" for a JSON null, so that string is rejected
                // along with empty. Input is "lng,lat": "116.4,39.9" gives LatLng(39.9, 116.4).
                if (!"null".equals(positionText) && !TextUtils.isEmpty(positionText)) {
                    String[] split = positionText.split(",");
                    position = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                } else {
                    position = null;
                }

                String anchorPoint = jsonObject.optString("anchorPoint");
                LatLng anchor;
                // anchorPoint is read from the outer object, not from the route. Each coordinate
                // is rounded to six decimals through DecimalFormat and parsed back, so 116.1234567
                // becomes 116.123457.
                if (!"null".equals(anchorPoint) && !TextUtils.isEmpty(anchorPoint)) {
                    String[] split = anchorPoint.split(",");
                    DecimalFormat df = new DecimalFormat("0.000000");
                    String latitude = df.format(Double.parseDouble(split[1]));
                    String longitude = df.format(Double.parseDouble(split[0]));
                    anchor = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } else {
                    anchor = null;
                }

                String tips = jsonObject.optString("tips");
                String title;
                String content;
                String iconUrl;
                // Without tips, title, content and iconUrl are empty strings, and the info window
                // below is skipped.
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips)) {
                    JSONObject tipsObj = new JSONObject(tips);
                    title = tipsObj.optString("title");
                    content = tipsObj.optString("content");
                    iconUrl = tipsObj.optString("iconUrl");
                } else {
                    title = "";
                    content = "";
                    iconUrl = "";
                }

                // 点串以分号分隔，每个点为 "经度,纬度"
                if (!TextUtils.isEmpty(pointsText)) {
                    String[] pointArray = pointsText.split(";");
                    if (pointArray.length > 0) {
                        for (String point : pointArray) {
                            String[] split = point.split(",");
                            // Segments without exactly two comma-separated parts are skipped. A
                            // part that is not a number throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            if (split.length == 2) {
                                double longitude = Double.parseDouble(split[0]);
                                double latitude = Double.parseDouble(split[1]);
                                points.add(new LatLng(latitude, longitude));
                            }
                        }
                    }
                }

                final NaviEvent naviEvent = new NaviEvent(points, position, anchor,
                        title, content, iconUrl, null);

                // 使用指定的布局文件创建InfoWindow视图
                bottomLayout = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication())
                        .inflate(R.layout.wait_info_window, null);

                final ImageView markerIcon = (ImageView) bottomLayout.findViewById(R.id.marker_icon);
                // The info window needs both tips and a parsed position. With an icon URL,
                // onNaviEvent runs only from the preload callback, after the load succeeds or
                // fails. Without one, showWaitInfo runs at once with the icon hidden.
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips) && position != null) {
                    if (!"null".equals(iconUrl) && !TextUtils.isEmpty(iconUrl)) {
                        // 预加载图标
                        ImageCache.getInstance(mContext)
                                .preLoad(getAjxContext(), naviEvent.iconUrl, new ImageCallback() {
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        markerIcon.setVisibility(View.INVISIBLE);
                                        onNaviEvent(NaviMapController.this, naviEvent);
                                    }

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        // The loaded bitmap is attached to the event before
                                        // onNaviEvent receives it.
                                        naviEvent.iconBitmap = bitmap;
                                        markerIcon.setVisibility(View.VISIBLE);
                                        markerIcon.setImageBitmap(bitmap);
                                        onNaviEvent(NaviMapController.this, naviEvent);
                                    }

                                    @Override
                                    public void onGifLoaded(GifDrawable drawable) {
                                    }
                                });
                    } else {
                        markerIcon.setVisibility(View.INVISIBLE);
                        showWaitInfo(naviEvent);
                    }
                }

                // Nothing is drawn or reported for an empty point list, so only non-empty routes
                // produce a polyline and an event.
                final int size = points.size();
                if (size > 0) {
                    // 上报 showWaitRoute 点数
                    JSONObject js = new JSONObject();
                    js.put("action", "showWaitRoute");
                    js.put("overlaysCount", size);
                    ServiceLocator2.get(JsBridge.class).sendEvent("sctxNavi", js.toString());
                    // 创建 Polyline 并添加到地图
                    Polyline polyline = routePolyline = map.addPolyline(
                            new PolylineOptions()
                                    .zIndex(2f)
                                    .width(MapRouteHelper.dpToPx(
                                            AMapAppGlobal.getApplication(),
                                            30))
                                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                                    .setCustomTexture(
                                            BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green))
                                    .addAll(points));
                    MapRouteHelper.polylines.add(polyline);
                }

                // 以上车点为中心取锚点的对称点，使两点都在视野内
                LatLng pickUpPos = pickUpLatLng;
                LatLng targetCarPos = anchor;
                // Mirrors the anchor through the pickup point. Pickup (39.90, 116.40) and anchor
                // (39.91, 116.42) give (39.89, 116.38), so the bounds of the mirror point and the
                // anchor are centred on the pickup. If either point is null, the camera is not
                // moved.
                LatLng carPos = (pickUpPos != null && targetCarPos != null)
                        ? new LatLng((2 * pickUpPos.latitude) - targetCarPos.latitude, (2 * pickUpPos.longitude) - targetCarPos.longitude)
                        : null;
                if (carPos != null) {
                    // The padding order is left, right, top, bottom; mapPadding, as last stored by
                    // updateCamera, is the bottom padding.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(
                            LatLngBounds.builder().include(carPos).include(targetCarPos).build(),
                            leftOffset,
                            rightOffset,
                            topOffset,
                            mapPadding
                    );
                    map.moveCamera(cameraUpdate);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        } else {
            clearOverlays();
        }
    }

    public Bitmap modeCrossImage = null;

    @Override
    public void bindJsCallback(JsFunctionCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @Override
    public void setCarIconType(int type) {
        if (mapController != null) {
            mapController.setCarIconType(type);
        }
    }

    /**
     * 设置多路线导航模式，并上报给 JS
     */
    @Override
    public void setMultipleRouteNaviMode(boolean visible) {
        // Before a controller exists, or after destroyNavi, this does nothing and sends no event.
        if (mapController == null) return;
        try {
            // The flag is forwarded as the multiple-route navi mode, and the same value is
            // reported to JS with the order id and state.
            mapController.setMultipleRouteNaviMode(visible);
            JSONObject obj = new JSONObject();
            obj.put("orderId", getOrderId());
            obj.put("action", "setMultipleRouteNaviMode");
            obj.put("value", visible);
            obj.put("orderState", getOrderState());
            ServiceLocator2.get(JsBridge.class).sendEvent("sctxNaviService", obj.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onOrderFinish() {
        // Drops only routeDetailCallback; the other callbacks stay until destroyNavi.
        routeDetailCallback = null;
    }

    @Override
    public void onOrderCancel() {
        routeCallback = null;
    }

    @Override
    public void onNaviReset() {
        reCalculateRoute();
    }

    /**
     * 设置停车位是否显示
     */
    @Override
    public void setParkingPosVisible(boolean visible) {
        if (mapController != null && mapController.getParkingMarker() != null) {
            mapController.getParkingMarker().setVisible(visible);
        }
    }

    @Override
    public void updateTipList(String params, JsFunctionCallback callback) {
        // The callback is stored even when the payload is later rejected or empty.
        this.labelReachedCallback = callback;
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String path_id = jsonObject.optString("path_id");
            String orderId = jsonObject.optString("orderId");
            String yaw_notice_list = jsonObject.optString("yaw_notice_list");
            // Tips for a different order, or a missing list, are ignored, and the previous labels
            // stay in place.
            if ("null".equals(orderId) || TextUtils.isEmpty(orderId) || !orderId.equals(getOrderId()) || "null".equals(yaw_notice_list) || TextUtils.isEmpty(yaw_notice_list)) {
                return;
            }
            // Labels are cleared only after validation passes, so a rejected payload never wipes
            // the current set.
            latLngLabels.clear();
            JSONObject jsonTip = new JSONObject(); // showTip, tipContent
            for (int i = 0, yaw_notice_listSize = (new JSONArray(yaw_notice_list)).length(); i < yaw_notice_listSize; i++) {
                JSONArray jsonArray = new JSONArray(yaw_notice_list);
                JSONObject yaw_notice = new JSONObject(jsonArray.getString(i));

                String start = yaw_notice.optString("start");
                String end = yaw_notice.optString("end");

                LatLng pos;

                String tipContent = yaw_notice.optString("tipContent");
                // One jsTip object is reused across entries, but each put stores its toString()
                // snapshot. A start point gets showTip true and an end point gets showTip false,
                // both with the same tipContent.
                jsonTip.put("tipContent", tipContent);

                if (!TextUtils.isEmpty(start)) {
                    JSONObject jsonObject1 = new JSONObject(start);
                    jsonTip.put("showTip", true);
                    // A missing lat or lon becomes NaN through optDouble.
                    pos = new LatLng(jsonObject1.optDouble("lat"), jsonObject1.optDouble("lon"));
                    latLngLabels.put(pos, jsonTip.toString());
                }

                if (!TextUtils.isEmpty(end)) {
                    JSONObject jsonObject1 = new JSONObject(end);
                    jsonTip.put("showTip", false);
                    pos = new LatLng(jsonObject1.optDouble("lat"), jsonObject1.optDouble("lon"));
                    latLngLabels.put(pos, jsonTip.toString());
                }
            }
            // Stores path_id parsed as a long. An empty or non-numeric value throws
            // NumberFormatException, which the JSONException handler does not catch; by then
            // latLngLabels has already been rebuilt.
            this.labelPathId.set(Long.parseLong(path_id));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void updateCamera(final int leftOffset, final int topOffset, final int rightOffset, final int mapPadding) {

        final boolean isOpenTraffic = map.isTrafficEnabled();
        // The stored field becomes the bottom padding in showWaitRoute. The calls below use the
        // parameter, so they always get the caller's value.
        if (getOrderState() == 55000) {
            this.mapPadding = mapPadding;
        } else {
            this.mapPadding = 0;
        }

        if (naviMode == 0) {
            // Outside navigation, service type 3 centres on startPoint at zoom 16; any other type
            // fits the pickup and destination into the padded view.
            if (serviceType != 3) {
                MapRouteHelper.zoomToRoute(map, pickUpLatLng, endLatLng, leftOffset, topOffset, rightOffset, mapPadding);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16.0F));
            }
        } else {
            if (mapController == null) return;
            // The controller takes the padding as left, right, top, bottom, which differs from
            // this method's parameter order.
            mapController.setMapPadding(leftOffset, rightOffset, topOffset, mapPadding);
            mapController.refreshCamera();
            isNaviRunning = true;
            // The traffic state is read before the controller calls. When it was off, it is
            // explicitly set off again afterwards.
            if (!isOpenTraffic) {
                map.setTrafficEnabled(isOpenTraffic);
            }
        }
    }

    // 销毁标记
    @Override
    public void destroyNavi(String destroyReason) {

        // Teardown runs in this order: global cleaners and overlays, the map controller, markers,
        // the cross overlay, the navi service, audio, order state, network listener, and finally
        // the fields.
        NaviCleaner.clear();

        clearOverlays(); // 清除地图覆盖物

        if (naviView != null && isInNavi()) {
            naviView.setMode(0);
        }
        NaviSessionManager.getInstance().clearTasks();
        if (mapController != null) {

            // 上报 SCTX 销毁来源
            try {
                JSONObject destroyEvent = new JSONObject();
                destroyEvent.put("action", "destroySCTX");
                destroyEvent.put("orderId", getOrderId());
                destroyEvent.put("source", destroyReason);
                // The source string and this object's toString() are reported so JS can tell which
                // instance was destroyed.
                destroyEvent.put("DriverRouteManager", "" + this);
                ServiceLocator2.get(JsBridge.class).sendEvent("initOrder", destroyEvent.toString());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // 统一清理监听器和资源
            mapController.setRouteListener(null);

            selectRouteListener = null;

            mapController.setSelectRouteListener(null);

            mapController.setStatusListener(null);

            mapController.destroy();

            mapController = null;

            NaviStateHolder.getInstance().activeController = null;

            infoWindowAdapter = null;

            // 清除全局静态实例
            NaviSessionManager.getInstance().getRouteCache().clear();
            // The static references are cleared only here, so they survive a destroy that runs
            // when mapController is already null.
            INSTANCE.set(null);

            currentInstance = null;

        }

        // 清理Marker
        if (markers != null && markers.size() > 0) {
            // Each marker is hidden, removed from the map and destroyed; the list is then emptied
            // but kept.
            for (Marker marker : markers) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }
            markers.clear();
        }

        if (crossOverlay != null) {
            crossOverlay.remove();
        }

        if (null != naviService) {
            // Navigation is stopped before the listeners are removed and the service is destroyed;
            // the listener fields are then nulled so they are not reused.
            naviService.stopNavi();
            naviService.removeParallelRoadListener(parallelRoadListener);
            naviService.removeAMapNaviListener(naviListener);
            naviService.destroy();
            parallelRoadListener = null;
            naviListener = null;
            naviInfoListener = null;
            naviService = null;
        }

        // Audio is stopped only when the navigation is not shared.
        if (!isSharedNavi) {
            NaviAudioManager audioManager = NaviAudioManager.getInstance();
            audioManager.stopNavi();
        }

        OrderStateManager.getInstance().removeListener(getOrderId());

        // 移除网络监听器
        NetworkBridge bridge = ServiceLocator2.get(NetworkBridge.class);
        bridge.removeObserver(networkListener);

        // 重置所有回调和状态
        naviCallback = null;
        routeDetailCallback = null;
        etaQueryCallback = null;
        routeCallback = null;
        jsCallback = null;
        crossCallback = null;
        passengerInfoCallback = null;

        // Callbacks, cached navi state, icons and contexts are reset, so this instance keeps no
        // references to JS or Android contexts.
        destroyed = true;
        lastNaviInfo = null;
        isGpsWeak = false;
        laneInfo = null;
        laneState = "0";
        crossInfo = null;
        crossState = "0";
        modeCrossImage = null;
        modeCrossState = "0";
        naviInfo = null;
        ajxContext = null;
        mContext = null;
        turnIcon = null;
    }

    @Override
    public void updateViaPoint(String orderId, String viaPointJsonParam) {
        // isRefreshing and lastRouteStatus are set before parsing, so they change even when the
        // payload turns out to be invalid.
        isRefreshing = true;
        lastRouteStatus = naviView.getMode();
        LatLng endPosParam = null;
        LatLng pickUpPos = null;
        String pickUpPosIcon = null;
        String endPosIcon = null;

        try {
            JSONObject jsonParams = new JSONObject(viaPointJsonParam);
            // Expected shape: {"pickUpPos":{"lat","lon","icon"},"endPos":{"lat","lon","icon"}};
            // either part may be absent.
            if (jsonParams.has("pickUpPos")) {
                JSONObject pickUpPosTemp = jsonParams.optJSONObject("pickUpPos");
                if (pickUpPosTemp != null) {
                    pickUpPos = new LatLng(pickUpPosTemp.optDouble("lat"), pickUpPosTemp.optDouble("lon"));
                    pickUpPosIcon = pickUpPosTemp.optString("icon");
                }
            }
            if (jsonParams.has("endPos")) {
                JSONObject endPosTemp = jsonParams.optJSONObject("endPos");
                if (endPosTemp != null) {
                    endPosParam = new LatLng(endPosTemp.optDouble("lat"), endPosTemp.optDouble("lon"));
                    endPosIcon = endPosTemp.optString("icon");
                }
            }

            // 与上次数据相同则视为修改路线
            if (viaPointJsonParam.equals(cachedRouteJson)) {
                calcStage = "modification_route";
            } else {
                // Integer.valueOf makes remove() delete the state value from the list rather than
                // treat it as an index.
                if (routeSentStates != null && routeSentStates.contains(getOrderState())) {
                    routeSentStates.remove(Integer.valueOf(getOrderState()));
                }
            }

            // The raw string is cached and reported even if neither point parses, because the
            // early return comes later.
            cachedRouteJson = viaPointJsonParam;

            // 上报途经点数据
            JSONObject vp = new JSONObject();
            vp.put("action", "setOrderViaPoint");
            vp.put("value", viaPointJsonParam);
            ServiceLocator2.get(JsBridge.class).sendEvent("sctxModule", vp.toString());

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // With no usable point, nothing about the route changes beyond the cache and the event
        // already sent.
        if (pickUpPos == null && endPosParam == null) return;

        setEndPointIcon(endPosIcon);

        setStartPointIcon(pickUpPosIcon);

        // Dropping this order's start-voice marks means the guidance from the new points announces
        // its start again.
        startVoiceOrders.remove(getOrderId());
        startVoiceInfos.remove(getOrderId());

        isRouteShown = false;
        isNaviStarted = false;

        // Only the points that were supplied replace startPoint and endPoint; a missing one keeps
        // its earlier value.
        if (endPosParam != null) {
            endPoint = endPosParam;
        }

        if (pickUpPos != null) {
            startPoint = pickUpPos;
        }

        // The order is rebuilt from the updated points before the route is recalculated with the
        // reason "setOrderVia".
        createOrder();
        mapController.recalculateRoute("setOrderVia");
    }

    /**
     * Route JSON from the last callbackWithAction call; updateLayoutPadding reads its "padding"
     * object when the order state is 1.
     */
    public String lastPathJson;

    public int cameraSpeedLimit = 0;

    public int routeStatus = 0;


    /**
     * Latest fix from onLocationChange, recorded only while diyNaviEnabled is set and a navigation
     * service exists.
     */
    public AMapNaviLocation naviLocation = null;

    /**
     * Does nothing for an empty string. When the JSON has no "offset" object, the inherited
     * offsets keep their old values and still go to updateCamera.
     */
    public void bindNaviView(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(route);
                JSONObject offsetInfo = jsonObject.optJSONObject("offset");
                if (offsetInfo != null) {
                    // Offsets arrive in standard units and become whole pixels; a missing side
                    // defaults to 0.
                    leftOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("left", 0));
                    topOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("top", 0));
                    rightOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("right", 0));
                    bottomOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("bottom", 0));
                }
                // View options and the listener are set before the view is attached, and the
                // camera is fitted to the offsets only after attachment.
                naviView.getNaviView().setSCTXNaviViewOptions(naviConfig.getViewOptions());
                naviView.setNaviViewListener(naviViewListener);
                mapController.attachNaviView(naviView);
                updateCamera(leftOffset, topOffset, rightOffset, bottomOffset);
                mapController.setInfoWindowAdapter(infoWindowAdapter);

                naviView.getNaviView().onResume();

                // The success event is built only after every step above has run; a JSONException
                // skips it and is only logged.
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "bindMapView");
                obj.put("value", "2-bindMapView:success 绑定SCTXNaviView完成");
                ServiceLocator2.getService(JsBridge.class).sendEvent("initOrder", obj.toString());
            } catch (JSONException e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Builds new match-parent params on every call. When the early returns fire, those params are
     * stored but never applied to mapContainer.
     */
    public final void updateLayoutPadding(int orderState){
        this.layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Only state 1 reads padding from lastPathJson; any other state clears all four margins.
        if (orderState == 1) {
            if (lastPathJson == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(lastPathJson);
                if (jsonObject.has("padding")) {
                    JSONObject pd = jsonObject.optJSONObject("padding");
                    // Only top and bottom are converted to pixels
                    int left = pd.optInt("left");
                    int top = pd.optInt("top");
                    int right = pd.optInt("right");
                    int bottom = pd.optInt("bottom");
                    // Example: a "top" of 10 becomes whatever pixel count DimensionUtils gives for
                    // 10 units, while "left" 10 stays at 10 pixels.
                    top = (int) DimensionUtils.standardUnitToPixelPrecise((float) top);
                    bottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) bottom);
                    this.layoutParams.setMargins(left, top, right, bottom);
                } else {
                    return;
                }
            } catch (JSONException e1) {
                ErrorLogger.log(e1);
            }
        } else {
            this.layoutParams.setMargins(0, 0, 0, 0);
        }
        this.mapContainer.setLayoutParams(this.layoutParams);

    }

    /**
     * An empty URL or a bitmap that fails to load leaves the marker and the overlay options
     * unchanged.
     */
    public final void setEndPointIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.loadBitmap(this.ajxContext, iconUrl);
            if (bitmap != null) {
                Marker busMaker = mapController.getEndMarker();
                BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (busMaker != null) {
                    busMaker.setIcon(desc);
                }
                // Also stored in the overlay options, so the end marker keeps this icon when the
                // route overlay is drawn again.
                routeOverlayOptions.endPointIcon(desc);
            }
        }
    }

    /**
     * The cancel and agree listeners both call back with true and hide the cross view. Only agree
     * saves the agreement and requests the route.
     */
    public final void showDeclarePage(String pathJson, JsFunctionCallback callback) {
        NetworkRequest.track("dri-fullNavigatorsafe", "show", null);
        NaviDeclarePage.DeclareListener declareListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onAction() {
                setCrossShown(NaviMapController.this, false);
                if (diyNaviEnabled) {
                    NaviEventCenter.getInstance().dispatchEvent("onNaviError", null);
                }
                NetworkRequest.track("dri-fullNavigatorsafe", "cancelClick", null);
                if (getCallback(NaviMapController.this) != null) {
                    getCallback(NaviMapController.this).callback(true);
                }
            }
        };

        NaviDeclarePage.DeclareListener agreeListener = new NaviDeclarePage.DeclareListener() {
            @Override
            public void onAction() {
                saveNaviDeclareAgreed(true);
                NetworkRequest.track("dri-fullNavigatorsafe", "agreeClick", null);
                // In overview mode the route request is skipped, but the callback still fires.
                if (!isOverviewMode(NaviMapController.this)) {
                    requestRoute(NaviMapController.this, pathJson, callback);
                }
                if (getCallback(NaviMapController.this) != null) {
                    getCallback(NaviMapController.this).callback(true);
                }
                setCrossShown(NaviMapController.this, false);
            }
        };

        // A repeat call while agreeDialogShown is true builds the listeners but opens nothing.
        if (!agreeDialogShown) {
            agreeDialogShown = true;
            RouteResultListener mRouteResultListener = new RouteResultListener();
            mRouteResultListener.putObject("bundle_key_cancel_listener", declareListener);
            mRouteResultListener.putObject("bundle_key_agree_listener", agreeListener);
            ActivityStack.getInstance().startPage(NaviDeclarePage.class, mRouteResultListener);
        }
    }

    /**
     * Mirrors setEndPointIcon for the start marker and the overlay's start icon.
     */
    public final void setStartPointIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.loadBitmap(ajxContext, iconUrl);
            if (bitmap != null) {

                Marker busMaker = mapController.getStartMarker();
                BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (busMaker != null) {
                    busMaker.setIcon(desc);
                }

                routeOverlayOptions.startPointIcon(desc);
            }
        }
    }

    /**
     * Clears any pending refresh first, so only one is ever queued and each call moves the
     * deadline to 60 seconds after the latest call.
     */
    public void scheduleRefresh() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 60000L);
    }

    /**
     * The view is turned into the marker bitmap when the options are built.
     */
    public final MarkerOptions buildMarkerOptions(LatLng pos, View view, double anchorX, double anchorY) {
        MarkerOptions options = new MarkerOptions();
        options.position(pos);
        options.icon(BitmapDescriptorFactory.fromView(view));

        // Both anchors must lie in [0, 1]; for example, anchorX 1.2 with anchorY 0.5 drops both to
        // the centre (0.5, 0.5).
        if (anchorX >= 0 && anchorX <= 1 && anchorY >= 0 && anchorY <= 1) {
            options.anchor((float) anchorX, (float) anchorY);
        } else {
            options.anchor(0.5F, 0.5F);
        }
        return options;
    }

    /**
     * Returns at once unless diyNaviEnabled is true. The cross and type are saved before any JSON
     * is built.
     */
    public void showCrossImage(AMapNaviCross cross,String type) {

        if (!diyNaviEnabled) {
            return;
        }
        this.crossInfo = cross;
        this.crossState = type;

        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 5);

            JSONObject data = new JSONObject();
            data.put("value",type);

            // The cross bitmap is loaded into the custom cross view only for type "1" with a
            // non-null cross; other types change only the JSON reports.
            if (cross!=null && TextUtils.equals("1", type))
            {
                NaviSessionManager.getInstance().getCrossWayLayout().getmCustomCrossWayView().setRealBitmapInCrossWayView(cross);
            }

            dataJson.put("data", data);
            NaviJsBridge.getInstance().sendNaviInfo(dataJson.toString());

            // "action" is added after the first send, so only the JsBridge payload carries it.
            dataJson.put("action", "showCrossImg");
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxDiyNavi", dataJson.toString());
        } catch (JSONException e1) {
            ErrorLogger.log(e1);
        }
    }

    /**
     * Margins reset only when updateLayoutPadding has built params. setPageModeDefault is posted
     * 10 ms later, so it runs after exitNavi and after the callback is cleared.
     */
    public void resetView() {
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, 0);
            mapContainer.setLayoutParams(layoutParams);
        }
        mapContainer.postDelayed(() -> setPageModeDefault(), 10);
        exitNavi();
        callback = null;
    }

    /**
     * Like showCrossImage, this does nothing unless diyNaviEnabled is true. The lane info and type
     * are saved before the lane image is rendered.
     */
    public void showDriveWay(AMapLaneInfo info, String type) {

        if (!diyNaviEnabled) {
            return;
        }
        this.laneInfo = info;
        this.laneState = type;

        Bitmap bitmap=null;

        int laneW= 0;
        int laneH= 0;

        if (info!=null) {
            // The lane image is drawn by a DriveWayView and read back as a bitmap through a
            // view-based descriptor.
            DriveWayView driveWayView = new DriveWayView(mContext.getApplicationContext());
            driveWayView.loadDriveWayBitmap(info);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(driveWayView);
            bitmap = bitmapDescriptor.getBitmap();
        }

        // The lane view shows the bitmap only for type "1"; otherwise it is cleared and the
        // reported width and height stay 0.
        if (TextUtils.equals("1", type) && bitmap!=null){
            NaviSessionManager.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(bitmap);
            // Size is reported in standard units, converted from the bitmap's pixel size.
            laneW = (int) DimensionUtils.pixelToStandardUnit(bitmap.getWidth());
            laneH = (int) DimensionUtils.pixelToStandardUnit(bitmap.getHeight());
        }else {
            NaviSessionManager.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(null);

        }

        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 6);

            JSONObject data = new JSONObject();
            data.put("value",type);

            data.put("width", laneW);
            data.put("height", laneH);
            dataJson.put("data", data);

            NaviJsBridge.getInstance().sendNaviInfo(dataJson.toString());
        } catch (JSONException e1) {
            ErrorLogger.log(e1);
        }

        // This second event is separate from the first, so a failure in the first still lets it
        // run; its own exceptions are dropped without logging.
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "showDriveWay");
            obj.put("AMapLaneInfo",""+info);
            obj.put("type",type);
            // true only when the type is exactly "1".
            obj.put("value", !TextUtils.isEmpty(type) && TextUtils.equals(type, "1"));
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxDiyNavi", obj.toString());
        } catch (Exception e1) {
        }
    }

    /**
     * Does nothing when no navigation service is set.
     */
    public void switchParallel(int type) {
        if (naviService != null) {
            naviService.switchParallelRoad(type);
        }
    }

    /**
     * Both payloads share one try block, so a failure while building or sending the first skips
     * the JsBridge event.
     */
    public void sendGpsWeakState(boolean weak) {
        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 2);

            JSONObject data = new JSONObject();
            data.put("GPSiSWeak", weak);

            dataJson.put("data", data);
            NaviJsBridge.getInstance().sendGpsInfo(dataJson.toString());

            JSONObject obj = new JSONObject();
            obj.put("action", "updateGpsWeak_callBack");
            JSONObject valueJson = new JSONObject();
            valueJson.put("gpsWeak", weak);
            obj.put("value", valueJson);
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", obj.toString());
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
    }

    public void reCalculateRoute() {
        // Only order states from 25001 to 65000 inclusive go on. For example, 25000 returns and
        // 65000 continues.
        if (orderState > 65000 || orderState <= 25000) {
            return;
        }
        // Returns quietly when fine location permission has not been granted.
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // No navigation path or no calculated route: ask the page to recalculate the route
        if (naviService != null && naviService.getNaviPath() == null || !isRouteCalculated) {
            mapController.refreshRoute("noNaviPath");
            networkLost = false;
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "doReCalculateRoute");
                obj.put("orderState", getOrderState());
                ServiceLocator2.getService(JsBridge.class).sendEvent("sctxManager", obj.toString());
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Does nothing unless diyNaviEnabled is true. The cross image and its state are stored in
     * fields as well as sent, so the handler can read both.
     */
    public void postBitmapMessage(Bitmap crossImage, String state) {

        if (!diyNaviEnabled){
            return;
        }
        // Message 7 carries the image as its obj and is queued with no delay.
        if (handler!=null){
            this.modeCrossImage=crossImage;
            this.modeCrossState=state;

            Message message = handler.obtainMessage();
            message.what = 7;
            message.obj = crossImage;
            handler.sendMessage(message);
        }
    }

    /**
     * Resets the route index, reports the start, then clears isNaviStarted and puts the app and
     * the default navi into mode 0.
     */
    public final void startNavi(String pathJson, JsFunctionCallback callback) {
        this.routeIndex = 0;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getOrderId());
            obj.put("action", "startNavi");
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxNavi", obj.toString());
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
        this.isNaviStarted = false;
        NaviEventCenter.getInstance().setNaviMode(0);
        applyDefaultNavi(0);
        // With no network, the network is marked lost and a refresh is queued for 60 seconds later.
        if (!NetworkChecker.isNetworkAvailable(AMapAppGlobal.getApplication())) {
            this.networkLost = true;
            scheduleRefresh();
        }
    }

    @Override
    public void onNaviStop() {
        // Drops the cross callback so nothing more is sent through it after the stop.
        this.crossCallback = null;
    }

    /**
     * Moves the start or end point from walk-navigation JSON, clears per-order caches and rebuilds
     * the order before the route is refreshed.
     */
    @Override
    public void updatePointByWalk(String routeJson) {
        try {
            NaviRouteHelper2.reset();
            JSONObject json = new JSONObject(routeJson);

            if (json.has("point")) {
                JSONObject pointJson = json.optJSONObject("point");
                // A "point" key that is not an object ends the call, and the walkNavi event is
                // skipped too.
                if (pointJson == null) return;
                int orderState = json.optInt("orderState");
                int needWalkLine = json.optInt("needWalkLine");
                double lng = pointJson.optDouble("lon");
                double lat = pointJson.optDouble("lat");
                String iconUrl = pointJson.optString("icon");
                // The new point for either end.
                LatLng newPoint = new LatLng(lat, lng);
                LatLng walkEndPoint = this.replacedLatLng;
                // The default target for the walk line is the last pick-up point, or the order's
                // end point if there is none.
                if (walkEndPoint == null) {
                    walkEndPoint = endLatLng;
                }
                String iconUrlFinal = null;
                // Below 55000 the start point moves and the walk line goes to the pick-up point;
                // at exactly 65000 the end point moves. Any other state moves no marker and gives
                // the walk line a null icon.
                if (55000 > orderState) {
                    iconUrlFinal = TextUtils.isEmpty(replacedIcon) ? startIcon : replacedIcon;
                    walkEndPoint = this.replacedLatLng == null ? pickUpLatLng : replacedLatLng;
                    setStartPointIcon(iconUrl);
                    this.startPoint = newPoint;
                } else if (65000 == orderState) {
                    iconUrlFinal = TextUtils.isEmpty(replacedIcon) ? endIcon : replacedIcon;
                    setEndPointIcon(iconUrl);
                    this.endPoint = newPoint;
                }

                // The walk line is drawn only when needWalkLine is exactly 1; a missing key reads
                // as 0.
                if (needWalkLine == 1) {
                    drawRoute(newPoint, walkEndPoint, iconUrlFinal);
                }

                // The order's start-voice marks are cleared and both navi flags reset before
                // createOrder, so the rebuilt order starts fresh.
                this.startVoiceOrders.remove(getOrderId());
                this.startVoiceInfos.remove(getOrderId());
                this.isNaviRunning = false;
                this.isNaviStarted = false;
                createOrder();
                mapController.refreshRoute("updatePointByWalk");
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Runs even when the parsing above failed, and passes routeJson through unchanged as a
        // string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "updatePointByWalk");
            obj.put("data", routeJson);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.getService(JsBridge.class).sendEvent("walkNavi", obj.toString());
    }

    /**
     * Ignored once destroyed. Otherwise it stores the page tag and route JSON, which
     * updateLayoutPadding reads, then either opens the declaration page or starts navigation.
     */
    @Override
    public void callbackWithAction(String route, JsFunctionCallback jsCallback,
            com.valdevia.global.Callback callback, String actionType) {
        if (this.destroyed) {
            return;
        }
        this.pageTag = actionType;
        this.lastPathJson = route;
        boolean agree = isAgreeNaviDeclare();
        if (!agree) {
            showDeclarePage(route, jsCallback);
        } else {
            startNavi(route, jsCallback);
        }
        // The callback is stored only after showDeclarePage or startNavi returns. It is then told
        // whether the declaration was already agreed to.
        this.callback = callback;
        callback.callback(agree);
    }

    public NaviViewOptions viewOptions = new NaviViewOptions();

    public String callbackTag;

    public long lastTimestamp;

    public int pendingState;

    public boolean crossOverlayEnabled;

    public JsFunctionCallback auxCallback;

    public boolean naviReady = false;

    public boolean modeSwitched = false;

    // 已播报过开始导航语音的订单
    public final HashMap<String, String> startVoiceOrders = new HashMap<>();

    // 订单对应的开始导航语音信息（JSON）
    public final HashMap<String, String> startVoiceInfos = new HashMap<>();

    /**
     * Becomes true after the first start voice has been played; while true, playStartNaviVoice
     * only marks orders as handled and plays nothing.
     */
    public boolean startVoicePlayed = false;

    public boolean startVoiceRequested = false;

    /**
     * The upload result callback sets this back to true, whether or not the upload succeeded.
     */
    public boolean routeUploadIdle = true;

    /**
     * Starts at 1 and grows by one for every upload result received, failed ones included.
     */
    public int routeUploadCount = 1;

    public int errorCount = 0;

    public int reportCount = 0;

    public boolean waitingRoute = false;

    /** 网络状态监听器 */
    public NetworkObserver networkListener = new NetworkObserver() {
        @Override
        public void onNetworkStateChanged(NetworkState state) {
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "networkStateChanged");
            eventParams.put("isInNavi", "" + NaviMapController.this.isInNavi());
            eventParams.put("type", "" + state);
            // The lost flag is logged before this event updates it, so the event shows the state
            // from before the change.
            eventParams.put("hasCountDownNetwork", "" + NaviMapController.isNetworkLost(NaviMapController.this));
            ServiceLocator2.get(JsBridge.class).logEvent("sctxManager", eventParams);
            // When the connection drops, the lost flag is set first; the else branch depends on
            // that flag, so a later connected event only recalculates the route if a drop was
            // recorded.
            if (state == NetworkState.NONE) {
                // 断网：记录状态并提示
                NaviMapController.setNetworkLost(NaviMapController.this, true);
                ServiceLocator2.get(ToastService.class)
                        .showToast(ResourcesHolder.getResources().getString(R.string.error_network_failure_retry));
                // Runs after the toast so the refresh is scheduled even while offline.
                NaviMapController.this.scheduleRefresh();
            } else if (NaviMapController.isNetworkLost(NaviMapController.this)) {
                // 网络恢复
                NaviMapController.this.reCalculateRoute();
            }
        }
    };

    public boolean voiceQueueCleared = false;

    public boolean voiceSuffixEnabled = false;

    public Bitmap laneBitmap = null;

    public int lastLaneKey = -9999;

    public boolean laneVisible = false;

    public String laneId = "0";

    public Bitmap crossBitmap = null;

    public String locationId = "0";

    public int locationType = 1;

    public AMapNaviLocation lastLocation = null;

    public int naviStatusCode = 201;

    public final NaviViewListener naviViewListener = new NaviViewListener() {
        private void resetDisplayMode() {
            // Called through postDelayed from onNaviBackClick, so the display mode is reset only
            // after the new layout params have been applied.
            NaviMapController.getNaviView(NaviMapController.this).setDisplayMode(0);
        }

        // 相对路径按当前页面的 js 路径解析
        public final String resolvePagePath(String path) {
            // A path with no scheme is resolved against the folder of the current page's js path;
            // for example, with jsPath "a/b/page.js" the base is "a/b/". If jsPath has no "/",
            // lastIndexOf gives -1, so the base becomes the empty string.
            String url = PathUtils.preProcessUrl(path);
            String scheme = Uri.parse(url).getScheme();
            String jsPath = NaviMapController.getAjxContext(NaviMapController.this).getJsPath();
            return TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(jsPath)
                    ? PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf("/") + 1), url) : url;
        }

        @Override
        public void onMapTypeChanged(NaviViewOptions.MapTypeEvent event) {
            // Only map types 3 and 6 give mapMode 1 and every other type gives 2. For example,
            // type 3 gives 1, and when the stored mode is already 1 nothing is notified or logged.
            int mapType = ServiceLocator2.get(MapProvider.class).getAMap().getMapType();
            int mapMode;
            if (mapType != 3 && mapType != 6) {
                mapMode = 2;
            } else {
                mapMode = 1;
            }
            if (NaviMapController.getMapMode(NaviMapController.this) != mapMode) {
                // The mode is stored on the controller before NaviEventCenter and onMapModeChanged
                // are told, so listeners that read it back get the new value.
                NaviMapController.setMapMode(NaviMapController.this, mapMode);
                NaviEventCenter.getInstance().setMapMode(mapMode);
                NaviEventCenter.getInstance().notifyMapMode(mapMode);
                NaviMapController.this.onMapModeChanged(mapMode);
                Map<String, String> eventParams = new ArrayMap<>();
                eventParams.put("action", "onMapTypeChanged");
                eventParams.put("orderId", NaviMapController.this.getOrderId());
                eventParams.put("mapMode", "" + mapMode);
                ServiceLocator2.get(JsBridge.class).logEvent("sctxNaviService", eventParams);
            }
        }

        @Override
        public void onTrackModeChanged(NaviViewOptions.TrackModeEvent event) {
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "sdk.changeTrackMode");
            eventParams.put("type", "" + event);
            eventParams.put("state", NaviPrefsManager.getInstance().getPrefs().getString("caption", ""));
            ServiceLocator2.get(JsBridge.class).logEvent("sctxNaviService", eventParams);
        }

        @Override
        public boolean onNaviBackClick() {
            // Clears the margins and reapplies the same params object, so the navigation layout is
            // shown without any offset after leaving.
            NaviMapController.this.layoutParams.setMargins(0, 0, 0, 0);
            NaviMapController.getNaviLayout(NaviMapController.this).setLayoutParams(NaviMapController.this.layoutParams);
            // The 10 ms delay runs the display mode reset on a later turn of the message loop,
            // after the layout change above.
            NaviMapController.getNaviLayout(NaviMapController.this).postDelayed(() -> resetDisplayMode(), 10L);
            // The center state is set to 2 before exitNavi runs and before onStopNavi is
            // dispatched.
            NaviEventCenter.getInstance().setState(2);
            NaviMapController.callExitNavi(NaviMapController.this);
            NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
            return true;
        }

        @Override
        public void onNaviViewShowMode(int mode) {
            // The JS show-mode callback is optional; when it is absent, only the native handling
            // below takes place.
            if (NaviMapController.getShowModeCallback(NaviMapController.this) != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("orderId", NaviMapController.this.getOrderId());
                    object.put("type", 2);
                    object.put("mode", mode);
                    NaviMapController.getShowModeCallback(NaviMapController.this).callback(object.toString());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // Car following is turned on only the first time mode 1 is reported while in
            // navigation; later mode 1 reports leave the view as it is.
            if (mode == 1 && NaviMapController.this.isInNavi()
                    && !NaviMapController.isCarFollowing(NaviMapController.this)) {
                NaviMapController.setCarFollowing(NaviMapController.this, true);
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                NaviMapController.getNaviView(NaviMapController.this).getSctxNaviView().setNaviShowMode(1);
            }
            if (NaviMapController.this.diyNaviEnabled) {
                // The view mode is mapped to a projection message type: 1 gives 9, 2 gives 8, and
                // any other mode gives 7.
                int messageType = mode == 1 ? 9 : mode == 2 ? 8 : 7;
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", messageType);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    object.put("data", data);
                    NaviJsBridge.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "onNaviViewShowMode");
            eventParams.put("type", "" + mode);
            ServiceLocator2.get(JsBridge.class).logEvent("sctxNaviService", eventParams);
        }

        @Override
        public void onOverviewButtonClick() {
            NaviMapController.setCarFollowing(NaviMapController.this, false);
            NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
            NaviMapController.getNaviView(NaviMapController.this)
                    .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
        }

        @Override
        public void onViewModeChange(int code, int naviModule) {
            // The shared handler runs first for every result code, including errors.
            NaviMapController.handleViewModeChange(NaviMapController.this, code, naviModule);
            if (code != 0) {
                // 出错：上报并通知前端
                Map<String, String> eventParams = new ArrayMap<>();
                eventParams.put("action", "onViewModeChange");
                eventParams.put("orderId", NaviMapController.this.getOrderId());
                eventParams.put("code", "" + code);
                eventParams.put("naviModule", "" + naviModule);
                ServiceLocator2.get(JsBridge.class).logEvent("sctxNaviService", eventParams);
                NaviEventCenter.getInstance().dispatchEvent("onNaviError", null);
                try {
                    JSONObject object = new JSONObject();
                    // naviModule 1 is reported as "sctx" and every other module as "navi".
                    object.put("fromType", naviModule == 1 ? "sctx" : "navi");
                    object.put("code", "" + code);
                    object.put("msg", "");
                    ServiceLocator2.get(JsBridge.class).reportError("sctxStateError", object);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // On an error the method returns here, so naviState, the status code and the
                // running flag all keep their previous values.
                return;
            }
            // A result for module 1 means navigation started: the view options are reapplied with
            // the current order id, and the view is put into show mode 1.
            if (naviModule == 1) {
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                NaviMapController.getNaviView(NaviMapController.this).getSctxNaviView().setNaviShowMode(1);
                NaviMapController controller = NaviMapController.this;
                // naviState is set to 1 before the status update and the events below, so anything
                // they trigger sees the running state.
                controller.naviState = 1;
                NaviMapController.setWaitingStart(controller, false);
                NaviMapController.updateNaviStatus(NaviMapController.this, 1);
                // With no pending page JSON the normal onStartNavi event is sent; otherwise the
                // page named by that JSON is opened and the running flag carries its resolved URL.
                if (NaviMapController.getPendingPageJson(NaviMapController.this) == null) {
                    NaviEventCenter.getInstance().dispatchEvent("onStartNavi", null);
                    NaviEventCenter.getInstance().setNaviRunning(true, "");
                } else {
                    try {
                        // The center state is reset to 0 before the pending page opens.
                        NaviEventCenter.getInstance().setState(0);
                        JSONObject object = new JSONObject(NaviMapController.getPendingPageJson(NaviMapController.this));
                        String path = object.optString("path");
                        String param = object.optString("param");
                        String pageUrl = resolvePagePath(path);
                        NaviEventCenter.getInstance().setNaviRunning(true, pageUrl);
                        // The param string is passed through as jsData unchanged; if the JSON
                        // cannot be parsed, no page is opened and the running flag is not set.
                        openPage(pageUrl, param);
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Projection message type 1 reports that navigation started; the stop branch below
                // sends type 2.
                if (NaviMapController.this.diyNaviEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        object.put("data", data);
                        NaviJsBridge.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
            } else {
                // A result for another module while a switch to type 1 is still pending is treated
                // as a retry point: the pending flag is cleared and the switch is tried again
                // instead of stopping navigation.
                if (NaviMapController.isSwitchPending(NaviMapController.this)
                        && NaviMapController.getPendingSwitchType(NaviMapController.this) == 1) {
                    NaviMapController.setSwitchPending(NaviMapController.this, false);
                    NaviMapController.retrySwitch(NaviMapController.this, 1);
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("actionCode", "111108002");
                    ServiceLocator2.get(JsBridge.class).logAction("sctxNaviService", object.toString());
                } catch (Exception e) {}
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                // The order id and view mode 12 are set on the shared options before they are
                // applied to the view.
                NaviMapController.getViewOptions(NaviMapController.this).setViewMode(12);
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                // naviState is set back to 0 before onStopNavi is dispatched and before the status
                // is updated to 0.
                NaviMapController.this.naviState = 0;
                NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
                NaviMapController.updateNaviStatus(NaviMapController.this, 0);
                NaviEventCenter.getInstance().setNaviRunning(false, null);
                if (NaviMapController.this.diyNaviEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 2);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        object.put("data", data);
                        NaviJsBridge.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("actionCode", "111106002");
                    ServiceLocator2.get(JsBridge.class).logAction("sctxNaviService", object.toString());
                } catch (Exception e) {}
                // The traffic callback receives 1 when the map shows traffic and 0 when it does
                // not, so the front end can restore its traffic toggle.
                if (NaviEventCenter.getInstance().getTrafficCallback() != null) {
                    NaviEventCenter.getInstance().getTrafficCallback()
                            .callback(NaviMapController.getNaviView(NaviMapController.this).getMap().isTrafficEnabled() ? 1 : 0);
                }
            }
        }

        public final void openPage(String url, Object jsData) {
            // The page opens only when there is a top page and the root view is an AmapAjxView;
            // otherwise nothing happens and the call fails silently.
            NaviRoute topPage = ActivityStack.getTopPage();
            AjxView rootView = NaviMapController.getAjxContext(NaviMapController.this).getDomTree().getRootView();
            if (topPage != null && rootView instanceof AmapAjxView) {
                RouteResultListener bundle = new RouteResultListener();
                bundle.put("url", url);
                bundle.putObject("jsData", jsData);
                bundle.putObject("resultExecutor", ((AmapAjxView) rootView).getAjxFragmentResultExecutor());
                // The root view's result executor is placed in the bundle, so the new page can
                // answer the page that opened it.
                ActivityStack.getInstance().startPage(Ajx3Page.class, bundle);
            }
        }

        @Override
        public void onNaviSettingClick() {}

        @Override
        public void onSCTXNaviViewLoaded() {}
    };

    public int lastIconKey = -9999;

    public Bitmap iconBitmap = null;

    /**
     * The super call passes true, and navigation starts right away using the current
     * isUnbindMap result, so the fields set in the initializers above already exist when
     * startNavi runs.
     */
    public NaviMapController(IAjxContext context, AMap map, NaviSettings naviView, RelativeLayout layout, String orderJson) {
        super(context, map, true, orderJson);
        startNavi(context, naviView, layout, isUnbindMap());
    }

    private void setDisplayModeDefault() {
        naviView.setDisplayMode(0);
    }

    private void setDisplayModeAlternate() {
        naviView.setDisplayMode(1);
    }

    // 每个订单只播报一次开始导航语音
    private void playStartNaviVoice() {
        // Nothing happens unless the current order has a voice info entry and has not been marked
        // yet. After a successful pass the order is marked, so a second call for the same order
        // does nothing.
        String soundId = "";
        boolean voiceIdSupported = NaviConfigs.isVoiceIdSupported();
        String orderId = getOrderId();
        if (!startVoiceOrders.containsKey(orderId) && startVoiceInfos.containsKey(orderId)) {
            // Once any order has played its start voice, later orders are only marked as handled
            // and no sound is played.
            if (!startVoicePlayed) {
                String voiceInfo = startVoiceInfos.get(orderId);
                // An empty info entry returns before the order is marked, so a later call can
                // still play it.
                if (TextUtils.isEmpty(voiceInfo)) {
                    return;
                }
                // The voice queue is cleared before the start voice so it is not queued behind
                // older prompts.
                voiceQueueCleared = true;
                ServiceLocator2.get(NaviSessionCache.class).clear();
                String soundStr = "";
                try {
                    // If the JSON cannot be parsed, soundStr stays empty, the suffix step is
                    // skipped, and the empty string is what gets passed to play.
                    JSONObject object = new JSONObject(voiceInfo);
                    soundStr = object.optString("soundStr");
                    soundId = object.optString("soundId");
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // The suffix is added only when all of these hold: voice mode 1, the suffix flag
                // is on, the driver auto-navi value is the string "true", and orderStatus is not
                // 3.
                if (!TextUtils.isEmpty(soundStr) && NaviPrefsManager.getInstance().getVoiceMode() == 1 && voiceSuffixEnabled
                        && TextUtils.equals(getDriverAutoNavi(), "true") && 3 != orderType) {
                    if (soundStr.startsWith("\u5f00\u59cb\u5bfc\u822a")) {
                        // For the first two known prefixes, the text is kept up to and including
                        // the first occurrence of the prefix's last character, then a comma, the
                        // configured suffix and the text from index 4 onward follow; any other
                        // text simply gets the suffix on its end.
                        soundStr = soundStr.substring(0, soundStr.indexOf("\u822a") + 1) + "," + NaviPrefsManager.getInstance().getVoiceSuffix()
                                + soundStr.substring(4);
                    } else if (soundStr.startsWith("\u51c6\u5907\u51fa\u53d1")) {
                        soundStr = soundStr.substring(0, soundStr.indexOf("\u53d1") + 1) + "," + NaviPrefsManager.getInstance().getVoiceSuffix()
                                + soundStr.substring(4);
                    } else {
                        soundStr = soundStr + NaviPrefsManager.getInstance().getVoiceSuffix();
                    }
                }
                // Recorded as requested before the play call and as played after it.
                startVoiceRequested = true;
                // The id-aware play call is used only when the configs report voice id support;
                // otherwise only the text is sent.
                if (voiceIdSupported) {
                    ServiceLocator2.get(NaviSessionCache.class).speak(soundStr, soundId);
                } else {
                    ServiceLocator2.get(NaviSessionCache.class).speak(soundStr);
                }
                startVoicePlayed = true;
            }
            // The order is marked even when the voice was skipped because one had already played.
            startVoiceOrders.put(orderId, "\u5f00\u59cb\u5bfc\u822a");
        }
    }

    /**
     * Uploads the current navigation path only if the given order id and state still match the
     * controller, so a request made for an earlier order or state is dropped. Nothing is sent when
     * there is no navi service or buildRouteJson returns null.
     */
    private void uploadNaviRoute(String orderId, int orderState, int type) {
        if (getOrderId().equals(orderId) && getOrderState() == orderState) {
            IAMapNaviService naviService = this.naviService;
            if (naviService != null) {
                JSONObject routeJson = buildRouteJson(naviService.getNaviPath(), type);
                if (routeJson != null) {
                    try {
                        // The upload result arrives later through the callback. recordRouteSent
                        // runs right after dispatch, without waiting for that result.
                        RouteUploader.upload("open_sdk_route", "navipath", routeJson, new UploadCallback() {
                            public JSONObject uploadedRoute;

                            {
                                // The instance initializer copies the route JSON into a field so
                                // the callback can log the exact route that was sent.
                                uploadedRoute = routeJson;
                            }

                            @Override
                            public void onResult(int code, String response, String message) {
                                NaviMapController controller = NaviMapController.this;
                                boolean success = true;
                                // Idle is restored and the counter is bumped first, for every
                                // result code, so the next upload is not blocked by a failed one.
                                NaviMapController.setRouteUploadIdle(controller, true);
                                NaviMapController.incrementRouteUploadCount(NaviMapController.this);
                                // A non-200 code is only logged together with the route, and
                                // onRouteUploaded is not called for it.
                                if (code != 200) {
                                    Map<String, String> eventParams = new ArrayMap<>();
                                    eventParams.put("action", "uploadRouteFail");
                                    eventParams.put("routePath", uploadedRoute.toString());
                                    ServiceLocator2.get(JsBridge.class).logEvent("sctxNavi", eventParams);
                                } else {
                                    try {
                                        // With HTTP 200, success is false only when the body is
                                        // not empty and its code field is not 1. An empty body
                                        // counts as success, and a parse error is logged while
                                        // success stays true.
                                        if (!TextUtils.isEmpty(response) && new JSONObject(response).getInt("code") != 1) {
                                            success = false;
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                    NaviMapController.onRouteUploaded(NaviMapController.this, success, response, uploadedRoute);
                                }
                            }
                        });
                        recordRouteSent();
                    } catch (Exception e) {
                        // Any exception thrown while starting the upload goes to reportRouteError,
                        // and recordRouteSent is skipped.
                        reportRouteError(e);
                    }
                }
            }
        }
    }

    /**
     * Post-increment returns the old value: with the count at 1 this returns 1 and leaves 2 in the
     * field.
     */
    public static int incrementRouteUploadCount(NaviMapController controller) {
        return controller.routeUploadCount++;
    }

    public static boolean isDestroyed(NaviMapController controller) {
        return controller.destroyed;
    }

    public static JsFunctionCallback getJsCallback(NaviMapController controller) {
        return controller.jsCallback;
    }

    /**
     * Stores the user's answer under the agree_navi_declare key in the agree_navi_declare_info
     * store; apply() saves it without blocking the caller.
     */
    public static void setAgreeNaviDeclare(boolean agree) {
        ServiceLocator2.get(CacheFactory.class).get("agree_navi_declare_info").edit().putBoolean("agree_navi_declare", agree).apply();
    }

    public static int getPendingState(NaviMapController controller) {
        return controller.pendingState;
    }

    public static CrossOverlay getCrossOverlay(NaviMapController controller) {
        return controller.crossOverlay;
    }

    public static JsFunctionCallback getAuxCallback(NaviMapController controller) {
        return controller.auxCallback;
    }

    public static boolean isModeSwitched(NaviMapController controller) {
        return controller.modeSwitched;
    }

    // ---- 供内部类访问私有状态的静态访问器 ----
    public static boolean isSpeedAlertShown(NaviMapController controller) {
        return controller.isSpeedAlertShown;
    }

    /**
     * Returns the value it was given, so the call can be used inside an expression.
     */
    public static boolean setSpeedAlertShown(NaviMapController controller, boolean isSpeedAlertShown) {
        controller.isSpeedAlertShown = isSpeedAlertShown;
        return isSpeedAlertShown;
    }

    public static boolean isNaviReady(NaviMapController controller) {
        return controller.naviReady;
    }

    /**
     * Lets the anonymous listeners call exitNavi on the outer controller through a static helper.
     */
    public static void callExitNavi(NaviMapController controller) {
        controller.exitNavi();
    }

    /**
     * Like setSpeedAlertShown, this returns the stored value so it can be used inside an
     * expression.
     */
    public static long setLastTimestamp(NaviMapController controller, long lastTimestamp) {
        controller.lastTimestamp = lastTimestamp;
        return lastTimestamp;
    }

    public IAMapNaviService aMapNaviService;

    public long startTime;

    public int requestCount;

    public int naviType;

    public boolean crossShown;

    public int viewWidth;


    public IAjxContext ajxContext2;

    public int topPadding;

    public int viewHeight;

    public int bottomPadding;

    public boolean isSoundMuted = false;

    public boolean isReleased = false;

    /**
     * Created once with the controller; getCrossAttr returns this same object, so attributes a
     * caller sets on it stay on the controller.
     */
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();

    /**
     * orderSeq and routePathId below are handed out as the atomic objects themselves, so callers
     * update them in place with atomic operations rather than through a setter; both start at 0.
     */
    public AtomicInteger orderSeq = new AtomicInteger(0);

    public AtomicLong routePathId = new AtomicLong(0L);

    public int sectionReasonableSpeed = 0;

    /**
     * The handler is built during field initialization and receives this before the constructor
     * body has run, so it holds a reference to the controller from the start.
     */

    public static boolean isArrived(NaviMapController controller) {
        return controller.arrived;
    }

    public static int getCurrentSpeed(NaviMapController controller) {
        return controller.currentSpeed;
    }

    public static NaviSettings getNaviSettings(NaviMapController controller) {
        return controller.naviView;
    }

    public static IAjxContext getAjxContext(NaviMapController controller) {
        return controller.ajxContext;
    }

    /**
     * Setters return the value just stored instead of void; for example setInitialized(c, true)
     * assigns c.initialized and evaluates to true.
     */
    public static boolean setInitialized(NaviMapController controller, boolean initialized) {
        controller.initialized = initialized;
        return initialized;
    }

    public static boolean setVoiceTextAdded(NaviMapController controller, boolean isVoiceTextAdded) {
        controller.isVoiceTextAdded = isVoiceTextAdded;
        return isVoiceTextAdded;
    }

    /**
     * Reads 0 until a view height has been stored, since viewHeight has no initializer; the same
     * holds for getViewWidth.
     */
    public static int getViewHeight(NaviMapController controller) {
        return controller.viewHeight;
    }

    public static int setSectionReasonableSpeed(NaviMapController controller, int sectionReasonableSpeed) {
        controller.sectionReasonableSpeed = sectionReasonableSpeed;
        return sectionReasonableSpeed;
    }

    public static boolean isSectionCheckActive(NaviMapController controller) {
        return controller.isSectionCheckActive;
    }

    public static int setLastSectionPanelValue(NaviMapController controller, int lastSectionPanelValue) {
        controller.lastSectionPanelValue = lastSectionPanelValue;
        return lastSectionPanelValue;
    }

    public static int getSectionReasonableSpeed(NaviMapController controller) {
        return controller.sectionReasonableSpeed;
    }

    public static boolean isHudMode(NaviMapController controller) {
        return controller.isHudMode;
    }

    public static int getViewWidth(NaviMapController controller) {
        return controller.viewWidth;
    }

    public static JsFunctionCallback getRouteCallback(NaviMapController controller) {
        return controller.routeCallback;
    }

    public static boolean isNaviRunning(NaviMapController controller) {
        return controller.isNaviRunning;
    }

    public static IAMapNaviService getNaviService(NaviMapController controller) {
        return controller.naviService;
    }

    public static JsFunctionCallback getPassengerInfoCallback(NaviMapController controller) {
        return controller.passengerInfoCallback;
    }

    public static int getCameraSpeedLimit(NaviMapController controller) {
        return controller.cameraSpeedLimit;
    }

    public static CrossOverlay setCrossOverlay(NaviMapController controller, CrossOverlay crossOverlay) {
        controller.crossOverlay = crossOverlay;
        return crossOverlay;
    }

    public static int getEndCameraRemainDistance(NaviMapController controller) {
        return controller.endCameraRemainDistance;
    }

    /**
     * Forwarders such as this one pass their arguments unchanged to the instance method of the
     * same name, giving code outside the class a static entry point to it.
     */
    public static void sendResult(NaviMapController controller, boolean success, String resultDes, JSONObject arguments) {
        controller.uploadHistoryRoadResult(success, resultDes, arguments);
    }

    public static RelativeLayout getMapContainer(NaviMapController controller) {
        return controller.mapContainer;
    }

    public static String buildRouteInfo(NaviMapController controller) {
        return controller.buildRouteInfo();
    }

    public static int getSectionRemainDistance(NaviMapController controller) {
        return controller.sectionRemainDistance;
    }

    public static boolean isGuideShown(NaviMapController controller) {
        return controller.isGuideShown;
    }

    public static String getCalcStage(NaviMapController controller) {
        return controller.calcStage;
    }

    public static int setCameraSpeedLimit(NaviMapController controller, int cameraSpeedLimit) {
        controller.cameraSpeedLimit = cameraSpeedLimit;
        return cameraSpeedLimit;
    }

    public static int setSectionRemainDistance(NaviMapController controller, int sectionRemainDistance) {
        controller.sectionRemainDistance = sectionRemainDistance;
        return sectionRemainDistance;
    }

    public static boolean setSectionWarningShown(NaviMapController controller, boolean isSectionWarningShown) {
        controller.isSectionWarningShown = isSectionWarningShown;
        return isSectionWarningShown;
    }

    public static boolean isRouteReady(NaviMapController controller) {
        return controller.isViewReady();
    }

    public static boolean setRouteCalculated(NaviMapController controller, boolean isRouteCalculated) {
        controller.isRouteCalculated = isRouteCalculated;
        return isRouteCalculated;
    }

    public static String setCalcStage(NaviMapController controller, String calcStage) {
        controller.calcStage = calcStage;
        return calcStage;
    }

    public static int setNetworkRetryCount(NaviMapController controller, int networkRetryCount) {
        controller.networkRetryCount = networkRetryCount;
        return networkRetryCount;
    }

    public static void notifyStatus(NaviMapController controller, int status) {
        controller.notifyStatus(status);
    }

    /**
     * Returns the live ArrayMap as a raw Map, so entries put through it go into the controller's
     * own map with no type check on keys or values.
     */
    public static Map getLatLngLabels(NaviMapController controller) {
        return controller.latLngLabels;
    }

    public static long getStartTime(NaviMapController controller) {
        return controller.startTime;
    }

    public static void applyMode(NaviMapController controller, int mode) {
        controller.applyMode(mode);
    }

    public static boolean setAlertClearedByCamera(NaviMapController controller, boolean isAlertClearedByCamera) {
        controller.isAlertClearedByCamera = isAlertClearedByCamera;
        return isAlertClearedByCamera;
    }

    public static boolean isInitialized(NaviMapController controller) {
        return controller.initialized;
    }

    public static String getPageTag(NaviMapController controller) {
        return controller.pageTag;
    }

    public static JsFunctionCallback getCrossCallback(NaviMapController controller) {
        return controller.crossCallback;
    }

    public static boolean setHudMode(NaviMapController controller, boolean isHudMode) {
        controller.isHudMode = isHudMode;
        return isHudMode;
    }

    public static boolean setRefreshing(NaviMapController controller, boolean isRefreshing) {
        controller.isRefreshing = isRefreshing;
        return isRefreshing;
    }

    public static boolean setNaviModeDelayed(NaviMapController controller, boolean isNaviModeDelayed) {
        controller.isNaviModeDelayed = isNaviModeDelayed;
        return isNaviModeDelayed;
    }

    public static IAMapNaviService getAMapNaviService(NaviMapController controller) {
        return controller.naviService;
    }

    public static void handleNaviEvent(NaviMapController controller, NaviEvent event) {
        controller.showWaitInfo(event);
    }

    public static int getSectionAverageSpeed(NaviMapController controller) {
        return controller.sectionAverageSpeed;
    }

    public static void updateProgress(NaviMapController controller, int progress, int total) {
        controller.updateProgress(progress, total);
    }

    public static boolean setCanRetry(NaviMapController controller, boolean canRetry) {
        controller.canRetry = canRetry;
        return canRetry;
    }

    public static boolean isVoiceTextAdded(NaviMapController controller) {
        return controller.isVoiceTextAdded;
    }

    public static int setSectionAverageSpeed(NaviMapController controller, int sectionAverageSpeed) {
        controller.sectionAverageSpeed = sectionAverageSpeed;
        return sectionAverageSpeed;
    }

    public static MapController getMapController(NaviMapController controller) {
        return controller.mapController;
    }

    public static int setTrafficLightCount(NaviMapController controller, int trafficLightCount) {
        controller.trafficLightCount = trafficLightCount;
        return trafficLightCount;
    }

    public static int getNetworkRetryCount(NaviMapController controller) {
        return controller.networkRetryCount;
    }

    public static long setOverSpeedTime(NaviMapController controller, long overSpeedTime) {
        controller.overSpeedTime = overSpeedTime;
        return overSpeedTime;
    }

    /**
     * Passes the path and the int through unchanged; how the path is drawn is decided by the
     * instance drawNaviPath.
     */
    public static void drawNaviPath(NaviMapController controller, AMapNaviPath path, int type) {
        controller.handleRouteResult(path, type);
    }

    public static boolean isDiyNaviEnabled(NaviMapController controller) {
        return controller.diyNaviEnabled;
    }

    public static MainHandler getMainHandler(NaviMapController controller) {
        return controller.handler;
    }

    public static JsFunctionCallback getRouteDetailCallback(NaviMapController controller) {
        return controller.routeDetailCallback;
    }

    public static boolean setSectionCheckActive(NaviMapController controller, boolean isSectionCheckActive) {
        controller.isSectionCheckActive = isSectionCheckActive;
        return isSectionCheckActive;
    }

    public static boolean isRefreshing(NaviMapController controller) {
        return controller.isRefreshing;
    }

    public static void invokeCallback(NaviMapController controller, String result, JsFunctionCallback callback) {
        controller.invokeCallback(result, callback);
    }

    public static boolean isSectionWarningShown(NaviMapController controller) {
        return controller.isSectionWarningShown;
    }

    public static String formatValue(NaviMapController controller, int state) {
        return controller.getRouteStateName(state);
    }

    public static int getTrafficLightCount(NaviMapController controller) {
        return controller.trafficLightCount;
    }

    public static AtomicLong getLastUpdateTime(NaviMapController controller) {
        return controller.lastUpdateTime;
    }

    public static int setEndCameraRemainDistance(NaviMapController controller, int endCameraRemainDistance) {
        controller.endCameraRemainDistance = endCameraRemainDistance;
        return endCameraRemainDistance;
    }

    public static JsFunctionCallback getEtaQueryCallback(NaviMapController controller) {
        return controller.etaQueryCallback;
    }

    public static AVectorCrossAttr getCrossAttr(NaviMapController controller) {
        return controller.crossAttr;
    }

    public static AtomicInteger getOrderSeq(NaviMapController controller) {
        return controller.orderSeq;
    }

    public static boolean isAlertClearedByCamera(NaviMapController controller) {
        return controller.isAlertClearedByCamera;
    }

    // 返回自增前的值
    public static int nextRequestCount(NaviMapController controller) {
        // requestCount is a plain int, so the read and the increment are two separate steps,
        // unlike the AtomicInteger used for orderSeq; with requestCount at 0 a call returns 0 and
        // leaves 1 in the field.
        return controller.requestCount++;
    }

    public static boolean setCrossShown(NaviMapController controller, boolean crossShown) {
        controller.crossShown = crossShown;
        return crossShown;
    }

    public static NaviInfo setCurrentNaviInfo(NaviMapController controller, NaviInfo naviInfo) {
        controller.naviInfo = naviInfo;
        return naviInfo;
    }

    public static com.valdevia.global.Callback getCallback(NaviMapController controller) {
        return controller.callback;
    }

    public static JSONArray getWayPointsJson(NaviMapController controller) {
        return controller.getRouteLatLngJson();
    }

    public static boolean canStartNavi(NaviMapController controller) {
        return controller.naviServiceValid();
    }

    public static void fillNaviInfo(NaviMapController controller, NaviInfo info, JSONObject object) throws JSONException {
        controller.handleNaviInfo(info, object);
    }

    /**
     * Returns the one controller, creating it on the first call; the arguments are used only when
     * no controller exists yet, so later calls with another map, layout or order JSON get the
     * existing controller unchanged.
     */
    public static NaviMapController getInstance(
            IAjxContext context,
            AMap aMap,
            NaviSettings naviView,
            RelativeLayout mapLayout,
            String orderJson) {

        NaviMapController controller = INSTANCE.get();
        // When two threads both see null, each builds a controller, but compareAndSet lets only
        // the first publish its own; the other reads back the winner, so both return the same
        // object and the extra one is dropped.
        if (controller == null) {
            NaviMapController next = new NaviMapController(context, aMap, naviView, mapLayout, orderJson);
            if (INSTANCE.compareAndSet(null, next)) {
                controller = next;
            } else {
                controller = INSTANCE.get();
            }
        }
        // instance is assigned on every call, including when the controller already existed, so it
        // always matches the object returned here.
        currentInstance = controller;
        return controller;
    }

    public static boolean isAgreeNaviDeclare() {
        // Looks up the CacheFactory service, takes the "agree_navi_declare_info" cache and reads
        // "agree_navi_declare"; a missing key gives the default false, so the method returns false
        // until true has been stored under that key.
        return ServiceLocator2.getService(CacheFactory.class).get("agree_navi_declare_info").getBoolean("agree_navi_declare", false);
    }

    public JsFunctionCallback etaCallback;

    public JsFunctionCallback naviStateCallback;

    public JsFunctionCallback routeDataCallback;

    public JsFunctionCallback driverNaviInfoCallback;

    public JsFunctionCallback gpsStateCallback;

    public JsFunctionCallback routeResultCallback;

    public int refreshDelay;


    public JsFunctionCallback wayPointCallback;

    public boolean isGuideVisible = false;

    public boolean isSimulated = false;

    public boolean isRouteLocked = false;

    public boolean isRouteWaiting = false;

    public int gpsSignalLevel = 0;

    public boolean isAutoZoom = true;

    public boolean isTrafficEnabled = true;

    public boolean isHudShown = false;

    public AtomicInteger stateCounter = new AtomicInteger(0);

    public int segmentIndex = 0;

    /**
     * Starts at -9999 and is overwritten with the latest maneuver type in onManeuverInfoUpdate,
     * together with turnIcon.
     */
    public int turnType = -9999;

    public String laneStatus = "0";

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
                // A fix proceeds only when it is at least 1000 ms past the last fix that
                // proceeded, whose time is then stored. For example, with 5000 stored, a fix at
                // 5600 returns, and a fix at 6700 proceeds and stores 6700.
                Long time = location.getTime();
                if (time - NaviMapController.getLastLocationTime(NaviMapController.this).get() < 1000L) {
                    return;
                }
                NaviMapController.getLastLocationTime(NaviMapController.this).set(time);
                // Labels are checked only when some exist and their path id equals the route path
                // id that onCalculateRouteSuccess stores. Labels from an earlier route are
                // therefore ignored until the ids match again.
                if (NaviMapController.getLatLngLabels(NaviMapController.this) != null
                        && NaviMapController.getLatLngLabels(NaviMapController.this).size() > 0
                        && NaviMapController.getLabelPathId(NaviMapController.this).get()
                        == NaviMapController.getRoutePathId(NaviMapController.this).get()) {
                    NaviLatLng coord = location.getCoord();
                    LatLng fixPosition = new LatLng(coord.getLatitude(), coord.getLongitude());
                    Iterator<Map.Entry<LatLng, String>> iterator =
                            NaviMapController.getLatLngLabels(NaviMapController.this).entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<LatLng, String> entry = iterator.next();
                        // Straight-line distance in metres from the label point to the fix,
                        // truncated to int; for example, 49.9 m becomes 49 and falls below a
                        // label reach distance of 50. Nothing is reported while no label-reached
                        // callback is set, and the label then stays in the map.
                        int distance = (int) AMapUtils.calculateLineDistance(entry.getKey(), fixPosition);
                        if (distance < NaviMapController.getLabelReachDistance(NaviMapController.this).get()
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
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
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
        // isDestroyed check. The view is therefore reset and navigation counted as stopped even
        // when the later steps are skipped.
        @Override
        public void onArriveDestination() {

            Map<String, String> message = new ArrayMap<>();
            message.put("action", "onArrivedDestination");
            message.put("orderId", getOrderId());
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxDriverRoute", message);

            // 到达终点
            resetView();
            NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            // Reached only when isDestroyed is false. With diyNaviEnabled set, a type-10 message
            // with value "1" follows the NaviEventCenter event.
            NaviEventCenter.getInstance().dispatchEvent("onArriveDestination", null);
            if (diyNaviEnabled) {
                try {
                    JSONObject typedMessage = new JSONObject();
                    typedMessage.put("type", 10);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    typedMessage.put("data", data);

                    NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                    naviBridge.postMessage(typedMessage.toString());
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
            }
        }

        // Sent on the sctxNaviService channel with no isDestroyed check, unlike most callbacks
        // here.
        @Override
        public void onArrivedWayPoint(int waypoint) {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "Navi.arrivedWay");
            message.put("orderId", getOrderId());
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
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
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            // The log report is made only for route types that formatRouteText maps to a non-empty
            // name; other types still reach JS but are not logged.
            String typeName = NaviMapController.formatRouteText(NaviMapController.this, routePlanType);
            if (!TextUtils.isEmpty(typeName)) {
                LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
                logReporter.report("sctxCalculateRouteFail", typeName, "" + error, msg);
            }
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            // From here on this mirrors onCalculateRouteSuccess with opposite values: the
            // route-calculated flag is set false, the callback gets FALSE, and with diyNaviEnabled
            // set a type-3 message carries "0" instead of "1".
            NaviMapController.setRouteCalculated(NaviMapController.this, false);
            if (NaviMapController.getCalcRouteCallback(NaviMapController.this) != null) {
                NaviMapController.getCalcRouteCallback(NaviMapController.this).callback(Boolean.FALSE);
            }
            if (!diyNaviEnabled) {
                return;
            }

            try {
                JSONObject typedMessage = new JSONObject();
                typedMessage.put("type", 3);
                JSONObject data = new JSONObject();
                data.put("value", "0");
                typedMessage.put("data", data);

                NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                naviBridge.postMessage(typedMessage.toString());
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
                    JSONObject calcLog = new JSONObject();
                    calcLog.put("type", "" + calcRouteType);
                    calcLog.put("orderId", getOrderId());
                    calcLog.put("orderState", getOrderState());
                    NetworkRequest.logEvent("dri-Navigation", "Calculatetheway", calcLog);
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }

            }
            // The first-route flag exists only for the duration of onRoutePathChanged: it is
            // chosen, possibly passed along, then reset to null at the end of the block. With
            // checkNaviReady true it becomes "first_calculate_route". Otherwise an empty flag
            // becomes the type plus a suffix (type 1 gives "1_calculate_route"), and a non-empty
            // flag is kept.
            if (NaviMapController.this.isInNavi()) {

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
            // Success is logged and reported to JS for every route type, before the isDestroyed
            // check. A JSONException while building the JS message is dropped silently.
            LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
            logReporter.report("sctxCalculateRouteSucc", "driverRouteSucc", "0", "");

            try {
                JSONObject message = new JSONObject();
                message.put("action", "sdk_calc_route_success");
                message.put("type", NaviUtils.getRouteTypeName(calcRouteType));
                message.put("routeId", pathid);
                JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                bridge.sendMessage("sctxNaviService", message.toString());
            } catch (JSONException e) {

            }
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            // The JS callback gets TRUE. The extra sctxModule message is sent only when that
            // callback exists, and a JSONException there is rethrown as a RuntimeException rather
            // than logged, so it escapes the callback.
            NaviMapController.setRouteCalculated(NaviMapController.this, true);
            if (NaviMapController.getCalcRouteCallback(NaviMapController.this) != null) {
                NaviMapController.getCalcRouteCallback(NaviMapController.this).callback(Boolean.TRUE);
                try {

                    JSONObject resultMessage = new JSONObject();
                    resultMessage.put("action", "sdkCalculateRouteRes_callBack");
                    JSONObject value = new JSONObject();
                    value.put("isSuccess", true);
                    resultMessage.put("value", value);

                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxModule", resultMessage.toString());

                } catch (JSONException ex) {
                    throw new RuntimeException(ex);
                }

            }
            // With diyNaviEnabled set, a type-3 message with value "1" reports the successful
            // calculation; the failure path sends "0".
            if (!diyNaviEnabled) {
                return;
            }

            try {
                JSONObject typedMessage = new JSONObject();
                typedMessage.put("type", 3);
                JSONObject data = new JSONObject();
                data.put("value", "1");
                typedMessage.put("data", data);

                NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                naviBridge.postMessage(typedMessage.toString());
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }

        // Every prompt is reported to JS with the current flags before any filtering, so the JS
        // side also sees prompts that are never spoken.
        @Override
        public void onGetNavigationText(int type, String text, String soundId) {
            // 播放TTS语音
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "sdk_playTTS");
            message.put("orderId", getOrderId());
            message.put("soundStr", text);
            message.put("soundId", soundId);
            message.put("isInNavi", "" + isInNavi());
            message.put("isPlaySound", "" + NaviMapController.isPlaySound(NaviMapController.this));
            message.put("hasDestroy", "" + NaviMapController.isDestroyed(NaviMapController.this));
            message.put("isNaviQuietMode", "" + NaviMapController.isNaviQuietMode(NaviMapController.this));
            message.put("DriverRouteManager", "" + NaviMapController.getDriverRouteManager(NaviMapController.this));
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            // Quiet mode is read once and only decides which speak overload is used; in quiet mode
            // the sound id is passed along with the text.
            boolean isQuietMode = NaviSettings2.isQuietMode();
            // Prompts mentioning an alternative route ("备选路线") are also logged as a Broadcast
            // event, whether or not they are later spoken.
            if (text.contains("备选路线")) {
                JSONObject broadcastLog = new JSONObject();
                try {
                    broadcastLog.put("content", text);
                    broadcastLog.put("orderId", getOrderId());
                    broadcastLog.put("orderState", getOrderState());
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }
                NetworkRequest.logEvent("dri-Navigation", "Broadcast", broadcastLog);

            }
            // Nothing below runs when isDestroyed is true or the playsound preference is "3". In
            // those cases the prompt is only reported, never spoken or cached.
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            String playSound = NaviPrefsManager.getInstance().getPrefs().getString("playsound", "");
            if ("3".equals(playSound)) {
                return;
            }
            // In passenger waypoint mode, the generic waypoint word "途经点" is replaced with the
            // first segment's viaName when that segment allows it. Only the first segment is
            // consulted.
            if (passengersWayMode && pathSegments != null && pathSegments.size() > 0) {
                PassengerWayPoint firstSegment = pathSegments.get(0);
                if (firstSegment.replaceViaName && text.contains("途经点")) {
                    text = text.replace("途经点", firstSegment.viaName);
                }
            }
            // There are two paths. Before navigation proper (not in navi and not at a station),
            // the prompt is either spoken at once or stored for later. Otherwise it goes through
            // the start-prompt bookkeeping and the speech formatting below.
            if (!isInNavi()
                    && !isStation()) {
                // With sound on, the first non-start prompt of an order gets "开始导航," prefixed, and
                // the order id is recorded in startVoiceOrders so this happens once per order. For
                // example, prompt T is spoken as "开始导航,T" and a later prompt U as U.
                if (NaviMapController.isPlaySound(NaviMapController.this)) {
                    String strippedText = text;
                    boolean containsStartNavi = strippedText.contains("开始导航") || strippedText.contains("准备出发");
                    if (!containsStartNavi
                            && NaviMapController.getStartVoiceOrders(NaviMapController.this).get(getOrderId()) == null) {
                        NaviMapController.getStartVoiceOrders(NaviMapController.this).put(getOrderId(), "开始导航");
                        strippedText = "开始导航," + strippedText;
                    }
                    if (isQuietMode) {
                        NaviSessionCache player = ServiceLocator2.get(NaviSessionCache.class);
                        player.speak(strippedText, soundId);
                    } else {
                        NaviSessionCache player = ServiceLocator2.get(NaviSessionCache.class);
                        player.speak(strippedText);
                    }
                    return;
                }
                // With sound off, start or departure prompts are stored as JSON {soundStr,
                // soundId} in startVoiceInfos, replacing any earlier entry for the order.
                // One leading comma is dropped, so ",准备出发" becomes "准备出发". Nothing is spoken on
                // this path.
                if (text.contains("开始导航") || text.contains("准备出发")) {
                    String cleanedText = text;
                    NaviMapController.getStartVoiceInfos(NaviMapController.this).remove(getOrderId());
                    if (text.startsWith(",准备出发") || text.startsWith(",开始导航")) {
                        cleanedText = text.substring(1);
                    }
                    try {
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("soundStr", cleanedText);
                        paramJson.put("soundId", soundId);
                        NaviMapController.getStartVoiceInfos(NaviMapController.this).put(getOrderId(), paramJson.toString());
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            } else {
                String contentText = text;
                // This handles the first prompt for the order (no startVoiceOrders entry). A normal
                // prompt gets the start prefix and marks the order. A start or departure prompt
                // ends the call if one is already stored. Otherwise a departure prompt is stored
                // and, in car mode, not spoken, while a start prompt is written to startVoiceOrders
                // so later prompts take the else branch.
                if (NaviMapController.getStartVoiceOrders(NaviMapController.this).get(getOrderId()) == null) {
                    if (!contentText.contains("开始导航") && !contentText.contains("准备出发")) {
                        NaviMapController.getStartVoiceOrders(NaviMapController.this).put(getOrderId(), "开始导航");

                        contentText = "开始导航," + contentText;
                    } else {
                        if (NaviMapController.getStartVoiceInfos(NaviMapController.this).containsKey(getOrderId())) {
                            return;
                        }
                        if (contentText.contains("准备出发")) {
                            try {
                                JSONObject paramJson = new JSONObject();
                                paramJson.put("soundStr", contentText);
                                paramJson.put("soundId", soundId);
                                NaviMapController.getStartVoiceInfos(NaviMapController.this).put(getOrderId(), paramJson.toString());
                            } catch (Exception e) {
                                ErrorLogger.logError(e);
                            }
                            if (NaviMapController.isCarMode(NaviMapController.this))
                                return;
                        } else if (contentText.contains("开始导航")) {
                            NaviMapController.getStartVoiceOrders(NaviMapController.this).put(getOrderId(), contentText);
                        }

                    }
                } else {

                    // For later prompts, a departure prompt is dropped in car mode or when one is
                    // already stored; otherwise it is stored and still spoken. A start prompt
                    // overwrites the startVoiceOrders value.
                    if (contentText.contains("准备出发")) {
                        if (NaviMapController.isCarMode(NaviMapController.this)
                                || NaviMapController.getStartVoiceInfos(NaviMapController.this).containsKey(getOrderId())) {
                            return;
                        }
                        try {
                            JSONObject paramJson = new JSONObject();
                            paramJson.put("soundStr", contentText);
                            paramJson.put("soundId", soundId);
                            NaviMapController.getStartVoiceInfos(NaviMapController.this).put(getOrderId(), paramJson.toString());
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                        }
                    } else if (contentText.contains("开始导航")) {
                        NaviMapController.getStartVoiceOrders(NaviMapController.this).put(getOrderId(), contentText);
                    }
                }

                // The player's queue is cleared only once, before the first prompt that reaches
                // this point; the flag stops later prompts from clearing it again.
                if (!NaviMapController.isSoundQueueCleared(NaviMapController.this)) {
                    NaviSessionCache player = ServiceLocator2.get(NaviSessionCache.class);
                    player.clear();
                    NaviMapController.setSoundQueueCleared(NaviMapController.this, true);
                }
                // Every "开始导航" is removed from the text here, except when the text starts with
                // "开始导航," such as the prefix added in this branch, which is kept and spoken.
                if (!contentText.startsWith("开始导航,")) {
                    contentText = contentText.replace("开始导航", "");
                }
                // The configured voice text is added once per session. The gates are play-sound
                // type 1, voice tips on, route-detail flag "true" and orderType not 3, and
                // setVoiceTextAdded(true) prevents a repeat.
                if (NaviPrefsManager.getInstance().getVoiceMode() == 1
                        && NaviMapController.isVoiceTipEnabled(NaviMapController.this)
                        && TextUtils.equals(NaviMapController.getRouteDetailFlag(NaviMapController.this), "true")
                        && 3 != orderType) {
                    if (contentText.startsWith("开始导航")) {
                        if (!NaviMapController.isVoiceTextAdded(NaviMapController.this)) {
                            int pauseIndex = contentText.indexOf("航");
                            String beforePause = contentText.substring(0, pauseIndex + 1);
                            String voiceText = NaviPrefsManager.getInstance().getVoiceText();
                            String afterPause = contentText.substring(4);
                            contentText = beforePause + "," + voiceText + afterPause;
                            NaviMapController.setVoiceTextAdded(NaviMapController.this, true);
                        }
                    } else if (contentText.startsWith("准备出发")) {
                        if (!NaviMapController.isVoiceTextAdded(NaviMapController.this)) {
                            // For a prompt starting with "准备出发", indexOf finds that phrase's last
                            // character at index 3, so the voice text goes after the first four
                            // characters. For example, "准备出发ABC" becomes "准备出发," + voice text +
                            // "ABC".
                            int pauseIndex = contentText.indexOf("发");
                            String beforePause = contentText.substring(0, pauseIndex + 1);
                            String voiceText = NaviPrefsManager.getInstance().getVoiceText();
                            String afterPause = contentText.substring(4);
                            contentText = beforePause + "," + voiceText + afterPause;
                            NaviMapController.setVoiceTextAdded(NaviMapController.this, true);
                        }
                    } else if (!NaviMapController.isVoiceTextAdded(NaviMapController.this)) {
                        contentText += NaviPrefsManager.getInstance().getVoiceText();
                        NaviMapController.setVoiceTextAdded(NaviMapController.this, true);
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
                String filteredText = ServiceLocator2.get(NaviSessionCache.class)
                        .formatSound(contentText, NaviMapController.getMapController(NaviMapController.this));
                NaviMapController.markSoundPlayed(NaviMapController.this);
                if (isQuietMode) {
                    NaviSessionCache player = ServiceLocator2.get(NaviSessionCache.class);
                    player.speak(filteredText, soundId);
                } else {
                    NaviSessionCache player = ServiceLocator2.get(NaviSessionCache.class);
                    player.speak(filteredText);
                }
            }
        }

        // Nothing is reported while isDestroyed is true. Otherwise the GPS callback gets the
        // flag, and with diyNaviEnabled set the flag is also kept in isGpsWeak and sent on through
        // sendGpsWeakState.
        @Override
        public void onGpsSignalWeak(boolean weak) {
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            if (NaviMapController.getGpsCallback(NaviMapController.this) != null) {
                NaviMapController.getGpsCallback(NaviMapController.this).callback(weak);
            }

            if (diyNaviEnabled) {
                isGpsWeak = weak;
                sendGpsWeakState(weak);
            }
        }

        // The failure is posted to JS before the isDestroyed check, so JS always hears about it;
        // the NaviEventCenter event fires only when the check is false.
        @Override
        public void onInitNaviFailure() {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "initNaviFailure");
            message.put("orderId", getOrderId());
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);

            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            NaviEventCenter.getInstance().dispatchEvent("onInitNaviFailure", null);
        }

        // Unlike the failure callback, nothing is sent to the JS bridge; only the NaviEventCenter event
        // fires, and only when isDestroyed is false.
        @Override
        public void onInitNaviSuccess() {
            if (NaviMapController.isDestroyed(NaviMapController.this)) {
                return;
            }
            NaviEventCenter.getInstance().dispatchEvent("onInitNaviSuccess", null);
        }

        // Fixes are ignored when null or when no navigation service exists. With diyNaviEnabled
        // set, the fix is stored and the speed display updated before the label check runs.
        @Override
        public void onLocationChange(AMapNaviLocation location) {
            if (location != null) {
                IAMapNaviService navi = NaviMapController.getNaviService(NaviMapController.this);
                if (navi != null) {
                    if (diyNaviEnabled) {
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
            turnType = type;
            turnIcon = icon;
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
                            JSONObject viaJson = new JSONObject();

                            // optDouble yields NaN for a missing coordinate, and JSONObject.put
                            // rejects NaN with a JSONException. Such an item is logged and still
                            // added, holding only the fields set before the failure.
                            try {
                                viaJson.put("viaLatitude", latitude);
                                viaJson.put("viaLongitude", longitude);
                                viaJson.put("viaDistance", distance);
                                viaJson.put("viaTime", time);
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }

                            viaArray.put(viaJson);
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
            if (NaviMapController.getOrderStatusCallback(NaviMapController.this) != null) {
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
                    NaviMapController.getOrderStatusCallback(NaviMapController.this).callback(message.toString());
                    {
                        message.put("action", "allRouteETA_callBack");
                        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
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
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxModule", message.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }

            // With diyNaviEnabled set, the update is also kept in lastNaviInfo and forwarded
            // through sendNaviInfo.
            if (diyNaviEnabled) {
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
            // the isDestroyed check, so they always run for that type.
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

            if (NaviMapController.isDestroyed(NaviMapController.this)) {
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
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxNaviService", data.toString());
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        }

        // Posted with no diyNaviEnabled or isDestroyed check. The ring type is sent as a string,
        // so 2 becomes "2".
        @Override
        public void onPlayRing(int type) {
            try {
                JSONObject typedMessage = new JSONObject();
                typedMessage.put("type", 15);
                JSONObject data = new JSONObject();
                data.put("value", String.valueOf(type));
                typedMessage.put("data", data);

                NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                naviBridge.postMessage(typedMessage.toString());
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

                JSONObject ajxMessage = new JSONObject();
                ajxMessage.put("source", "recalculateRouteForTrafficJam");
                ajxMessage.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", ajxMessage.toString());

                {
                    Map<String, String> message = new ArrayMap<>();
                    message.put("action", "recalculateRouteForYaw");
                    message.put("order_id", getOrderId());
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMap("sctxNaviService", message);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

        }

        // Sends the same two messages as the traffic-jam case with source driveManager.Yaw, plus
        // the RecalculateRouteForYaw NaviEventCenter event between them.
        @Override
        public void onReCalculateRouteForYaw() {
            try {

                JSONObject ajxMessage = new JSONObject();
                ajxMessage.put("source", "driveManager.Yaw");
                ajxMessage.put("order_id", getOrderId());
                Ajx.getInstance().postModuleMessageToAjx("NaviNeedRecalculate", ajxMessage.toString());

                NaviEventCenter.getInstance().dispatchEvent("RecalculateRouteForYaw", null);
                {
                    Map<String, String> message = new ArrayMap<>();
                    message.put("action", "recalculateRouteForYaw");
                    message.put("order_id", getOrderId());
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMap("sctxNaviService", message);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        // Reports the start of navigation with no isDestroyed check.
        @Override
        public void onStartNavi(int i) {
            Map<String, String> message = new ArrayMap<>();
            message.put("action", "sdk_didStartNavi");
            message.put("orderId", getOrderId());
            JsBridge bridge = ServiceLocator2.get(JsBridge.class);
            bridge.sendMap("sctxNaviService", message);
        }

        // Runs only when a notify callback is set and the event is non-null. A JSONException while
        // filling the data is logged, but the callback is still called with whatever was built.
        // The action is added to data only after it was serialized for the callback, and failures
        // sending it are ignored.
        @Override
        public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
            if (NaviMapController.getRouteNotifyCallback(NaviMapController.this) != null && event != null) {
                JSONObject message = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("eventType", event.getEventType().getValue());
                    data.put("eventStartTime", event.getEventStartTime());
                    data.put("eventEndTime", event.getEventEndTime());
                    data.put("eventLatitude", event.getEventLatitude());
                    data.put("eventLongitude", event.getEventLongitude());
                    data.put("eventLevel", event.getEventLevel());
                    data.put("eventMaxSpeed", event.getEventMaxSpeed());
                    data.put("eventMaxAcc", event.getEventMaxAcc());
                    message.put("callbackType", "3");
                    message.put("data", data);
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                }

                NaviMapController.getRouteNotifyCallback(NaviMapController.this).callback(message.toString());
                try {
                    data.put("action", "sdk.onUpdateDriveEvent");
                    JsBridge bridge = ServiceLocator2.get(JsBridge.class);
                    bridge.sendMessage("sctxNaviService", data.toString());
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
        // diyNaviEnabled is set.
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

            if (diyNaviEnabled) {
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
                                            .setRes(BitmapFactory.decodeResource(mContext.getResources(),
                                                    R.drawable.amap_navi_vector3d_arrow_in))));
                    // The overlay is put in image mode and fed picBuf1. Generated bitmaps arrive
                    // in the listener, which forwards them with state "1" only when a handler
                    // exists and the result code is 0.
                    NaviMapController.getCrossOverlay(NaviMapController.this).setImageMode(true);
                    NaviMapController.getCrossOverlay(NaviMapController.this).setData(cross.getPicBuf1());

                    NaviMapController.getCrossOverlay(NaviMapController.this)
                            .setGenerateCrossImageListener(new CrossOverlay.GenerateCrossImageListener() {
                        @Override
                        public void onGenerateComplete(Bitmap bitmap, int resultCode) {
                            if (NaviMapController.getHandler(NaviMapController.this) != null && resultCode == 0) {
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
        public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
            if (!voiceEnabled
                    || NaviMapController.isHudMode(NaviMapController.this)) {
                return;
            }
            if (cameraInfos == null || cameraInfos.length <= 0) {
                return;
            }
            for (AMapNaviCameraInfo info : cameraInfos) {
                int distance = info.getCameraDistance();
                int speedLimit = info.getCameraSpeed();// 相机限速
                int cameraType = info.getCameraType();// 相机类型

                if (cameraType == 0 || cameraType == 10) {
                    // The camera speed limit is stored through setCameraSpeedLimit and then
                    // compared with getCurrentSpeed. For example, with a current speed of 70 and
                    // camera speed 60 the first branch runs; with 60 and 60 the second branch runs.
                    NaviMapController.setCameraSpeedLimit(NaviMapController.this, speedLimit);
                    if (NaviSessionManager.getInstance().getNaviView() == null) {
                        return;
                    }
                    TextView speedText = NaviSessionManager.getInstance().getNaviView().getmTextView();
                    View circleView = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (NaviMapController.getCurrentSpeed(NaviMapController.this) > NaviMapController.getCameraSpeedLimit(NaviMapController.this)) {
                        NaviMapController.setOverSpeedTime(NaviMapController.this, System.currentTimeMillis());

                        // Within 500 m and with no alert shown yet, the badge switches to night
                        // colours and the circle view is shown and scaled by 1.14. The alert flag
                        // is then latched true so later cameras in range do not repeat this. The
                        // time recorded just above is set on every pass through this branch.
                        if (distance <= 500 && !NaviMapController.isSpeedAlertShown(NaviMapController.this)) {
                            speedText.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNight()));
                            speedText.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getNightDrawableId()));
                            circleView.setVisibility(View.VISIBLE);
                            NaviSessionManager.getInstance().scaleView(circleView, 1.14f);
                            NaviMapController.setSpeedAlertShown(NaviMapController.this, true);
                            NaviMapController.setAlertClearedByCamera(NaviMapController.this, false);
                            try {
                                NaviMapController.setLastSectionPanelValue(NaviMapController.this, 0);
                                JSONObject typedMessage = new JSONObject();
                                typedMessage.put("type", 14);
                                JSONObject data = new JSONObject();
                                data.put("value", "0");
                                typedMessage.put("data", data);
                                NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                                naviBridge.postMessage(typedMessage.toString());
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }
                        }
                    } else {
                        // The reverse switch runs only when no network loss is recorded. It
                        // restores day colours, hides the circle, clears the alert and marks it
                        // cleared by a camera, so the next in-range camera can trigger the first
                        // branch again. Both branches post type 14 with value "0" and store 0 as
                        // the section panel value.
                        if (!NaviMapController.isNetworkLost(NaviMapController.this)) {
                            speedText.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                            speedText.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getDayDrawableId()));
                            circleView.setVisibility(View.GONE);
                            circleView.clearAnimation();

                            NaviMapController.setSpeedAlertShown(NaviMapController.this, false);
                            NaviMapController.setAlertClearedByCamera(NaviMapController.this, true);
                            try {
                                NaviMapController.setLastSectionPanelValue(NaviMapController.this, 0);
                                JSONObject typedMessage = new JSONObject();
                                typedMessage.put("type", 14);
                                JSONObject data = new JSONObject();
                                data.put("value", "0");
                                typedMessage.put("data", data);
                                NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                                naviBridge.postMessage(typedMessage.toString());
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
        // stored through setEndCameraRemainDistance.
        @Override
        public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int segmentType) {
            if (!voiceEnabled) {
                return;
            }
            if (segmentType == 0) {
                return;
            }
            if (startCamera != null) {
                NaviMapController.setSectionAverageSpeed(NaviMapController.this, startCamera.getAverageSpeed());
                NaviMapController.setSectionCameraType(NaviMapController.this, startCamera.getCameraType());
                NaviMapController.setSectionRemainDistance(NaviMapController.this, startCamera.getIntervalRemainDistance());
                NaviMapController.setSectionReasonableSpeed(NaviMapController.this, startCamera.getReasonableSpeedInRemainDist());
            }
            if (endCamera != null) {
                NaviMapController.setEndCameraRemainDistance(NaviMapController.this, endCamera.getIntervalRemainDistance());
            }
            // segmentType 1 keeps the stored values and changes nothing else.
            if (segmentType == 1) {

            } else if (segmentType == 2) {
                // Type 2 needs the stored camera type to be 8 and a positive stored average speed.
                // The section-check flag is set before the view check, so it is set even without a
                // view.
                if (NaviMapController.getSectionCameraType(NaviMapController.this) != 8) {
                    return;
                }
                if (NaviMapController.getSectionAverageSpeed(NaviMapController.this) <= 0) {
                    return;
                }
                NaviMapController.setSectionCheckActive(NaviMapController.this, true);
                if (NaviSessionManager.getInstance().getNaviView() == null) {
                    return;
                }
                // The warning-shown and normal-shown flags make the two styles alternate instead
                // of being reapplied. Example: average speed 90 over reasonable speed 80 runs this
                // branch and sets warning-shown, so a second 90 is skipped. Then 70 under 80 runs
                // the else branch, since normal-shown was false, which clears warning-shown, so a
                // later 90 runs this branch again.
                if (NaviMapController.getSectionAverageSpeed(NaviMapController.this) > NaviMapController.getSectionReasonableSpeed(NaviMapController.this)
                        && !NaviMapController.isSectionWarningShown(NaviMapController.this)) {
                    View circleView = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (circleView.getVisibility() == View.VISIBLE) {
                        circleView.setVisibility(View.GONE);
                        circleView.clearAnimation();
                    }

                    TextView speedText = NaviSessionManager.getInstance().getNaviView().getmTextView();

                    TextView residueDistanceText = NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText();
                    RelativeLayout roundRectLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();
                    RelativeLayout animationLayout = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();
                    // Night style: both layouts fully opaque with the night background, and the
                    // text in the night colour.
                    roundRectLayout.setAlpha(1.0f);
                    animationLayout.setAlpha(1.0f);
                    roundRectLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNightBg()));
                    animationLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNightBg()));

                    speedText.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorNight()));
                    // The unit label uses 1000 as the threshold: 1500 shows "剩余公里" and 800 shows
                    // "剩余米".
                    if (NaviMapController.getSectionRemainDistance(NaviMapController.this) >= 1000) {
                        residueDistanceText.setText("剩余公里");
                    } else {
                        residueDistanceText.setText("剩余米");
                    }
                    speedText.setText(String.valueOf(NaviMapController.getSectionAverageSpeed(NaviMapController.this)));
                    speedText.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);

                    speedText.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getNightDrawableIdAlt()));

                    // The section layout is animated in only when it is currently gone. The
                    // progress layout is shown and scaled by 1.07 unless fast mode is on.
                    if (roundRectLayout.getVisibility() == View.GONE) {
                        NaviSessionManager.getInstance().getNaviView().getSectionParentLayout().setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().showLayout(roundRectLayout, NaviSessionManager.getInstance().getLayoutAnim(), animationLayout);
                    }

                    if (animationLayout.getVisibility() == View.GONE && !NaviSessionManager.getInstance().isFastMode()) {
                        animationLayout.setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().scaleView(animationLayout, 1.07f);
                    }
                    // Latch: warning-shown true blocks this branch, and normal-shown false lets the
                    // day branch run. Panel value 1 is stored and value "1" is posted.
                    NaviMapController.setSectionNormalShown(NaviMapController.this, false);
                    NaviMapController.setSectionWarningShown(NaviMapController.this, true);
                    try {
                        NaviMapController.setLastSectionPanelValue(NaviMapController.this, 1);
                        JSONObject typedMessage = new JSONObject();
                        typedMessage.put("type", 14);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        typedMessage.put("data", data);
                        NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                        naviBridge.postMessage(typedMessage.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }

                } else if (NaviMapController.getSectionAverageSpeed(NaviMapController.this) <= NaviMapController.getSectionReasonableSpeed(NaviMapController.this)
                        && !NaviMapController.isSectionNormalShown(NaviMapController.this)) {
                    View circleView = NaviSessionManager.getInstance().getNaviView().getmCircleView();
                    if (circleView.getVisibility() == View.VISIBLE) {
                        circleView.setVisibility(View.GONE);
                        circleView.clearAnimation();
                    }
                    // Day style: session flag false, alpha 0.8 and day backgrounds; the progress
                    // layout is hidden and the section layout shown without it.
                    NaviSessionManager.getInstance().setFlag(false);
                    TextView speedText = NaviSessionManager.getInstance().getNaviView().getmTextView();

                    TextView residueDistanceText = NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText();
                    RelativeLayout animationLayout = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();
                    RelativeLayout roundRectLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();

                    roundRectLayout.setAlpha(0.8f);

                    roundRectLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDayBg()));
                    animationLayout.setBackgroundColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDayBg()));
                    speedText.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                    speedText.setPadding(0, (int) DimensionUtils.standardUnitToPixelPrecise(20), 0, 0);

                    if (NaviMapController.getSectionRemainDistance(NaviMapController.this) >= 1000) {
                        residueDistanceText.setText("剩余公里");
                    } else {
                        residueDistanceText.setText("剩余米");
                    }
                    speedText.setText(String.valueOf(NaviMapController.getSectionAverageSpeed(NaviMapController.this)));
                    speedText.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getDayDrawableIdAlt()));

                    if (animationLayout.getVisibility() == View.VISIBLE) {
                        animationLayout.setVisibility(View.GONE);
                        animationLayout.clearAnimation();
                    }

                    if (roundRectLayout.getVisibility() == View.GONE) {
                        NaviSessionManager.getInstance().getNaviView().getSectionParentLayout().setVisibility(View.VISIBLE);
                        NaviSessionManager.getInstance().showLayout(roundRectLayout, NaviSessionManager.getInstance().getLayoutAnim(), null);
                    }
                    // Opposite latch: normal-shown true blocks this branch, and warning-shown false
                    // re-enables the night branch; value "1" is still posted.
                    NaviMapController.setSectionNormalShown(NaviMapController.this, true);
                    NaviMapController.setSectionWarningShown(NaviMapController.this, false);
                    try {
                        NaviMapController.setLastSectionPanelValue(NaviMapController.this, 1);
                        JSONObject typedMessage = new JSONObject();
                        typedMessage.put("type", 14);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        typedMessage.put("data", data);
                        NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                        naviBridge.postMessage(typedMessage.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }
                }
                // Runs after either branch, and also when neither matched, so the number and
                // remaining-distance text refresh on every type-2 update. The unit label is
                // rewritten only when its text differs.
                NaviSessionManager.getInstance().getNaviView().getmTextView().setText(String.valueOf(NaviMapController.getSectionAverageSpeed(NaviMapController.this)));
                NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceTip().setText(MapRouteHelper.formatDistance(NaviMapController.getSectionRemainDistance(NaviMapController.this)));
                if (NaviMapController.getSectionRemainDistance(NaviMapController.this) >= 1000) {
                    if (!NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().getText().equals("剩余公里")) {
                        NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().setText("剩余公里");
                    }
                } else {
                    if (!NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().getText().equals("剩余米")) {
                        NaviSessionManager.getInstance().getNaviView().getSectionResidueDistanceText().setText("剩余米");
                    }
                }
            } else if (segmentType == 3) {
                // Type 3 resets every flag used above, including the over-speed time to 0 and the
                // session flag to true. This happens before the view check, so the state resets
                // even without a view. The view is then returned to day style, both layouts are
                // hidden, and value "0" is posted.
                NaviMapController.setSectionNormalShown(NaviMapController.this, false);
                NaviMapController.setSectionWarningShown(NaviMapController.this, false);
                NaviMapController.setSectionCheckActive(NaviMapController.this, false);
                NaviMapController.setOverSpeedTime(NaviMapController.this, 0L);
                NaviMapController.setSpeedAlertShown(NaviMapController.this, false);
                NaviMapController.setAlertClearedByCamera(NaviMapController.this, false);
                NaviSessionManager.getInstance().setFlag(true);

                if (NaviSessionManager.getInstance().getNaviView() == null) {
                    return;
                }
                TextView speedText = NaviSessionManager.getInstance().getNaviView().getmTextView();
                speedText.setPadding(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(10));

                speedText.setTextColor(Color.parseColor(NaviSessionManager.getInstance().getTextColorDay()));
                speedText.setBackground(NaviSessionManager.getInstance().getBackgroundDrawable(ajxContext, NaviSessionManager.getInstance().getDayDrawableId()));

                RelativeLayout roundRectLayout = NaviSessionManager.getInstance().getNaviView().getmRoundRectLayout();
                if (roundRectLayout.getVisibility() == View.VISIBLE) {
                    NaviSessionManager.getInstance().hideLayout(roundRectLayout, NaviSessionManager.getInstance().getLayoutAnim());
                }
                RelativeLayout animationLayout = NaviSessionManager.getInstance().getNaviView().getAnimationLayout();

                if (animationLayout.getVisibility() == View.VISIBLE) {
                    animationLayout.setVisibility(View.GONE);
                }
                // clearAnimation runs even when the progress layout was already gone.
                animationLayout.clearAnimation();
                try {
                    NaviMapController.setLastSectionPanelValue(NaviMapController.this, 0);
                    JSONObject typedMessage = new JSONObject();
                    typedMessage.put("type", 14);
                    JSONObject data = new JSONObject();
                    data.put("value", "0");
                    typedMessage.put("data", data);
                    NaviJsBridge naviBridge = NaviJsBridge.getInstance();
                    naviBridge.postMessage(typedMessage.toString());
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

        // Only the current maneuver updates turnType and turnIcon; the next-maneuver event is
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

    // Joins: the members below give the names that this class and ModuleSCTX call to the fields
    // and bodies that do the work (see the README's notes on this class).
    public JsFunctionCallback orderStatusCallback;
    public JsFunctionCallback parallelRoadCallback;
    public boolean protocolStopped = false;
    public boolean isNotExcludedFlag = false;
    public boolean isSharedNavi = false;
    public boolean naviTypeFlag = false;
    public boolean isArrivalTipEnabled = true;
    public Object routeRef;
    public String endPointInfo;
    public NaviTipController naviInfoListener;
    public ArrayList<PassengerWayPoint> pathSegments;
    public boolean isSectionNormalShown = false;
    public int sectionCameraType = 0;
    public int mapMode = 0;
    public boolean carFollowing = false;
    public boolean waitingStart = false;
    public String pendingPageJson;
    public boolean switchPending = false;
    public int pendingSwitchType = 0;
    public int autoRoutePreviewInterval = -1;
    public int destinationFenceRadius = 0;

    public static MainHandler getHandler(NaviMapController controller) {
        return controller.handler;
    }

    public static NaviSettings getNaviView(NaviMapController controller) {
        return controller.naviView;
    }

    public static RelativeLayout getNaviLayout(NaviMapController controller) {
        return controller.mapContainer;
    }

    public static NaviViewOptions getViewOptions(NaviMapController controller) {
        return controller.viewOptions;
    }

    public static JsFunctionCallback getEtaCallback(NaviMapController controller) {
        return controller.etaCallback;
    }

    public static JsFunctionCallback getOrderStatusCallback(NaviMapController controller) {
        return controller.orderStatusCallback;
    }

    public static JsFunctionCallback getRouteInfoCallback(NaviMapController controller) {
        return controller.routeDataCallback;
    }

    public static JsFunctionCallback getRouteNotifyCallback(NaviMapController controller) {
        return controller.routeDataCallback;
    }

    public static JsFunctionCallback getModeCrossCallback(NaviMapController controller) {
        return controller.naviStateCallback;
    }

    public static JsFunctionCallback getShowModeCallback(NaviMapController controller) {
        return controller.naviStateCallback;
    }

    public static JsFunctionCallback getGpsCallback(NaviMapController controller) {
        return controller.gpsStateCallback;
    }

    public static JsFunctionCallback getCalcRouteCallback(NaviMapController controller) {
        return controller.routeResultCallback;
    }

    public static JsFunctionCallback getLabelReachedCallback(NaviMapController controller) {
        return controller.labelReachedCallback;
    }

    public static JsFunctionCallback getParallelRoadCallback(NaviMapController controller) {
        return controller.parallelRoadCallback;
    }

    public static AtomicLong getLastLocationTime(NaviMapController controller) {
        return controller.lastLocationTime;
    }

    public static AtomicLong getLabelPathId(NaviMapController controller) {
        return controller.labelPathId;
    }

    public static AtomicLong getRoutePathId(NaviMapController controller) {
        return controller.routePathId;
    }

    public static AtomicInteger getLabelReachDistance(NaviMapController controller) {
        return controller.labelReachDistance;
    }

    public static HashMap<String, String> getStartVoiceOrders(NaviMapController controller) {
        return controller.startVoiceOrders;
    }

    public static HashMap<String, String> getStartVoiceInfos(NaviMapController controller) {
        return controller.startVoiceInfos;
    }

    public static float getRetainDistance(NaviMapController controller) {
        return controller.retainDistance;
    }

    public static void setRetainDistance(NaviMapController controller, float distance) {
        controller.retainDistance = distance;
    }

    public static long getRetainTime(NaviMapController controller) {
        return controller.estimatedTime;
    }

    public static void setRetainTime(NaviMapController controller, long time) {
        controller.estimatedTime = time;
    }

    public static JSONArray getRouteArray(NaviMapController controller) {
        return controller.getRouteLatLngJson();
    }

    public static int getSectionCameraType(NaviMapController controller) {
        return controller.sectionCameraType;
    }

    public static void setSectionCameraType(NaviMapController controller, int type) {
        controller.sectionCameraType = type;
    }

    public static boolean isSectionNormalShown(NaviMapController controller) {
        return controller.isSectionNormalShown;
    }

    public static void setSectionNormalShown(NaviMapController controller, boolean shown) {
        controller.isSectionNormalShown = shown;
    }

    public static boolean isSoundQueueCleared(NaviMapController controller) {
        return controller.voiceQueueCleared;
    }

    public static void setSoundQueueCleared(NaviMapController controller, boolean cleared) {
        controller.voiceQueueCleared = cleared;
    }

    public static boolean isVoiceTipEnabled(NaviMapController controller) {
        return controller.voiceSuffixEnabled;
    }

    public static String getRouteDetailFlag(NaviMapController controller) {
        return controller.getDriverAutoNavi();
    }

    public static void markSoundPlayed(NaviMapController controller) {
        controller.startVoiceRequested = true;
    }

    public static boolean isPlaySound(NaviMapController controller) {
        return controller.voiceEnabled;
    }

    public static boolean isCarMode(NaviMapController controller) {
        return controller.orderType != 3;
    }

    public static boolean isNaviQuietMode(NaviMapController controller) {
        return controller.naviQuietMode;
    }

    public boolean isNaviActive() {
        return naviState == 1;
    }

    public static boolean isNavigating(NaviMapController controller) {
        return controller.isNaviActive();
    }

    public static void appendTripInfo(NaviMapController controller, NaviInfo info, JSONObject object) throws JSONException {
        controller.handleNaviInfo(info, object);
    }

    public final void fillNaviInfo(NaviInfo info, JSONObject object) throws JSONException {
        handleNaviInfo(info, object);
    }

    public static boolean checkNaviReady(NaviMapController controller) {
        return isNaviReady(controller);
    }

    public static boolean isRouteRefreshNeeded(NaviMapController controller) {
        return controller.isNotExcluded();
    }

    public static void onRoutePathChanged(NaviMapController controller, AMapNaviPath path, int type) {
        controller.handleRouteResult(path, type);
    }

    public static String formatRouteText(NaviMapController controller, int state) {
        return controller.getRouteStateName(state);
    }

    public static String getFirstRouteFlag(NaviMapController controller) {
        return controller.calcStage;
    }

    public static void setFirstRouteFlag(NaviMapController controller, String flag) {
        controller.calcStage = flag;
    }

    public static Object getDriverRouteManager(NaviMapController controller) {
        return controller.mapController;
    }

    public boolean isStation() {
        return isStation;
    }

    public static boolean isCarFollowing(NaviMapController controller) {
        return controller.carFollowing;
    }

    public static void setCarFollowing(NaviMapController controller, boolean following) {
        controller.carFollowing = following;
    }

    public static int getMapMode(NaviMapController controller) {
        return controller.mapMode;
    }

    public static void setMapMode(NaviMapController controller, int mode) {
        controller.mapMode = mode;
    }

    public final void onMapModeChanged(int mode) {
        // onMapTypeChanged has already told NaviEventCenter's listeners; nothing more is owed.
    }

    public static void handleViewModeChange(NaviMapController controller, int errorCode, int currentMode) {
        controller.onDriveViewModeChanged(errorCode, currentMode);
    }

    public static void setWaitingStart(NaviMapController controller, boolean waiting) {
        controller.waitingStart = waiting;
    }

    public static void updateNaviStatus(NaviMapController controller, int status) {
        controller.notifyStatus(status);
    }

    public final void notifyStatus(int status) {
        naviStatusCode = status;
    }

    public static String getPendingPageJson(NaviMapController controller) {
        return controller.pendingPageJson;
    }

    public static boolean isSwitchPending(NaviMapController controller) {
        return controller.switchPending;
    }

    public static void setSwitchPending(NaviMapController controller, boolean pending) {
        controller.switchPending = pending;
    }

    public static int getPendingSwitchType(NaviMapController controller) {
        return controller.pendingSwitchType;
    }

    public static void retrySwitch(NaviMapController controller, int type) {
        controller.switchParallel(type);
    }

    public static boolean isNetworkLost(NaviMapController controller) {
        return controller.networkLost;
    }

    public static void setNetworkLost(NaviMapController controller, boolean lost) {
        controller.networkLost = lost;
    }

    public static void setRouteUploadIdle(NaviMapController controller, boolean idle) {
        controller.routeUploadIdle = idle;
    }

    public static void onRouteUploaded(NaviMapController controller, boolean success, String response, JSONObject route) {
        controller.uploadHistoryRoadResult(success, response, route);
    }

    public static void requestRoute(NaviMapController controller, String pathJson, JsFunctionCallback callback) {
        controller.startNavi(pathJson, callback);
    }

    public static boolean isOverviewMode(NaviMapController controller) {
        return controller.displayMode == 0;
    }

    public static void onNaviEvent(NaviMapController controller, NaviEvent event) {
        handleNaviEvent(controller, event);
    }

    public final boolean isNaviInfoSyncEnabled() {
        return naviInfoSyncEnabled;
    }

    public final void showPendingNavi() {
        isNaviModeDelayed = false;
        applyDefaultNavi(1);
    }

    public final void playGuideSound() {
        playStartNaviVoice();
    }

    public final void setPageModeDefault() {
        setDisplayModeDefault();
    }

    public final void setPageModeNavi() {
        setDisplayModeAlternate();
    }

    public final void uploadRoute(String orderId, int orderState, int type) {
        uploadNaviRoute(orderId, orderState, type);
    }

    public final void clearOverlays() {
        clear();
    }

    public final void doSwitchParallelRoad(int type) {
        switchParallel(type);
    }

    public static void saveNaviDeclareAgreed(boolean agree) {
        setAgreeNaviDeclare(agree);
    }

    public final String buildRouteInfo() {
        return cachedRouteJson;
    }

    public final void applyMode(int mode) {
        naviView.setMode(mode);
    }

    public final void updateProgress(int progress, int total) {
        mapController.setProgress(progress, total);
    }

    public final void invokeCallback(String result, JsFunctionCallback callback) {
        if (callback != null) {
            callback.callback(result);
        }
    }

    public final void stopNavigation() {
        resetView();
    }

    public final void setMarkersVisible(boolean visible) {
        if (markers != null) {
            for (Marker marker : markers) {
                marker.setVisible(visible);
            }
        }
    }

    @Override
    public void destroy(String reason) {
        destroyNavi(reason);
    }

    @Override
    public void startNavi(String params, JsFunctionCallback callback, Callback protocolCallback, String foundation) {
        callbackWithAction(params, callback, protocolCallback, foundation);
    }

    @Override
    public void reCalculateNaviRoute() {
        reCalculateRoute();
    }

    @Override
    public void setHighYawCallback(String params, JsFunctionCallback callback) {
        updateTipList(params, callback);
    }

    @Override
    public void addEventCallback(int type, JsFunctionCallback callback) {
        requestDataByType(type, callback);
    }

    @Override
    public void updateOrderPrice(String orderId, double price) {
        setDoubleParam(orderId, price);
    }

    @Override
    public void setOrderStatusCallback(JsFunctionCallback callback) {
        orderStatusCallback = callback;
    }

    @Override
    public void removeOrderStatusCallback() {
        orderStatusCallback = null;
    }

    @Override
    public void setParallelRoadCallback(JsFunctionCallback callback) {
        parallelRoadCallback = callback;
    }

    @Override
    public void removeParallelRoadCallback() {
        parallelRoadCallback = null;
    }

    @Override
    public void setDriverNaviInfoCallback(JsFunctionCallback callback) {
        driverNaviInfoCallback = callback;
    }

    @Override
    public void removeDriverNaviInfoCallback() {
        driverNaviInfoCallback = null;
    }

    @Override
    public void setDriverRouteChangeCallback(JsFunctionCallback callback) {
        routeDataCallback = callback;
    }

    @Override
    public void removeDriverRouteChangeCallback() {
        routeDataCallback = null;
    }

    @Override
    public void setGpsWeakCallback(JsFunctionCallback callback) {
        gpsStateCallback = callback;
    }

    @Override
    public void setViaEtaCallback(JsFunctionCallback callback) {
        etaCallback = callback;
    }

    @Override
    public void setCalculateNaviRouteListener(JsFunctionCallback listener) {
        routeResultCallback = listener;
    }

    @Override
    public void removeCalculateNaviRouteListener() {
        routeResultCallback = null;
    }

    @Override
    public void setNaviStatusChangeCallback(JsFunctionCallback callback) {
        naviStateCallback = callback;
    }

    @Override
    public void setProtocolStopped(boolean stopped) {
        protocolStopped = stopped;
    }

    @Override
    public void onStopNaviRequested(Boolean isStop) {
        if (Boolean.TRUE.equals(isStop)) {
            resetView();
        }
    }

    @Override
    public void setAutoRoutePreviewInterval(int interval) {
        autoRoutePreviewInterval = interval;
    }

    @Override
    public void setIconVisibility(String flag) {
        onVisibilityChanged(flag);
    }

    @Override
    public void setDestinationFenceRadius(int radius) {
        destinationFenceRadius = radius;
    }

    @Override
    public void hideInitDriveRoute() {
        if (routePolyline != null) {
            routePolyline.setVisible(false);
        }
    }

    @Override
    public void showInitDriveRoute() {
        if (routePolyline != null) {
            routePolyline.setVisible(true);
        }
    }
}
