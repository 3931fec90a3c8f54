/*
 * Tests SecurityManager, one instance per process, against a local server used as the app's
 * serverHost. setUp resets the manager's state, grants fine location with a last GPS fix at 31.22,
 * 121.48, and turns the cloud security switch on. Tests start the SDK through init or by creating
 * NewMapActivity, answer the modelConfig request with queued bodies, and then poll manager fields
 * or FaceAreaApp logs with await, since the work runs on other threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdevia.activity.NewMapActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The security SDK on the app's host: a fix in a known city, the app's server, recorder and cloud switch. */
@RunWith(RobolectricTestRunner.class)
public class SecurityManagerTest {
    /**
     * Shared with the whole process, so setUp resets every field a test reads.
     */
    private final SecurityManager manager = SecurityManager.getInstance();
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The manager is one per process: each test starts it from its first state.
        manager.initialized = false;
        manager.enabled = false;
        manager.serviceActive = false;
        manager.pendingReload = false;
        manager.config = null;
        manager.recordStateListener = null;
        // The retry counter is reset too, or a previous test's retries would count against this
        // one.
        manager.requestRetryCount.set(0);
        manager.orderStates.clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.48);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        ServiceLocator2.get(ServiceProvider.class).getAppContext().getConfig()
                .set("serverHost", server.url("").toString().replaceAll("/$", ""));
        // The switch defaults to on; the switch-off test overwrites it with an empty string.
        cloud("{\"cloudEnable\":true}");
    }

    @After
    public void tearDown() throws Exception {
        // Removes the fake audio source so a later test does not record from it.
        ShadowAudioRecord.clearSource();
        server.shutdown();
    }

    private static void cloud(String security) {
        // Writes the security switch under "ajx_cloud_security" in the cloud config cache.
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString())
                .putString("ajx_cloud_security", security);
    }

    @Test
    public void initStartsTheSdkAndRecordingActivatesIt() throws Exception {
        // A success body with openASR true should enable the SDK with ASR.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"openASR\":true}}"));
        manager.init(app, new AppSecurityHost());
        FaceAreaApp.await(() -> manager.enabled);
        assertTrue(manager.asrEnabled);

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read sleeps 5 ms and fills the whole buffer, giving the recorder a steady
                // stream.
                android.os.SystemClock.sleep(5);
                return size;
            }
        });
        AudioRecorderService recorder = ServiceLocator2.get(AudioRecorderService.class);
        // Recording for order o1 is what activates the SDK, as the log awaited below shows.
        recorder.startRecording(0, BinaryHandleManager.getInstance(), "o1", args -> { });
        FaceAreaApp.await(() -> FaceAreaApp.logged("LogReporter", "security security_service_active"));
        assertTrue(manager.isActive());

        // A repeated state for the same order is not sent again.
        manager.onAjxOrderStateChange("o1", 3);
        manager.onAjxOrderStateChange("o1", 3);
        assertTrue(FaceAreaApp.logged("SecurityManager", "被过滤了因为订单状态重复了 oldOrderState: 3"));
        manager.onAjxOrderStateChange("o1", 4);
        // A different state for the same order is stored, replacing 3 with 4.
        assertEquals(Integer.valueOf(4), manager.orderStates.get("o1"));

        // A CRO ASR result reaches the SDK through the bridge's listeners once the recording start has added them.
        FaceAreaApp.await(() -> {
            // The context field is escaped JSON holding dataId d1, ts 5 and an ASR result "hello";
            // polling repeats the notify until the listener is present.
            CoreContext.getInstance().getWuKongBridge().notifyListeners("{\"context\":\"{\\\"ccrcResults\\\":"
                    + "{\\\"dataId\\\":\\\"d1\\\",\\\"extras\\\":{\\\"ts\\\":5},\\\"localCroAsr\\\":{\\\"asr_res\\\":"
                    + "{\\\"result\\\":\\\"hello\\\"}}}}\"}");
            return FaceAreaApp.logged("SecurityManager", "发送给安全SDK result: hello");
        });

        // The recording's end stops the SDK and forgets the sent states.
        recorder.stop();
        // Waits until the order states are cleared, then the SDK must no longer be active.
        FaceAreaApp.await(manager.orderStates::isEmpty);
        assertFalse(manager.isActive());
    }

    @Test
    public void theMainScreenStartsTheSdkAndA1006IsRetriedOnLogin() throws Exception {
        // First reply is code 1006 and the second is a success, consumed in that order.
        server.enqueue(new MockResponse().setBody("{\"code\":1006}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"openASR\":true}}"));
        ComponentManager components = ServiceLocator2.get(ComponentManager.class);
        components.getAppContext().getConfig().set("nativeConfig", "v1");
        // Set before the activity is built, so startup can send the modelConfig request.
        components.getAppContext().getConfig().set("isAgreePrivacy", true);

        Robolectric.buildActivity(NewMapActivity.class).setup();
        assertEquals("/security/modelConfig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A 1006 reply leaves a reload pending instead of enabling the SDK.
        FaceAreaApp.await(() -> manager.pendingReload);

        components.componentAction(null, "onLogin", null);
        // The login action sends the second request, which gets the success reply.
        assertEquals("/security/modelConfig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        FaceAreaApp.await(() -> manager.enabled);
    }

    @Test
    public void cloudSwitchOffReportsAndStartsNothing() {
        // An empty switch logs "security init 1", sends no request and leaves the manager
        // uninitialized.
        cloud("");
        manager.init(app, new AppSecurityHost());
        assertTrue(FaceAreaApp.logged("LogReporter", "security init 1"));
        assertEquals(0, server.getRequestCount());
        assertFalse(manager.initialized);
    }

    @Test
    public void anotherFailureIsRetriedOnceThenTheSdkStartsWithoutAsr() throws Exception {
        // Two failures with code 9: the first is retried once, the second ends the retries.
        server.enqueue(new MockResponse().setBody("{\"code\":9}"));
        server.enqueue(new MockResponse().setBody("{\"code\":9}"));
        manager.init(app, new AppSecurityHost());
        FaceAreaApp.await(() -> manager.enabled);
        // Exactly two requests, so there is one retry and no third attempt; the SDK still starts,
        // without ASR, and logs getConfig 5.
        assertEquals(2, server.getRequestCount());
        assertFalse(manager.asrEnabled);
        assertTrue(FaceAreaApp.logged("LogReporter", "security getConfig 5"));
    }
}
