/*
 * Robolectric tests for the location service. Each test grants the fine-location permission,
 * pushes simulated GPS locations through the shadowed LocationManager on the main looper, and
 * checks what reaches the registered overlays, the trace queue, the last-location lookups and the
 * recent-position query. Two shared helpers serve every test: one builds a Location and the other
 * delivers it. The delivery helper advances the main looper before each location, so the manager's
 * one-second update spacing lets the location through.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceImplTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test because the platform LocationManager requires this permission
        // for location requests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds a GPS-provider Location from a latitude, a longitude, an accuracy and a wall-clock
     * time in milliseconds. The trace filters in these tests compare against that accuracy and
     * time.
     */
    private static Location fix(double lat, double lon, float accuracy, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    private void deliver(Location location) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // LocationManager keeps the requested 1 s between updates.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // The elapsed-realtime stamp is taken after the looper has been advanced, so it matches
        // the moved clock. simulateLocation hands the location to the manager's listeners, and
        // idle() then runs the callbacks queued on the main thread.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkFixesReachOverlaysTraceAndRecentPosition() {
        // Both the LocationProvider lookup and NaviAudioManager.getInstance() return one instance.
        // That is why the config saved through NaviAudioManager applies to the provider under
        // test.
        LocationProvider provider = ServiceLocator2.get(LocationProvider.class);
        assertSame(provider, NaviAudioManager.getInstance());
        LocationService service = (LocationService) provider;
        List<Location> seen = new ArrayList<>();
        // Trace settings for this test: a location is accepted with an accuracy up to 50, and at
        // most ten points are kept within a 600 000 ms span.
        LocationConfig config = new LocationConfig();
        config.traceEnabled = true;
        config.maxAccuracy = 50;
        config.maxTimeSpan = 600_000;
        config.maxCount = 10;
        NaviAudioManager.getInstance().saveConfig(config);
        // The main screen's creation starts the location service.
        ((ServiceComponent) ServiceLocator2.get(SecurityService.class)).onMainViewCreate(null);
        // sdkStarted shows that onMainViewCreate, even with a null context, starts the underlying
        // location SDK before startLocation is called.
        assertTrue(((LocationServiceImpl) service).sdkStarted);
        provider.registerOverlay(seen::add);
        provider.startLocation();

        // One location with accuracy 10, under the limit of 50, reaches the overlay once. It
        // becomes the current location, enters the trace and is what getLocation(5) returns as the
        // recent position.
        deliver(fix(39.9, 116.4, 10, System.currentTimeMillis()));
        assertEquals(1, seen.size());
        assertEquals(39.9, provider.getLocation(false).getLatitude(), 1e-9);
        assertEquals(1, NaviAudioManager.getInstance().getTraceLocations().size());
        LatLngPoint recent = NaviAudioManager.getInstance().getLocation(5);
        assertEquals(116.4, recent.getLatLng().getLongitude(), 1e-9);
        // The shared instance is stopped and released so that its listener and SDK state do not
        // carry into the other tests.
        provider.stopLocation();
        provider.release();
    }

    @Test
    public void locationFallsBackFromFixToSdkToStoredPoint() {
        LocationServiceImpl service = new LocationServiceImpl();
        // A fresh service with nothing cached returns null when no fallback is asked for.
        // getLocation(true) still returns a Location, with its has_location extra set to false.
        assertNull(service.getLocation(false));
        Location stored = service.getLocation(true);
        assertFalse(stored.getExtras().getBoolean("has_location"));

        // The stored point 31.2, 121.5 survives reset() and setLocation(null, 0), which only clear
        // the current value. The next lookup therefore comes from the LocationManager's last known
        // GPS location, 22.5.
        service.locationCache.updateLocation(fix(31.2, 121.5, 5, 1000));
        service.reset();
        service.locationCache.setLocation(null, 0);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(22.5, 114.1, 5, 2000));
        assertEquals(22.5, service.getLocation(false).getLatitude(), 1e-9);

        // Once the last known location is removed as well, getLocation(true) falls back to the
        // stored point and marks it with has_location true. These values are checked to 1e-4
        // rather than 1e-9.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Location cached = service.getLocation(true);
        assertTrue(cached.getExtras().getBoolean("has_location"));
        assertEquals(31.2, cached.getLatitude(), 1e-4);
        assertEquals(121.5, cached.getLongitude(), 1e-4);
        // With no map, the recent position is the stored point, not 0, 0.
        assertEquals(31.2, service.getLocation(0).getLatLng().getLatitude(), 1e-4);
    }

    @Test
    public void traceKeepsAccurateSpacedNewFixesUpToItsCount() {
        LocationServiceImpl service = new LocationServiceImpl();
        // Trace filter for this test: accuracy of at most 30, at least 1000 ms after the previous
        // kept point, duplicates skipped, a 60 000 ms span and a maxCount of 1.
        LocationConfig config = new LocationConfig();
        config.traceEnabled = true;
        config.maxAccuracy = 30;
        config.minInterval = 1000;
        config.skipDuplicate = true;
        config.maxTimeSpan = 60_000;
        config.maxCount = 1;
        service.saveConfig(config);
        // init() is called after saveConfig, so the filter is already in place when the first
        // location arrives.
        service.init();
        long t = System.currentTimeMillis();
        // Trace of the six deliveries: the point at t is kept; accuracy 80 is over 30; t+500 is
        // only 500 ms after t; t+3000 repeats 30.0, 120.0. At t+4000 the queue holds one point,
        // which is not more than 1, so 30.3 is simply appended. At t+5000 the queue holds two, so
        // 30.0 is dropped before 30.4 is appended.
        deliver(fix(30.0, 120.0, 10, t));
        deliver(fix(30.1, 120.1, 80, t + 2000));   // too inaccurate
        deliver(fix(30.2, 120.2, 10, t + 500));    // too soon
        deliver(fix(30.0, 120.0, 10, t + 3000));   // same point as the last
        deliver(fix(30.3, 120.3, 10, t + 4000));
        deliver(fix(30.4, 120.4, 10, t + 5000));
        List<Double> lats = new ArrayList<>();
        for (com.amap.sctx.trace.SCTXTraceLocation point : service.getTraceLocations()) {
            lats.add(point.getLocation().latitude);
        }
        // The queue drops its oldest point only once it holds more than maxCount.
        assertEquals(List.of(30.3, 30.4), lats);
        // A fix past the time span from the oldest point drops the old points, not itself.
        deliver(fix(30.5, 120.5, 10, t + 70_000));
        // The new point at t+70 000 is 66 000 ms after the oldest kept point at t+4000, past the
        // 60 000 span. 30.3 and 30.4 are dropped and only 30.5 remains.
        assertEquals(30.5, service.getTraceLocations().get(0).getLocation().latitude, 1e-9);
        assertEquals(1, service.getTraceLocations().size());
        service.release();
    }
}
