/*
 * Drives NewMapActivity under Robolectric and checks which page sits on top of ActivityStack after
 * intents, links, back presses and background switches, along with toasts, screenshot handling,
 * route drawing and location start and stop. A Recorder added to the component dispatcher and, in
 * some tests, a registered RecordingLocation write what they receive into the shared static events
 * list. Each test starts with the list cleared and the main screen opened, and after each test the
 * tenant id is reset to null.
 */
package com.valdevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.upgrade.NativeDownLoadPage;
import com.valdevia.component.manager.ComponentDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.BaseServiceComponent;
import unnamed.CacheFactory;
import unnamed.CacheKey;
import unnamed.ComponentManager;
import unnamed.FaceAreaApp;
import unnamed.PageEvents;
import unnamed.LocationListener2;
import unnamed.LocationProvider;
import unnamed.MapTestSupport;
import unnamed.NaviPageEntry;
import unnamed.PageRegistry;
import unnamed.RouteRequest;
import unnamed.ServiceComponent;
import unnamed.ServiceLocator2;
import unnamed.ServiceSettings2;

@RunWith(RobolectricTestRunner.class)
public class NewMapActivityTest {
    static final List<String> events = new ArrayList<>();

    /** A component that notes what the dispatcher sends it. */
    public static class Recorder extends BaseServiceComponent {
        @Override
        public void onMainViewCreate(unnamed.ActivityContext context) {
            events.add("create");
        }

        @Override
        public void onMainViewStart() {
            events.add("start");
        }

        @Override
        public void onMainViewResume() {
            events.add("resume");
        }

        @Override
        public void onMainViewPause() {
            events.add("pause");
        }

        @Override
        public void onComponentAction(ServiceComponent source, String name, Bundle args) {
            events.add(name);
        }
    }

    /** A location service that notes when it is started or stopped. */
    public static class RecordingLocation implements LocationProvider {
        @Override
        public Location getLocation(boolean fallback) {
            return null;
        }

        @Override
        public Location getLastLocation(boolean fallback) {
            return null;
        }

        @Override
        public void registerOverlay(LocationListener2 overlay) {
        }

        @Override
        public void unregisterOverlay(LocationListener2 overlay) {
        }

        @Override
        public void startLocation() {
            events.add("location start");
        }

        @Override
        public void stopLocation() {
            events.add("location stop");
        }

        @Override
        public void release() {
            events.add("location release");
        }
    }

    private ActivityController<NewMapActivity> controller;
    private NewMapActivity activity;

    @Before
    public void startWithConsent() {
        // Cleared before the Recorder is added and the screen opened, so the create, start and
        // resume calls from this opening are the first entries.
        events.clear();
        ComponentManager manager = ServiceLocator2.get(ComponentManager.class);
        // The started components, then one that notes what the dispatcher sends it.
        ((ComponentDispatcher) manager).components.add(new Recorder());
        controller = MapTestSupport.openMainScreen();
        activity = controller.get();
    }

    @After
    public void forgetTheTenant() {
        // Resets the tenant id, so the empty id set by the unbound-install test does not reach the
        // next test.
        ServiceSettings2.INSTANCE.setYyEid(null);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, where these tests expect page opens and intent
        // handling to land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainScreenOpensTheMapPageAndTellsTheComponents() {
        Ajx3Page top = (Ajx3Page) ActivityStack.getTopPage();
        assertEquals(AppConstants.MAP_PAGE_URL, top.getPageUrl());
        assertEquals(activity.fragmentContainer, top.getRootView().getParent());
        // The three lifecycle calls arrive in this order, followed by the onAjxShow action that
        // the Recorder logs by its name.
        assertEquals(List.of("create", "start", "resume", "onAjxShow"), events);

        controller.pause();
        assertEquals("pause", events.get(events.size() - 1));
    }

    @Test
    public void anUnboundInstallOpensTheBundleDownloadInsteadOfTheMapPage() {
        // With the tenant id set to empty, a newly set-up activity is expected to open
        // NativeDownLoadPage rather than the map page.
        ServiceSettings2.INSTANCE.setYyEid("");
        controller = Robolectric.buildActivity(NewMapActivity.class).setup();
        idle();
        assertEquals(NativeDownLoadPage.class, ActivityStack.getTopPage().getClass());
    }

    @Test
    public void pagesSentBeforeTheMapPageShowsOpenOnceItShowsAndTheSplashGoes() {
        // Created and started but not resumed, so the map page has not shown yet when the two
        // intents arrive.
        controller = Robolectric.buildActivity(NewMapActivity.class).create().start();
        NewMapActivity main = controller.get();
        controller.newIntent(new Intent().putExtra("intent_background_ajx_uri", "path://notice"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivermap://order/detail?id=7")));
        idle();
        // Two intents were sent but one entry is held, and the splash layout is still visible.
        assertEquals(1, main.pendingIntents.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.splash_layout).getVisibility());

        controller.resume();
        idle();
        List<NaviPageEntry> pages = ActivityStack.getPageList();
        // The notice page sits just below the order page, matching the order in which the intents
        // were sent.
        assertEquals("path://notice", ((Ajx3Page) pages.get(pages.size() - 2)).getPageUrl());
        assertEquals("drivermap://order/detail?id=7", ((Ajx3Page) pages.get(pages.size() - 1)).getPageUrl());
        assertEquals(View.GONE, main.findViewById(R.id.splash_layout).getVisibility());
    }

    @Test
    public void startingAnAppLinkRoutesItInsideTheAppAndAWebLinkLeavesIt() {
        // An app scheme link opens as a page on the stack, and no activity is started for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("drivermap://wallet")));
        idle();
        assertEquals("drivermap://wallet", ((Ajx3Page) ActivityStack.getTopPage()).getPageUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/help")));
        // An https link is handed to a started activity with the same data string.
        assertEquals("https://example.com/help", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBackgroundPageIntentOpensItsPageUnlessItsTimeIsUp() {
        // A timeStamp of 1 with a validTime of 1000 is expected to count as expired, so the map
        // page stays on top.
        Intent expired = new Intent().putExtra("intent_background_ajx_uri", "path://old")
                .putExtra("intent_background_ajx_data", "{\"validTime\":1000,\"timeStamp\":1}");
        controller.newIntent(expired);
        idle();
        assertEquals(AppConstants.MAP_PAGE_URL, ((Ajx3Page) ActivityStack.getTopPage()).getPageUrl());

        controller.newIntent(new Intent().putExtra("intent_background_ajx_uri", "path://notice"));
        idle();
        assertEquals("path://notice", ((Ajx3Page) ActivityStack.getTopPage()).getPageUrl());
    }

    @Test
    public void goingToTheBackgroundShowsTheToastUnlessTheCloudSwitchIsOff() {
        PageRegistry.enterBackground();
        // Advances the main looper clock by 600 ms so the toast posted after entering the
        // background has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Map已进入后台", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With the cloud switch stored as "false", the same background entry shows no toast.
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString()).putString("ajx_cloud_appSwitch", "false");
        PageRegistry.enterBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ShadowToast.getTextOfLatestToast());

        PageRegistry.enterForeground();
        // Entering the foreground leaves no message 100 waiting on the activity handler.
        assertFalse(activity.handler.hasMessages(100));
    }

    @Test
    public void theNewestDriveRouteIsSearchedAndDrawnAndAnOlderOneIsCancelled() {
        AMap map = new AMap();
        RouteRequest older = driveRequest(1L);
        RouteRequest newer = driveRequest(2L);
        // Both requests use the same map; only their timestamps differ (1 and 2), and the older
        // one is expected to be cancelled.
        activity.addRouteRequest(older, map, Collections.emptyList());
        activity.addRouteRequest(newer, map, Collections.emptyList());
        idle();

        assertTrue(older.cancelled);
        assertFalse(newer.cancelled);
        // The first overlay of the newer request's route task is a polyline whose first and last
        // points are the request's start and end.
        Polyline line = (Polyline) newer.callback.routeTask.overlays.get(0);
        assertEquals(newer.startPoint, line.getPoints().get(0));
        assertEquals(newer.endPoint, line.getPoints().get(line.getPoints().size() - 1));
    }

    /**
     * Builds a drive request with fixed start and end points; callers vary only the timestamp.
     */
    private static RouteRequest driveRequest(long timestamp) {
        RouteRequest request = new RouteRequest();
        request.timestamp = timestamp;
        request.isDrive = true;
        request.startPoint = new LatLng(39.9, 116.4);
        request.endPoint = new LatLng(40.0, 116.5);
        return request;
    }

    @Test
    public void screenOnRestartsLocationAndScreenOffKeepsItForBackgroundLocating() {
        // Registers RecordingLocation as the location provider, so start, stop and release calls
        // appear in events.
        ServiceLocator2.register(LocationProvider.class, "RecordingLocation", RecordingLocation.class, -1, true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Screen off is expected not to stop location; screen on is expected to start it.
        assertFalse(events.contains("location stop"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(events.contains("location start"));
    }

    @Test
    public void aScreenshotShowsTheAlertOrWithTheSwitchOffGoesToTheJsCallback() {
        // With the screenshot switch on, the alert shows the screenshot_alert_message text.
        NewMapActivity.getScreenshotListener(activity).onScreenshot("/sdcard/Pictures/Screenshots/s.png");
        assertEquals(activity.getString(R.string.screenshot_alert_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString()).putString("ajx_cloud_screenshot", "false");
        List<Object> answers = new ArrayList<>();
        activity.setJsCallback(args -> answers.add(args[0].toString()));
        NewMapActivity.getScreenshotListener(activity).onScreenshot("/sdcard/s2.png");
        assertEquals("{\"screenCaptured\":true,\"imgFilePath\":\"file:\\/\\/\\/sdcard\\/s2.png\"}", answers.get(0));

        // Once the activity is stopped, a further screenshot reaches no callback, so the answer
        // list stays at one.
        controller.stop();
        NewMapActivity.getScreenshotListener(activity).onScreenshot("/sdcard/s3.png");
        assertEquals(1, answers.size());
    }

    @Test
    public void pageHookErrorsAndLogsGoToJsAndAResultReachesItsModule() throws Exception {
        // FaceAreaApp.events collects each message as its name, a space and its payload.
        List<String> sent = FaceAreaApp.events;
        FaceAreaApp.start();
        PageEvents.reportError("onCreate", new JSONObject().put("page", "p"));
        PageEvents.log("MapHome", "onShow", "ok");
        assertTrue(sent.contains("lifeCycleError {\"page\":\"p\"}"));
        assertTrue(sent.contains("log MapHome onShow ok"));

        controller.get().onActivityResultReceived(1009, 0, null);
        // Request code 1009 with result 0 and no data is reported as granted false.
        assertEquals("floatingWindowPermission {\"requestCode\":1009,\"granted\":false}", sent.get(sent.size() - 1));
    }

    @Test
    public void releasingAllStopsTheMapAndReleasesLocation() {
        ServiceLocator2.register(LocationProvider.class, "RecordingLocation", RecordingLocation.class, -1, true);
        // The map is active after opening; releaseAll returns true, clears the flag and releases
        // the location provider.
        assertTrue(NewMapActivity.mapActive);
        assertTrue(activity.releaseAll());
        assertFalse(NewMapActivity.mapActive);
        assertTrue(events.contains("location release"));
    }

    @Test
    public void backClosesTheTopPageDownToTheMapPage() {
        controller.newIntent(new Intent().putExtra("intent_background_ajx_uri", "path://notice"));
        idle();
        // Back closes the notice page opened just above, leaving the map page on top.
        activity.onBackPressed();
        idle();
        assertEquals(AppConstants.MAP_PAGE_URL, ((Ajx3Page) ActivityStack.getTopPage()).getPageUrl());
    }
}
