/*
 * Checks that the "sctx" JS module forwards order data to an order's NaviSession, answers state
 * queries, and lets its callbacks go when the page is destroyed. Sessions are dynamic proxies that
 * append each recorded call to the shared calls list, so the tests compare the exact sequence of
 * forwarded calls. setUp clears the OrderStateManager singleton and shows a map before creating
 * the page, so listeners from one test do not carry over to the next.
 */
package com.valdevia.business.sctx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MapTestSupport;
import unnamed.NaviSession;
import unnamed.OrderStateManager;
import unnamed.OrderStatusService;
import unnamed.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class ModuleSCTXTest {
    private final List<String> calls = new ArrayList<>();
    private AjxContext page;

    /** An order session that records each call with its arguments. */
    private NaviSession session(String orderId) {
        // getOrderId, hashCode (always 1) and toString are answered without being recorded. Any
        // other method is recorded as its name plus the deepToString of its arguments, and returns
        // null.
        return (NaviSession) Proxy.newProxyInstance(NaviSession.class.getClassLoader(), new Class<?>[] {NaviSession.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getOrderId")) {
                        return orderId;
                    }
                    if (method.getName().equals("hashCode")) {
                        return 1;
                    }
                    if (method.getName().equals("toString")) {
                        return "session " + orderId;
                    }
                    calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                });
    }

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a fresh manager with no listeners left
        // from an earlier test.
        OrderStateManager.instance = null;
        Activity activity = MapTestSupport.showMap();
        page = Ajx.getInstance().createAjxContext(activity, "path://page/order.js", null, null);
    }

    @Test
    public void orderDataReachesTheOrdersSession() {
        NaviSession session = session("o1");
        // The same session is registered with the manager under "o1" and set as the module's
        // order-state listener.
        OrderStateManager.getInstance().addListener("o1", session);
        ((ModuleSCTX) page.getModule("sctx")).setOrderStateChangeListener(session);

        // In the expected list only state 7 reaches setOrderState. State 0 and an empty orderId
        // leave no call. An update carrying passengersWay goes to handleOrderUpdate instead, and
        // the status service then reports 8.
        page.invoke("sctx", "setOrderState", "{\"orderId\":\"o1\",\"orderState\":7}");
        page.invoke("sctx", "setOrderState", "{\"orderId\":\"o1\",\"orderState\":0}");
        page.invoke("sctx", "setOrderState", "{\"orderId\":\"\",\"orderState\":9}");
        String update = "{\"orderId\":\"o1\",\"orderState\":8,\"passengersWay\":[{}]}";
        page.invoke("sctx", "setOrderState", update);
        assertEquals(8, ServiceLocator2.get(OrderStatusService.class).getOrderStatus("o1"));

        // Expected results: a point with only lat becomes lat/lng (30.0, NaN); an empty list
        // reaches drawWayPointRoute as null with the upload flag true; the raw JSON is passed
        // through each time.
        page.invoke("sctx", "setNormalWayPointList", "{\"normalWayPoint\":[{\"lat\":30}],\"endPoint\":5}");
        page.invoke("sctx", "setNormalWayPointList", "{\"normalWayPoint\":[],\"isUploadRouteMsg\":true}");
        // Of these four setOrderVia calls only three are recorded: the repeat without
        // isUploadRouteMsg is dropped, while each call with the flag true is forwarded.
        page.invoke("sctx", "setOrderVia", "o1", "{\"via\":1}");
        page.invoke("sctx", "setOrderVia", "o1", "{\"via\":1}");
        page.invoke("sctx", "setOrderVia", "o1", "{\"via\":1,\"isUploadRouteMsg\":true}");
        page.invoke("sctx", "setOrderVia", "o1", "{\"via\":1,\"isUploadRouteMsg\":true}");
        // Turning auto route preview off is forwarded as an interval of -1.
        page.invoke("sctx", "autoRoutePreview", "{\"enable\":false}");

        assertEquals(Arrays.asList(
                "setOrderState[7]",
                "handleOrderUpdate[" + update + "]",
                "drawWayPointRoute[[lat/lng: (30.0,NaN)], null, false, {\"normalWayPoint\":[{\"lat\":30}],\"endPoint\":5}]",
                "drawWayPointRoute[null, null, true, {\"normalWayPoint\":[],\"isUploadRouteMsg\":true}]",
                "updateViaPoint[o1, {\"via\":1}]",
                "updateViaPoint[o1, {\"via\":1,\"isUploadRouteMsg\":true}]",
                "updateViaPoint[o1, {\"via\":1,\"isUploadRouteMsg\":true}]",
                "setAutoRoutePreviewInterval[-1]"), calls);
    }

    @Test
    public void stateQueriesAndAnEmptyWalkPlan() {
        List<Object> answers = new ArrayList<>();
        // An empty walk request answers one result with type -1.
        page.invoke("sctx", "walkRoutePlan", "", (JsFunctionCallback) args -> answers.add(args[0]));
        assertEquals("[{\"type\":-1}]", answers.toString());
        assertFalse((Boolean) page.invoke("sctx", "isInNavi"));
        assertEquals("none", page.invoke("sctx", "getNaviMode"));
        assertEquals(2, page.invoke("sctx", "getNaviMapMode"));
        assertTrue(page.invoke("sctx", "isSupportDiyNavi") instanceof Boolean);
    }

    @Test
    public void callbacksWaitForTheSessionAndLeaveWithTheModule() {
        JsFunctionCallback status = args -> null;
        List<Object> events = new ArrayList<>();
        // The expected list shows the status callback reaching the session only once a session is
        // set. Destroying the page then passes null, clearing it.
        page.invoke("sctx", "setOrderStatusCallback", status);
        page.invoke("sctx", "setCommonListener", (JsFunctionCallback) args -> events.add(args[0]));
        ((ModuleSCTX) page.getModule("sctx")).setOrderStateChangeListener(session("o2"));
        // stopNavi sends onStopNavi to the common listener, while the event dispatched after
        // destroy adds nothing to events.
        page.invoke("sctx", "stopNavi", false);
        page.destroy();
        unnamed.NaviEventCenter.getInstance().dispatchEvent("later", null);

        assertEquals(Arrays.asList("setOrderStatusCallback[" + status + "]", "setOrderStatusCallback[null]"), calls);
        assertEquals("[onStopNavi]", events.toString());
    }
}
