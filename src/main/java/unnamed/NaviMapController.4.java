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
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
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
 * All state is kept in public fields, so other classes can read and write it directly as well as
 * through the static accessors, and nothing here checks the order of those writes.
 */
public class NaviMapController extends OrderNaviModel {

    // ---- 全局单例 ----
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();
    /**
     * Fields from here down to guideLayoutParams have no initializer, so they hold null, 0, 0.0f
     * or false until other code assigns them; code reading naviService, mapController or any
     * callback before setup gets null.
     */
    public NaviService naviService;
    public IAMapNaviService aMapNaviService;
    public com.valdevia.global.Callback callback;
    public List<Marker> markers;
    public JsFunctionCallback pageCallback;
    public String pageTag;
    public JsFunctionCallback dataCallback;
    public long startTime;
    public int requestCount;
    public int naviType;
    public List<Integer> excludedTypes;
    public MapController mapController;
    public CrossOverlay crossOverlay;
    public boolean crossShown;
    public JsFunctionCallback stateCallback;
    public RelativeLayout mapContainer;
    public RelativeLayout.LayoutParams layoutParams;
    public JsFunctionCallback routeCallback;
    public int viewWidth;
    public JsFunctionCallback naviCallback;
    public NaviInfo currentNaviInfo;
    public int routeStrategy;
    public String orderId;
    public IAjxContext ajxContext2;
    public float mapScale;
    public List<WayPointInfo> wayPoints;
    public LinearLayout bottomLayout;
    public int topPadding;
    public int viewHeight;
    public int bottomPadding;
    public NaviConfig naviConfig;
    public JsFunctionCallback crossCallback;
    public JsFunctionCallback etaQueryCallback;
    public NaviSettings naviSettings;
    public RelativeLayout.LayoutParams guideLayoutParams;
    /**
     * From here on fields start at explicit values; startPoint and endPoint stay null until
     * assigned.
     */
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int naviMode = 0;
    public boolean isSoundMuted = false;
    public boolean isNaviStarted = false;
    public String cachedRouteJson = null;
    public int trafficLightCount = 0;
    public final HashMap<String, String> etaCache = new HashMap<>();
    public final HashMap<String, String> iconCache = new HashMap<>();
    public boolean isNaviRunning = false;
    public boolean isTrafficShown = false;
    public boolean isReleased = false;
    public boolean isGuideShown = false;
    public boolean isSimulating = false;
    public int refreshInterval = 3;
    public boolean isEmulatorMode = false;
    public boolean isRefreshing = false;
    // 区分首次算路和重新算路
    public String calcStage = "first_calculate_route";
    public boolean isLaneShown = false;
    public int retryCount = 0;
    public boolean canRetry = true;
    public boolean isCompassEnabled = true;
    public boolean isNightMode = true;
    /**
     * Created once with the controller; getCrossAttr returns this same object, so attributes a
     * caller sets on it stay on the controller.
     */
    public AVectorCrossAttr crossAttr = new AVectorCrossAttr();
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Field initializers run after the superclass constructor, so nativeContext must already be
     * usable at that point; the cast relies on "window" being the key Android uses for the
     * WindowManager service.
     */
    public WindowManager windowManager = (WindowManager) nativeContext.getSystemService("window");
    public boolean isHudMode = false;
    /**
     * Keyed by LatLng, so lookups depend on LatLng's equals and hashCode; getLatLngLabels hands
     * out this map itself as a raw Map.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>();
    /**
     * orderSeq and the three AtomicLong timestamps below are handed out as the atomic objects
     * themselves, so callers update them in place with atomic operations rather than through a
     * setter; all start at 0.
     */
    public AtomicInteger orderSeq = new AtomicInteger(0);
    public AtomicLong lastUpdateTime = new AtomicLong(0L);
    public AtomicLong lastRouteTime = new AtomicLong(0L);
    public AtomicLong lastTrafficTime = new AtomicLong(0L);
    public Polyline routePolyline = null;
    public Marker destMarker = null;
    public Polygon areaPolygon = null;
    public BitmapDescriptor arrowIcon = null;
    public int routeSegment = 0;
    public int networkRetryCount = 0;
    public int remainDistance = 0;
    public int remainTime = 0;
    public int currentSegment = 0;
    public int callbackCount = 0;
    public int gpsStatus = 0;
    public boolean isStaticMode = false;
    public boolean isWaitingRoute = false;
    /**
     * A plain long, unlike the atomic timestamps above, and replaced only by setLastRerouteTime.
     */
    public long lastRerouteTime = 0L;
    /**
     * Starts at -1 rather than 0, so the initial value can be told apart from a stored code of 0.
     */
    public int lastErrorCode = -1;
    public boolean isRouting = false;
    public boolean isPaused = false;
    public boolean isDestroyed = false;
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
    public boolean initialized = false;
    public boolean arrived = false;
    public NaviInfo lastNaviInfo = null;
    public AMapNaviCross crossInfo = null;
    /**
     * A String that starts as "0", not null, so readers can use it before any cross data has been
     * received.
     */
    public String crossId = "0";
    /**
     * The handler is built during field initialization and receives this before the constructor
     * body has run, so it holds a reference to the controller from the start.
     */
    public MainHandler mainHandler = new MainHandler(this);

    // ---- 供内部类访问私有状态的静态访问器 ----

    public static boolean isWaitingRoute(NaviMapController controller) {
        return controller.isWaitingRoute;
    }

    public static boolean isArrived(NaviMapController controller) {
        return controller.arrived;
    }

    public static int getCallbackCount(NaviMapController controller) {
        return controller.callbackCount;
    }

    /**
     * Returns 0.0f until setMapScale or other code has stored a scale, because mapScale has no
     * initializer.
     */
    public static float getMapScale(NaviMapController controller) {
        return controller.mapScale;
    }

    public static NaviSettings getNaviSettings(NaviMapController controller) {
        return controller.naviSettings;
    }

    public static IAjxContext getAjxContext(NaviMapController controller) {
        return controller.ajxContext2;
    }

    /**
     * Setters return the value just stored instead of void; for example setInitialized(c, true)
     * assigns c.initialized and evaluates to true.
     */
    public static boolean setInitialized(NaviMapController controller, boolean initialized) {
        controller.initialized = initialized;
        return initialized;
    }

    public static boolean setEmulatorMode(NaviMapController controller, boolean isEmulatorMode) {
        controller.isEmulatorMode = isEmulatorMode;
        return isEmulatorMode;
    }

    /**
     * Reads 0 until a view height has been stored, since viewHeight has no initializer; the same
     * holds for getViewWidth.
     */
    public static int getViewHeight(NaviMapController controller) {
        return controller.viewHeight;
    }

    public static int setCurrentSegment(NaviMapController controller, int currentSegment) {
        controller.currentSegment = currentSegment;
        return currentSegment;
    }

    public static boolean isRouting(NaviMapController controller) {
        return controller.isRouting;
    }

    public static int setLastErrorCode(NaviMapController controller, int lastErrorCode) {
        controller.lastErrorCode = lastErrorCode;
        return lastErrorCode;
    }

    public static int getCurrentSegment(NaviMapController controller) {
        return controller.currentSegment;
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

    public static NaviService getNaviService(NaviMapController controller) {
        return controller.naviService;
    }

    public static JsFunctionCallback getPageCallback(NaviMapController controller) {
        return controller.pageCallback;
    }

    public static int getGpsStatus(NaviMapController controller) {
        return controller.gpsStatus;
    }

    public static CrossOverlay setCrossOverlay(NaviMapController controller, CrossOverlay crossOverlay) {
        controller.crossOverlay = crossOverlay;
        return crossOverlay;
    }

    public static int getRemainTime(NaviMapController controller) {
        return controller.remainTime;
    }

    /**
     * Forwarders such as this one pass their arguments unchanged to the instance method of the
     * same name, giving code outside the class a static entry point to it.
     */
    public static void sendResult(NaviMapController controller, boolean z, String s, JSONObject object) {
        controller.sendResult(z, s, object);
    }

    public static RelativeLayout getMapContainer(NaviMapController controller) {
        return controller.mapContainer;
    }

    public static String buildRouteInfo(NaviMapController controller) {
        return controller.buildRouteInfo();
    }

    public static int getRemainDistance(NaviMapController controller) {
        return controller.remainDistance;
    }

    public static boolean isGuideShown(NaviMapController controller) {
        return controller.isGuideShown;
    }

    public static String getCalcStage(NaviMapController controller) {
        return controller.calcStage;
    }

    public static int setGpsStatus(NaviMapController controller, int gpsStatus) {
        controller.gpsStatus = gpsStatus;
        return gpsStatus;
    }

    public static int setRemainDistance(NaviMapController controller, int remainDistance) {
        controller.remainDistance = remainDistance;
        return remainDistance;
    }

    public static boolean setPaused(NaviMapController controller, boolean isPaused) {
        controller.isPaused = isPaused;
        return isPaused;
    }

    public static boolean isRouteReady(NaviMapController controller) {
        return controller.isRouteReady();
    }

    public static boolean setSimulating(NaviMapController controller, boolean isSimulating) {
        controller.isSimulating = isSimulating;
        return isSimulating;
    }

    public static String setCalcStage(NaviMapController controller, String calcStage) {
        controller.calcStage = calcStage;
        return calcStage;
    }

    public static int setNetworkRetryCount(NaviMapController controller, int networkRetryCount) {
        controller.networkRetryCount = networkRetryCount;
        return networkRetryCount;
    }

    public static void notifyStatus(NaviMapController controller, int i) {
        controller.notifyStatus(i);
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

    public static void applyMode(NaviMapController controller, int i) {
        controller.applyMode(i);
    }

    public static boolean setStaticMode(NaviMapController controller, boolean isStaticMode) {
        controller.isStaticMode = isStaticMode;
        return isStaticMode;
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

    public static boolean setLaneShown(NaviMapController controller, boolean isLaneShown) {
        controller.isLaneShown = isLaneShown;
        return isLaneShown;
    }

    public static IAMapNaviService getAMapNaviService(NaviMapController controller) {
        return controller.aMapNaviService;
    }

    public static void handleNaviEvent(NaviMapController controller, NaviEvent event) {
        controller.handleNaviEvent(event);
    }

    public static int getRouteSegment(NaviMapController controller) {
        return controller.routeSegment;
    }

    public static void updateProgress(NaviMapController controller, int i, int i1) {
        controller.updateProgress(i, i1);
    }

    public static boolean setCanRetry(NaviMapController controller, boolean canRetry) {
        controller.canRetry = canRetry;
        return canRetry;
    }

    public static boolean isEmulatorMode(NaviMapController controller) {
        return controller.isEmulatorMode;
    }

    public static int setRouteSegment(NaviMapController controller, int routeSegment) {
        controller.routeSegment = routeSegment;
        return routeSegment;
    }

    public static MapController getMapController(NaviMapController controller) {
        return controller.mapController;
    }

    public static boolean setTrafficShown(NaviMapController controller, boolean isTrafficShown) {
        controller.isTrafficShown = isTrafficShown;
        return isTrafficShown;
    }

    public static int setTrafficLightCount(NaviMapController controller, int trafficLightCount) {
        controller.trafficLightCount = trafficLightCount;
        return trafficLightCount;
    }

    public static int getNetworkRetryCount(NaviMapController controller) {
        return controller.networkRetryCount;
    }

    public static long setLastRerouteTime(NaviMapController controller, long lastRerouteTime) {
        controller.lastRerouteTime = lastRerouteTime;
        return lastRerouteTime;
    }

    /**
     * Passes the path and the int through unchanged; how the path is drawn is decided by the
     * instance drawNaviPath.
     */
    public static void drawNaviPath(NaviMapController controller, AMapNaviPath path, int i) {
        controller.drawNaviPath(path, i);
    }

    public static boolean isNightMode(NaviMapController controller) {
        return controller.isNightMode;
    }

    public static MainHandler getMainHandler(NaviMapController controller) {
        return controller.mainHandler;
    }

    public static JsFunctionCallback getStateCallback(NaviMapController controller) {
        return controller.stateCallback;
    }

    public static JsFunctionCallback getDataCallback(NaviMapController controller) {
        return controller.dataCallback;
    }

    /**
     * Both cache getters return the final HashMap itself as a raw type; the field cannot be
     * reassigned, but any caller holding it can change its contents.
     */
    public static HashMap getEtaCache(NaviMapController controller) {
        return controller.etaCache;
    }

    public static HashMap getIconCache(NaviMapController controller) {
        return controller.iconCache;
    }

    public static boolean setRouting(NaviMapController controller, boolean isRouting) {
        controller.isRouting = isRouting;
        return isRouting;
    }

    /**
     * Returns the shared AtomicLong rather than its value, so a caller can both read and update
     * the last route time through the returned object.
     */
    public static AtomicLong getLastRouteTime(NaviMapController controller) {
        return controller.lastRouteTime;
    }

    public static boolean isRefreshing(NaviMapController controller) {
        return controller.isRefreshing;
    }

    public static void invokeCallback(NaviMapController controller, String s, JsFunctionCallback callback) {
        controller.invokeCallback(s, callback);
    }

    public static boolean isPaused(NaviMapController controller) {
        return controller.isPaused;
    }

    public static float setMapScale(NaviMapController controller, float mapScale) {
        controller.mapScale = mapScale;
        return mapScale;
    }

    public static String formatValue(NaviMapController controller, int i) {
        return controller.formatValue(i);
    }

    public static int getTrafficLightCount(NaviMapController controller) {
        return controller.trafficLightCount;
    }

    public static AtomicLong getLastUpdateTime(NaviMapController controller) {
        return controller.lastUpdateTime;
    }

    public static int setRemainTime(NaviMapController controller, int remainTime) {
        controller.remainTime = remainTime;
        return remainTime;
    }

    public static boolean isTrafficShown(NaviMapController controller) {
        return controller.isTrafficShown;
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

    public static AtomicLong getLastTrafficTime(NaviMapController controller) {
        return controller.lastTrafficTime;
    }

    public static boolean setWaitingRoute(NaviMapController controller, boolean isWaitingRoute) {
        controller.isWaitingRoute = isWaitingRoute;
        return isWaitingRoute;
    }

    public static boolean isStaticMode(NaviMapController controller) {
        return controller.isStaticMode;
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

    public static boolean isNaviReady(NaviMapController controller) {
        return controller.isNaviReady();
    }

    public static NaviInfo setCurrentNaviInfo(NaviMapController controller, NaviInfo currentNaviInfo) {
        controller.currentNaviInfo = currentNaviInfo;
        return currentNaviInfo;
    }

    public static com.valdevia.global.Callback getCallback(NaviMapController controller) {
        return controller.callback;
    }

    public static JSONArray getWayPointsJson(NaviMapController controller) {
        return controller.getWayPointsJson();
    }

    public static boolean canStartNavi(NaviMapController controller) {
        return controller.canStartNavi();
    }

    public static void fillNaviInfo(NaviMapController controller, NaviInfo info, JSONObject object) throws JSONException {
        controller.fillNaviInfo(info, object);
    }

    /**
     * Returns the one controller, creating it on the first call; the arguments are used only when
     * no controller exists yet, so later calls with another map, layout or page tag get the
     * existing controller unchanged.
     */
    public static NaviMapController getInstance(
            IAjxContext context,
            AMap aMap,
            NaviSettings naviView,
            RelativeLayout mapLayout,
            String pageTag) {

        NaviMapController controller = INSTANCE.get();
        // When two threads both see null, each builds a controller, but compareAndSet lets only
        // the first publish its own; the other reads back the winner, so both return the same
        // object and the extra one is dropped.
        if (controller == null) {
            NaviMapController next = new NaviMapController(context, aMap, naviView, mapLayout, pageTag);
            if (INSTANCE.compareAndSet(null, next)) {
                controller = next;
            } else {
                controller = INSTANCE.get();
            }
        }
        // instance is assigned on every call, including when the controller already existed, so it
        // always matches the object returned here.
        instance = controller;
        return controller;
    }

    public static boolean isAgreeNaviDeclare() {
        // Looks up the CacheFactory service, takes the "agree_navi_declare_info" cache and reads
        // "agree_navi_declare"; a missing key gives the default false, so the method returns false
        // until true has been stored under that key.
        return ((CacheFactory) ServiceLocator.getService(CacheFactory.class)).get("agree_navi_declare_info").getBoolean("agree_navi_declare", false);
    }
}
