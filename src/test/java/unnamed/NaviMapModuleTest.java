/*
 * Robolectric tests for the map module that serves MapProvider. Each test registers the fakes,
 * whose location is fixed at 30.5, 114.3, and tells the module that a main screen was created on a
 * new activity. Setting a container and then calling ensureMapView puts the map view into that
 * container and registers one location overlay with the provider. The tests cover repeated and
 * recreated setup, the location marker's visibility config and the pulse circle's timing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class NaviMapModuleTest {
    private Activity activity;
    private MapProvider provider;

    @Before
    public void setUp() {
        MapTestSupport.registerFakes();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        provider = ServiceLocator2.get(MapProvider.class);
        ((ServiceComponent) provider).onMainViewCreate(new ActivityContextImpl(null, activity, null, null));
    }

    @Test
    public void mainScreenContainerGetsTheMapWithItsLocationOverlay() {
        FrameLayout container = new FrameLayout(activity);
        provider.setContainer(container);
        // The second call must add neither a second view nor a second overlay. The map opens at
        // zoom 12, and the NaviServiceProvider lookup returns this same module.
        provider.ensureMapView();
        provider.ensureMapView();

        assertEquals(1, container.getChildCount());
        assertSame(provider.getMapView().getView(), container.getChildAt(0));
        AMap map = provider.getAMap();
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(1, MapTestSupport.FixedLocationProvider.overlays.size());
        assertSame(provider, ServiceLocator2.get(NaviServiceProvider.class));
    }

    @Test
    public void aRecreatedMainScreenGetsTheMapAgain() {
        provider.setContainer(new FrameLayout(activity));
        provider.ensureMapView();
        ((ServiceComponent) provider).onMainViewDestroy();

        // After onMainViewDestroy and a new onMainViewCreate on another activity, ensureMapView
        // places the map in the new container. The provider still holds exactly one overlay.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        ((ServiceComponent) provider).onMainViewCreate(new ActivityContextImpl(null, again, null, null));
        FrameLayout container = new FrameLayout(again);
        provider.setContainer(container);
        provider.ensureMapView();
        assertEquals(1, container.getChildCount());
        assertEquals(1, MapTestSupport.FixedLocationProvider.overlays.size());
    }

    @Test
    public void visibilityConfigShowsHidesAndAnimatesTheLocationMarker() {
        provider.setContainer(new FrameLayout(activity));
        provider.ensureMapView();
        LocationOverlay overlay = ((NaviMapModule) provider).overlay;

        // An empty config leaves the marker visible at zIndex 60 on the fixed location, with no
        // pulse circle.
        provider.applyVisibilityConfig("{}");
        assertTrue(overlay.locationMarker.isVisible());
        assertEquals(60f, overlay.locationMarker.getZIndex(), 0f);
        assertEquals(new LatLng(30.5, 114.3), overlay.locationMarker.getPosition());
        assertEquals(null, overlay.pulseCircle);

        // visibility 0 hides the marker, and annotationViewVisibility 1 creates the pulse circle.
        // Its animations are cancelled before the next config is applied.
        provider.applyVisibilityConfig("{\"visibility\":0,\"annotationViewVisibility\":1}");
        assertFalse(overlay.locationMarker.isVisible());
        assertNotNull(overlay.pulseCircle);
        overlay.cancelAnimations();

        // An unparsable config leaves the previous state in place, so the marker stays hidden.
        provider.applyVisibilityConfig("not json");
        assertFalse(overlay.locationMarker.isVisible());
    }

    @Test
    public void pulseRadiusGrowsWithTimeAndRestartsAfterTwoPeriods() {
        provider.setContainer(new FrameLayout(activity));
        provider.ensureMapView();
        LocationOverlay overlay = ((NaviMapModule) provider).overlay;
        // The circle has a base radius of 100 and a period of 1000 ms. Half a period after
        // pulseStartTime, run() sets the radius to 150, half as much again as the base.
        Circle circle = provider.getAMap().addCircle(new CircleOptions().radius(100));
        LocationOverlay.PulseTask task = overlay.new PulseTask(circle, 1000);

        overlay.pulseStartTime = SystemClock.uptimeMillis();
        ShadowSystemClock.advanceBy(500, TimeUnit.MILLISECONDS);
        task.run();
        assertEquals(150, circle.getRadius(), 0.5);

        // Another 2000 ms puts the clock 2500 ms past the start, more than two periods, so run()
        // resets pulseStartTime to the current uptime.
        ShadowSystemClock.advanceBy(2000, TimeUnit.MILLISECONDS);
        task.run();
        assertEquals(SystemClock.uptimeMillis(), overlay.pulseStartTime);
    }
}
