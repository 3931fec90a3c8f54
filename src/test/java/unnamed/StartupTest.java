/*
 * Covers three parts of app start-up: location waits for privacy consent, a start-up task blocks
 * until each named dependency counts down, and page errors and the first render go to the
 * registered analytics once. RecordingAnalytics stores every event in the static tracked list,
 * which the reporting test clears first, so events from the other tests do not count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Static so the analytics instance built by the registry and the test share one list.
     */
    static final List<Object> tracked = new ArrayList<>();

    /** Keeps what the page reports send. */
    public static class RecordingAnalytics implements Analytics {
        @Override
        public void trackError(ErrorEvent event) {
            tracked.add(event);
        }

        @Override
        public void trackPerf(PerfEvent event) {
            tracked.add(event);
        }

        @Override
        public void setCurrentPage(String pageUrl) {
        }
    }

    /** A start-up task that waits for two named dependencies. */
    public static class TwoDependencies extends AbstractStartupTask<String> {
        @Override
        public List<String> getDependencyNames() {
            return Arrays.asList("a", "b");
        }

        @Override
        public String provideInstance(Context context) {
            return "ready";
        }
    }

    @Test
    public void privacySetupWaitsForConsentUnlessAFirstRequestIsRecorded() {
        // The first registered ServiceComponent is the app start-up service driven below.
        AppStartupService startup = (AppStartupService) ServiceLocator2.getAll(ServiceComponent.class).get(0);
        AppContext appContext = ServiceLocator2.get(ComponentManager.class).getAppContext();
        LocationServiceImpl location = (LocationServiceImpl) ServiceLocator2.get(LocationProvider.class);
        startup.onAppCreate(appContext);
        // Before consent, start-up leaves location stopped.
        assertFalse(location.locationStarted);

        ServiceLocator2.get(ComponentManager.class).agreePrivacy();
        assertTrue(location.locationStarted);

        location.stopLocation();
        // With the flag stored as false, a second onAppCreate starts location with no further
        // agreePrivacy call.
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString()).putBoolean("SP_FIRST_REQUESTED", false);
        startup.onAppCreate(appContext);
        assertTrue(location.locationStarted);
    }

    @Test
    public void aStartupTaskWaitsForEachDependency() throws Exception {
        TwoDependencies task = new TwoDependencies();
        // A task that sets nothing reports priority 2 and is disabled.
        assertEquals(2, task.getPriority());
        assertFalse(task.isEnabled());
        // await blocks until one countDown has been made for each dependency name, two here.
        Thread waiter = new Thread(task::await);
        waiter.start();
        task.countDown();
        // A bounded wait of 200 ms: one countDown of two must leave the waiter blocked.
        waiter.join(200);
        assertTrue(waiter.isAlive());
        task.countDown();
        // After the second countDown the waiter must finish; 5 s only bounds the wait if it does
        // not.
        waiter.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(waiter.isAlive());
    }

    @Test
    public void pageErrorsAndTheFirstRenderAreReportedOnce() {
        tracked.clear();
        // Registered at priority -1 so this recorder comes before other Analytics entries in the
        // priority order.
        ServiceLocator2.register(Analytics.class, "RecordingAnalytics", RecordingAnalytics.class, -1, true);
        AjxPageLifecycleTracker.reportJsError(2, null, "path://a", "{}");
        AjxPageLifecycleTracker.reportJsError(1, null, "path://a", "{\"message\":\"boom\",\"stack\":\"at a\"}");
        // Index 0 holds the second call's message, so the first call, with level 2 and an empty
        // object, added nothing.
        ErrorEvent error = (ErrorEvent) tracked.get(0);
        assertEquals("jsError", error.type);
        assertEquals("boom", error.getParams().get("msg"));
        assertEquals("at a", error.getParams().get("stack"));

        AjxPageLifecycleTracker tracker = new AjxPageLifecycleTracker();
        tracker.setPageUrl("path://a");
        tracker.markFirstRender();
        tracker.markFirstRender();
        // One error plus one perf event: the second markFirstRender was not reported.
        assertEquals(2, tracked.size());
        PerfEvent perf = (PerfEvent) tracked.get(1);
        assertEquals(tracker.getTraceId(), perf.traceId);
        // The perf event carries the tracker's trace id, and its last metric is the first-render
        // entry.
        assertEquals("firstRenderTime", perf.metrics.get(perf.metrics.size() - 1).get("eventType"));
    }
}
