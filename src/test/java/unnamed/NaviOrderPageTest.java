/*
 * Robolectric tests that open the main screen, build an order through the page's "sctx" module,
 * and check that navigation events reach the page and its native views. Setup keeps the top page's
 * AjxContext and the map controller that NaviJsBridge holds once the order exists. Teardown clears
 * the tenant id, the running-guidance flag and the stored "agree_navi_declare_info" entries, then
 * destroys the controller, so each test starts without guidance. startGuidance calls startNavi and
 * then confirms the declaration page, so tests that watch for start events register their
 * listeners before calling it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Looper;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.business.sctx.NaviDeclarePage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order built on the map page of the started app through the "sctx" module, as its pages do. */
@RunWith(RobolectricTestRunner.class)
public class NaviOrderPageTest {
    /**
     * The pid is empty and productId is "P9"; the guidance test checks that P9 becomes the current
     * product. The pickup position here is also the GPS fix fed in the upload test.
     */
    private static final String ORDER = "{\"orderId\":\"B7\",\"orderState\":35000,\"pid\":\"\",\"productId\":\"P9\","
            + "\"pickUpPos\":{\"lat\":39.90,\"lon\":116.40},\"endPos\":{\"lat\":39.95,\"lon\":116.45}}";

    private AjxContext page;
    private NaviMapController controller;

    @Before
    public void buildTheOrderOnTheMapPage() {
        MapTestSupport.openMainScreen();
        // Valid only after openMainScreen, which leaves an Ajx3Page on top of the stack.
        page = (AjxContext) ((Ajx3Page) ActivityStack.getTopPage()).getAjxView().getAjxContext();
        page.invoke("sctx", "initOrder", ORDER);
        // Read after initOrder, so the controller belongs to this order.
        controller = NaviJsBridge.getInstance().getMapController();
    }

    @After
    public void forgetTheTenantAndTheGuidance() {
        ServiceSettings2.INSTANCE.setYyEid(null);
        NaviEventCenter.getInstance().setNaviRunning(false, null);
        // Cleared so that no stored declaration answer carries over into the next test.
        ServiceLocator2.get(CacheFactory.class).get("agree_navi_declare_info").edit().clear().apply();
        controller.destroy("test done");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted work is done before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startGuidance() {
        // The callback returns null and only satisfies the call's signature; "navi" is passed as
        // the last argument.
        page.invoke("sctx", "startNavi", "{}", (JsFunctionCallback) args -> null, "navi");
        idle();
        ((NaviDeclarePage) ActivityStack.getTopPage()).findView(R.id.confirm).performClick();
        idle();
    }

    /** Whether the page got a "sctxDiyNavi" message that starts with the text. */
    private boolean received(String start) {
        // Each message is an array whose first element is the module and whose second is the text,
        // so prefix matching ignores the variable tail such as a width.
        return page.messages.stream().anyMatch(m -> m[0].equals(NaviJsBridge.MODULE) && m[1].startsWith(start));
    }

    @Test
    public void laneAndJunctionEventsReachTheDiyNaviPageAndItsViews() {
        // Both views are created before the events fire, so the listener has views to draw into.
        ImageView lanes = (ImageView) page.createView("navidriveway");
        ImageView junction = (ImageView) page.createView("crossindicateimg");

        // Three lane flags yield a type-6 message with value "1" and a bitmap set on the lane
        // view.
        controller.naviListener.showLaneInfo(new AMapLaneInfo(false, true, true));
        assertTrue(received("{\"type\":6,\"data\":{\"value\":\"1\",\"width\":"));
        assertTrue(lanes.getDrawable() instanceof BitmapDrawable);

        // An 8x6 bitmap; assertSame below shows the junction view displays this very instance.
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        controller.naviListener.showCross(new AMapNaviCross(picture));
        assertTrue(received("{\"type\":5,\"data\":{\"value\":\"1\"}}"));
        assertSame(picture, ((BitmapDrawable) junction.getDrawable()).getBitmap());
    }

    @Test
    public void agreeingToTheDeclarationStartsGuidanceAndTellsThePages() {
        List<Object> events = new ArrayList<>();
        List<Object> mapTypes = new ArrayList<>();
        // Registered before startGuidance, because a later listener would miss the start events.
        page.invoke("sctx", "setCommonListener", (JsFunctionCallback) args -> events.add(args[0]));
        page.invoke("diynavisetting", "setNaviMapTypeListener", (JsFunctionCallback) args -> mapTypes.add(args[0]));
        startGuidance();

        assertTrue(events.contains("onStartNavi"));
        assertEquals(true, page.invoke("sctx", "isInNavi"));
        assertEquals("0", page.invoke("sctx", "getNaviMode"));
        // Exactly one map-type value, 2, was sent during the start.
        assertEquals("[2]", mapTypes.toString());
        assertTrue(received("{\"type\":1,\"data\":{\"value\":\"1\"}}"));
        // The order gave no pid: the product is the current order's.
        assertEquals("P9", ProductStore.getCurrentProductId());
    }

    @Test
    public void aRouteTheNavigationServiceComputesInGuidanceIsUploaded() throws Exception {
        MockWebServer server = new MockWebServer();
        ServiceSettings2.INSTANCE.getAppContext().getConfig().set("serverHost", server.url("").toString().replaceAll("/$", ""));
        startGuidance();
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        Location here = new Location("gps");
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        // A fix at the pickup point gives the walk route its start before calculateWalkRoute is
        // called.
        service.setNewExtraGPSData(2, new AMapLocation(here));
        service.calculateWalkRoute(new NaviLatLng(39.905, 116.40));
        idle();

        // Waits up to 5 seconds and yields null on timeout, which would make the next line throw.
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/open_sdk_route/navipath", upload.getPath());
        String path = new JSONObject(upload.getBody().readUtf8()).getString("routePath");
        // The uploaded routePath is a ";"-separated list, and this route has 13 entries.
        assertEquals(13, path.split(";").length);
        server.shutdown();
    }
}
