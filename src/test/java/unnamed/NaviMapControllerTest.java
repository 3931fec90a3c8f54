/*
 * Robolectric tests for NaviMapController, built from one order JSON with a pickup, an end and one
 * way point. Each test starts from cleared singletons, a fresh app that records bridge events, a
 * recording voice service and an AJX page. The tests then drive the controller through the order
 * session registered in OrderStateManager, through its navigation and network listeners, or
 * through its route callbacks. Results are read from FaceAreaApp.events via the sent helper, from
 * the spoken list, from the page's messages and from the map controller's route state. tearDown
 * clears the same singletons, so state does not leak between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NaviMapControllerTest {
    /**
     * Static so that RecordingVoice instances created by the service locator can record into it.
     * It is cleared in setUp.
     */
    static final List<String> spoken = new ArrayList<>();

    /**
     * The single way point is what the route tests count: three route points at first, two once it
     * is removed.
     */
    static final String ORDER = "{\"orderId\":\"A1\",\"orderState\":35000,\"orderType\":1,"
            + "\"pickUpPos\":{\"lat\":39.90,\"lon\":116.40},\"endPos\":{\"lat\":39.95,\"lon\":116.45},"
            + "\"normalWayPoint\":[{\"lat\":39.92,\"lon\":116.42}]}";

    /**
     * Both speak variants record only the text, and formatSound returns its input unchanged.
     * spoken therefore holds exactly the text the controller produced.
     */
    public static class RecordingVoice implements NaviSessionCache {
        @Override public void speak(String text) { spoken.add(text); }
        @Override public void speak(String text, String soundId) { spoken.add(text); }
        @Override public void clear() { }
        @Override public String formatSound(String text, MapController mapController) { return text; }
    }

    private AjxContext page;
    private NaviSettings naviView;
    private NaviMapController controller;

    @Before
    public void setUp() {
        // Cleared before building, so that getInstance creates a new controller and
        // OrderStateManager a fresh registry.
        NaviMapController.INSTANCE.set(null);
        OrderStateManager.instance = null;
        Application app = FaceAreaApp.start();
        // Registered before getInstance is called below, so the voice lookup finds RecordingVoice.
        ServiceLocator2.register(NaviSessionCache.class, "RecordingVoice", RecordingVoice.class, -1, true);
        spoken.clear();
        Ajx.getInstance().init(app);
        // The page whose messages the arrival test reads.
        page = Ajx.getInstance().createAjxContext(app, "path://sctx/order.js", null, null);
        naviView = new NaviSettings(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout mapLayout = new RelativeLayout(host);
        host.setContentView(mapLayout);
        // The layout sits inside a set-up activity; the map and the settings view come from one
        // NaviSettings.
        controller = NaviMapController.getInstance(page, naviView.getAMap(), naviView, mapLayout, ORDER);
    }

    @After
    public void tearDown() {
        NaviMapController.INSTANCE.set(null);
        NaviMapController.currentInstance = null;
        OrderStateManager.instance = null;
    }

    /**
     * Returns true when some recorded event starts with prefix and contains every part; with no
     * parts, only the prefix matters. For example, sent("sctxModule",
     * "\"remainingDistance\":1200") matches an event that begins with sctxModule and carries that
     * JSON fragment.
     */
    private boolean sent(String prefix, String... parts) {
        for (String event : FaceAreaApp.events) {
            boolean all = event.startsWith(prefix);
            for (String part : parts) {
                all &= event.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buildingTheOrderRegistersItsSessionAndDrawsTheRoute() {
        // Building the controller registers it as the current instance, as the listener for order
        // A1 and as the bridge's map controller. It also sends initOrder.
        assertSame(controller, NaviMapController.currentInstance);
        assertSame(controller, OrderStateManager.getInstance().getListener("A1"));
        assertSame(controller, NaviJsBridge.getInstance().getMapController());
        assertTrue(sent("initOrder"));
        assertNotNull(controller.mapController.getStartMarker());
        assertEquals(3, controller.mapController.getRoutePoints().size());
    }

    @Test
    public void orderStateReachesJsAndTheRoute() {
        NaviSession session = OrderStateManager.getInstance().getListener("A1");
        // State 65000 is sent to JS as sdkSetOrderState, stored on the controller and sets
        // arrived.
        session.setOrderState(65000);
        assertTrue(sent("sdkSetOrderState"));
        assertEquals(65000, controller.orderState);
        assertTrue(controller.arrived);
    }

    @Test
    public void aCompletedOrderIsFinishedOnceAndARepeatedStateIsIgnored() {
        NaviSession session = OrderStateManager.getInstance().getListener("A1");
        // 75000 moves the map controller's order status to 4. The sdkSetOrderState events are
        // counted after that, and sending 75000 a second time must add none.
        session.setOrderState(75000);
        assertEquals(4, controller.mapController.getOrderStatus());
        long changes = FaceAreaApp.events.stream().filter(e -> e.startsWith("sdkSetOrderState")).count();
        session.setOrderState(75000);
        assertEquals(changes, FaceAreaApp.events.stream().filter(e -> e.startsWith("sdkSetOrderState")).count());
    }

    @Test
    public void stoppingNavigationLeavesGuidanceForTheRouteView() {
        // Display mode 1 is set first so the test can see stopNavigation put it back to 0. The 10
        // ms idle runs what is queued on the main looper before the checks.
        naviView.setDisplayMode(1);
        controller.stopNavigation();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(0, naviView.getDisplayMode());
        assertTrue(sent("sctxNavi", "\"action\":\"exitNavi\""));
    }

    @Test
    public void destroyThroughTheOrderManagerEndsTheSession() {
        // Destroying through the session clears the controller's mapController and removes A1 from
        // the order manager.
        OrderStateManager.getInstance().getListener("A1").destroy("test");
        assertNull(controller.mapController);
        assertNull(OrderStateManager.getInstance().getListener("A1"));
    }

    @Test
    public void allRouteEtaAnswersWithTheRemainingDistanceAndTime() {
        // Before any NaviInfo arrives, the query leaves the callback unanswered. After an update
        // with 1200 remaining distance and 300 remaining time, it answers, and an sctxModule event
        // carries both values.
        NaviInfo info = new NaviInfo();
        info.setPathRetainDistance(1200);
        info.setPathRetainTime(300);
        JsCallback callback = new JsCallback();
        controller.queryAllRouteEta(callback);
        assertNull(callback.last());
        controller.naviListener.onNaviInfoUpdate(info);
        controller.queryAllRouteEta(callback);
        assertNotNull(callback.last());
        assertTrue(sent("sctxModule", "\"remainingDistance\":1200", "\"estimatedTime\":300"));
    }

    @Test
    public void removingAWayPointTakesItOffTheRoute() {
        // Removes the way point 39.92, 116.42 from ORDER, which leaves two of the three route
        // points.
        controller.removeWayPoint(new LatLng(39.92, 116.42));
        assertEquals(2, controller.mapController.getRoutePoints().size());
    }

    @Test
    public void routeError1001RecalculatesTheRouteFiveSecondsLater() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.mapController.getDriverRouteCallback().onError(1001, "net - timeout");
        // After error 1001, 4 s of looper time pass without a refresh. One more second makes 5 s,
        // when exactly one refresh runs and an sctxManager event is recorded.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, controller.mapController.getRefreshCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, controller.mapController.getRefreshCount());
        assertTrue(sent("sctxManager"));
    }

    @Test
    public void weakGpsReachesTheRegisteredCallback() {
        JsCallback callback = new JsCallback();
        // The callback set on the session receives the weak flag as its first argument when the
        // navigation listener reports weak GPS.
        OrderStateManager.getInstance().getListener("A1").setGpsWeakCallback(callback);
        controller.naviListener.onGpsSignalWeak(true);
        assertEquals(true, callback.last()[0]);
    }

    @Test
    public void voicePromptsGetTheStartPrefixOncePerGuidance() {
        // Only the first prompt of a guidance gets the start prefix. exitNavi ends that guidance,
        // so the next prompt is prefixed again.
        controller.naviListener.onGetNavigationText(1, "前方路口右转", null);
        controller.naviListener.onGetNavigationText(1, "直行500米", null);
        controller.exitNavi();
        controller.naviListener.onGetNavigationText(1, "前方掉头", null);
        assertEquals(Arrays.asList("开始导航,前方路口右转", "直行500米", "开始导航,前方掉头"), spoken);
    }

    @Test
    public void driverRouteArrivalReachesTheLogTheBusAndThePage() {
        List<String> bus = new ArrayList<>();
        // The bus listener is attached only around the arrival call, so it sees just that event.
        // The page's last message goes to NaviJsBridge.MODULE with type 10 and value "1".
        NaviEventCenter.EventListener listener = (name, data) -> bus.add(name);
        NaviEventCenter.getInstance().addListener(listener);
        controller.mapController.getDriverRouteCallback().onArriveDestination();
        NaviEventCenter.getInstance().removeListener(listener);
        assertTrue(sent("sctxDriverRoute"));
        assertTrue(bus.contains("onArriveDestination"));
        String[] last = page.messages.get(page.messages.size() - 1);
        assertEquals(NaviJsBridge.MODULE, last[0]);
        assertEquals("{\"type\":10,\"data\":{\"value\":\"1\"}}", last[1]);
    }

    @Test
    public void networkLossWarnsAndItsRecoveryRecalculatesTheRoute() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Losing the network triggers no refresh; the change back to WIFI triggers exactly one.
        controller.networkListener.onNetworkStateChanged(NetworkState.NONE);
        assertEquals(0, controller.mapController.getRefreshCount());
        controller.networkListener.onNetworkStateChanged(NetworkState.WIFI);
        assertEquals(1, controller.mapController.getRefreshCount());
    }

    @Test
    public void waitRouteIsDrawnWhileTheDriverWaits() {
        NaviSession session = OrderStateManager.getInstance().getListener("A1");
        // The route field is a JSON string nested in JSON. Its points string holds two lon,lat
        // pairs split by ';', which gives one polyline of two points. NaviCleaner.clear removes
        // what was drawn, so MapRouteHelper.polylines does not carry into other tests.
        session.setOrderState(55000);
        session.showWaitRoute("{\"route\":\"{\\\"points\\\":\\\"116.40,39.90;116.41,39.91\\\"}\"}");
        assertEquals(1, MapRouteHelper.polylines.size());
        assertEquals(2, MapRouteHelper.polylines.get(0).getPoints().size());
        NaviCleaner.clear();
    }

    @Test
    public void theWaitRouteLeavesTheMapWhenThePassengerBoards() {
        NaviSession session = OrderStateManager.getInstance().getListener("A1");
        session.setOrderState(55000);
        session.showWaitRoute("{\"route\":\"{\\\"points\\\":\\\"116.40,39.90;116.41,39.91\\\"}\"}");
        // The polyline is held before the state change so the test can check that it is removed
        // once state 65000 arrives.
        Polyline waitRoute = MapRouteHelper.polylines.get(0);
        session.setOrderState(65000);
        assertTrue(waitRoute.isRemoved());
        NaviCleaner.clear();
    }

    @Test
    public void routeUploadWithoutARouteServerIsLoggedAsFailed() {
        // Five points, one hundredth of a degree apart in latitude, form the path. With no route
        // server, the upload event carries the uploadHistoryRoadSuccess action together with msg
        // "no route server".
        List<NaviLatLng> points = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            points.add(new NaviLatLng(39.90 + i / 100.0, 116.40));
        }
        controller.handleRouteResult(new AMapNaviPath(points), 0);
        assertTrue(sent("sctxNavi", "\"action\":\"uploadHistoryRoadSuccess\"", "\"msg\":\"no route server\""));
    }

    @Test
    public void diyNaviModulesReadTheGuidanceOptions() {
        // The DIY modules reach the guidance view options and the NaviSettings view through
        // NaviJsBridge, and both must be the controller's own instances.
        assertSame(controller.naviConfig.getViewOptions(), NaviJsBridge.getInstance().getMapController().getViewOptions());
        assertSame(naviView, NaviJsBridge.getInstance().getNaviSettings());
    }
}
