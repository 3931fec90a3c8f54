package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityManagerTest {
    private final SecurityManager manager = SecurityManager.getInstance();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String cloud = "{\"cloudEnable\":true}";
    private String answer = "{\"code\":1,\"data\":{\"openASR\":true}}";
    private RecordStateListener recording;

    /** The app's host with the city, order, server and recorder the test gives. */
    private class TestHost extends AppSecurityHost {
        @Override
        public ReportHandler getReportHandler() {
            return new ReportHandler() {
                @Override
                public void log(String msg) {
                    reports.add(msg);
                }

                @Override
                public void report(Map<String, String> data) {
                    reports.add(data.get("action") + ":" + data.get("status"));
                }
            };
        }

        @Override
        public CityInfo getCityInfo() {
            return new CityInfo() {
                @Override
                public boolean isAvailable() {
                    return true;
                }

                @Override
                public String getCityCode() {
                    return "010";
                }

                @Override
                public String getOrderId() {
                    return "o1";
                }

                @Override
                public int getOrderState() {
                    return 3;
                }
            };
        }

        @Override
        public DataReporter getDataReporter() {
            return new DataReporter() {
                @Override
                public void setRecordStateListener(RecordStateListener listener) {
                    recording = listener;
                }

                @Override
                public void setStorageEngine(AsrEngine engine) {
                }

                @Override
                public void setLogEngine(AsrEngine engine) {
                }
            };
        }

        @Override
        public PlatformInfo getPlatformInfo() {
            return (configMd5, modelMd5, sdkVersion, callback) -> {
                requests.add(sdkVersion);
                callback.onResult(200, answer);
            };
        }

        @Override
        public CloudControlInfo getCloudControlInfo() {
            return () -> cloud;
        }
    }

    @Before
    public void setUp() {
        WuKongBridgeTest.appContext = new AppContextImpl(RuntimeEnvironment.getApplication());
        WuKongBridgeTest.appContext.set("nativeConfig", "v1");
        ServiceLocator2.register(ServiceProvider.class, "provider", WuKongBridgeTest.TestProvider.class, Integer.MIN_VALUE, true);
        manager.initialized = false;
        manager.enabled = false;
        manager.serviceActive = false;
        manager.pendingReload = false;
        manager.config = null;
        manager.orderListener = null;
        manager.requestRetryCount.set(0);
        manager.orderStates.clear();
    }

    @After
    public void tearDown() {
        ServiceLocator2.register(ServiceProvider.class, "provider", WuKongBridgeTest.TestProvider.class, Integer.MAX_VALUE, true);
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void initStartsTheSdkAndRecordingActivatesIt() throws Exception {
        manager.init(RuntimeEnvironment.getApplication(), new TestHost());
        await(() -> manager.enabled);
        assertTrue(manager.asrEnabled);
        assertNotNull(recording);

        recording.onRecordStart("o1");
        assertTrue(manager.isActive());
        assertEquals(Integer.valueOf(3), manager.orderStates.get("o1"));
        assertTrue(reports.contains("security_service_active:null"));

        manager.onAjxOrderStateChange("o1", 4);
        assertEquals(Integer.valueOf(4), manager.orderStates.get("o1"));

        // A CRO ASR result reaches the SDK through the bridge's listeners while recording.
        CoreContext.getInstance().getWuKongBridge().notifyListeners("{\"context\":\"{\\\"ccrcResults\\\":"
                + "{\\\"dataId\\\":\\\"d1\\\",\\\"extras\\\":{\\\"ts\\\":5},\\\"localCroAsr\\\":{\\\"asr_res\\\":"
                + "{\\\"result\\\":\\\"hello\\\"}}}}\"}");
        assertTrue(reports.stream().anyMatch(line -> line.contains("发送给安全SDK result: hello")));

        recording.onRecordStop("o1");
        assertFalse(manager.isActive());
        assertTrue(manager.orderStates.isEmpty());
    }

    @Test
    public void cloudSwitchOffReportsAndStartsNothing() {
        cloud = "";
        manager.init(RuntimeEnvironment.getApplication(), new TestHost());
        assertTrue(reports.contains("init:1"));
        assertTrue(requests.isEmpty());
        assertFalse(manager.initialized);
    }

    @Test
    public void code1006WaitsForTheNextLoginUnlessConfigChanged() throws Exception {
        answer = "{\"code\":1006}";
        manager.init(RuntimeEnvironment.getApplication(), new TestHost());
        await(() -> manager.pendingReload);
        assertEquals(1, requests.size());
        assertFalse(manager.enabled);

        answer = "{\"code\":1,\"data\":{\"openASR\":false}}";
        new AppLifecycleRouterService().onComponentAction(null, "onLogin", null);
        assertEquals(2, requests.size());
        assertFalse(manager.pendingReload);
        assertTrue(manager.enabled);
        assertFalse(manager.asrEnabled);

        // Any other failure retries once, then starts the SDK without ASR.
        manager.requestRetryCount.set(0);
        manager.enabled = false;
        answer = "{\"code\":9}";
        manager.requestModelAndConfig();
        assertEquals(4, requests.size());
        assertTrue(manager.enabled);
        assertTrue(reports.contains("getConfig:5"));
    }
}
