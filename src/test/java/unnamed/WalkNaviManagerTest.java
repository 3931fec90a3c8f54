/*
 * Runs a walking navigation session started from an Ajx page. The page invokes the sctx module to
 * plan a route, start and clear navigation, and every answer sent to the page callback is parsed
 * into the answers list. The test then calls the WalkNaviManager singleton directly and checks the
 * type of each new answer: planned (4), navigation text (8), navi info (1), bubble hidden (3),
 * cleared (9). Texts before start and after clear produce no answer, and playSound "3" stops texts
 * from being forwarded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.Ajx3Page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkNaviManagerTest {
    private final List<JSONObject> answers = new ArrayList<>();

    private JSONObject last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void walkPlanFromAPageRoutesSpeaksAndReportsToObservers() throws Exception {
        MapTestSupport.registerFakes();
        // Sound playing is switched on in the saved map data before the session starts.
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString()).putString("playsound", "1");
        Activity activity = MapTestSupport.showMap();
        AMapLocation here = new AMapLocation(new android.location.Location("gps"));
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        // Sets the current location the navigation service starts from.
        ServiceLocator2.get(NaviServiceProvider.class).updateLocation(here);

        new PageContainer(activity, new FrameLayout(activity), DefaultPage.class, null);
        RouteResultListener arguments = new RouteResultListener();
        arguments.put("url", "path://walk/index.js");
        // Opens the walk page on the page stack; idling the main looper lets it load before its
        // context is read.
        ActivityStack.getInstance().startPage(Ajx3Page.class, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        AjxContext page = (AjxContext) ((Ajx3Page) ActivityStack.getTopPage()).getAjxView().getAjxContext();

        // Each call parses the first argument as JSON; a malformed answer fails the test.
        JsFunctionCallback callback = args -> {
            try {
                return answers.add(new JSONObject(String.valueOf(args[0])));
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        };
        // Flag 65000 with start, end and padding; the reply arrives on the callback after the
        // looper runs.
        page.invoke("sctx", "walkRoutePlan", "{\"orderId\":\"w1\",\"flag\":\"65000\","
                + "\"startPoint\":{\"latitude\":30.6,\"longitude\":114.4},"
                + "\"endPoint\":{\"latitude\":30.7,\"longitude\":114.5},\"padding\":{\"left\":10}}", callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Flag 65000 routes to the end point.
        NaviLatLng end = SCTXServiceManager.getService(IAMapNaviService.class).getNaviPath().getEndPoint();
        assertEquals(30.7, end.getLatitude(), 0);
        assertEquals(114.5, end.getLongitude(), 0);
        // The first answer is type 4 and echoes the order id.
        assertEquals(4, answers.get(0).getInt("type"));
        assertEquals("w1", answers.get(0).getString("orderId"));
        assertTrue(FaceAreaApp.events.toString().contains("onCalculateRouteSuccess"));

        WalkNaviManager walk = WalkNaviManager.getInstance();
        walk.onGetNavigationText("ahead");
        // Before startWalkNavi, navigation text sends nothing to the page.
        assertEquals(1, answers.size());
        page.invoke("sctx", "startWalkNavi", "");
        walk.onGetNavigationText("turn left");
        // After start, each text is forwarded as type 8 with the text as content.
        assertEquals(8, last().getInt("type"));
        assertEquals("turn left", last().getJSONObject("data").getString("content"));
        walk.playSound = "3";
        walk.onGetNavigationText("turn right");
        // With playSound "3" the new text is not forwarded; the last content is still "turn left".
        assertEquals("turn left", last().getJSONObject("data").getString("content"));

        List<Object> observed = new ArrayList<>();
        walk.registerObserver((observable, info) -> observed.add(info));
        NaviInfo info = new NaviInfo();
        walk.onNaviInfoUpdate(info);
        assertEquals(1, observed.size());
        // A navi info update reaches the registered observer and sends a type 1 answer.
        assertEquals(1, last().getInt("type"));

        walk.hideBubbleTask.run();
        assertEquals(3, last().getInt("type"));
        // Hiding the bubble reports type 3 with walking marked as not operating.
        assertEquals(0, last().getJSONObject("data").getInt("isWalkOperating"));
        page.invoke("sctx", "cleanWalkHandle");
        assertEquals(9, last().getInt("type"));
        walk.onGetNavigationText("after");
        // After cleanWalkHandle, texts send nothing; the last answer stays type 9.
        assertEquals(9, last().getInt("type"));
    }
}
