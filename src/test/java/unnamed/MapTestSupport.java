package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.widget.FrameLayout;

import com.valdevia.activity.NewMapActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Fakes for the map-area tests: FaceAreaApp's recording JsBridge and a fixed-location LocationProvider; the app's map on an activity; the main screen. */
public class MapTestSupport {
    public static class FixedLocationProvider implements LocationProvider {
        public static final List<LocationListener2> overlays = new ArrayList<>();

        @Override
        public Location getLocation(boolean fallback) {
            Location location = new Location("gps");
            location.setLatitude(30.5);
            location.setLongitude(114.3);
            return location;
        }

        @Override
        public Location getLastLocation(boolean fallback) {
            return getLocation(fallback);
        }

        @Override
        public void registerOverlay(LocationListener2 overlay) {
            overlays.add(overlay);
        }

        @Override
        public void unregisterOverlay(LocationListener2 overlay) {
            overlays.remove(overlay);
        }

        @Override
        public void startLocation() {
        }

        @Override
        public void stopLocation() {
        }

        @Override
        public void release() {
        }
    }

    public static void registerFakes() {
        FaceAreaApp.start();
        FixedLocationProvider.overlays.clear();
        ServiceLocator2.register(LocationProvider.class, "test", FixedLocationProvider.class, -1, true);
    }

    /** An activity whose creation the app's map module is told of, with the map view in a container on it. */
    public static Activity showMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapProvider provider = ServiceLocator2.get(MapProvider.class);
        ((ServiceComponent) provider).onMainViewCreate(new ActivityContextImpl(null, activity, null, null));
        provider.setContainer(new FrameLayout(activity));
        provider.ensureMapView();
        return activity;
    }

    /**
     * The main screen, started with the privacy policy agreed to and a tenant bound on an earlier run: no bundle update
     * is due, so the map page opens. Tests that use it set the tenant back to null when done.
     */
    public static ActivityController<NewMapActivity> openMainScreen() {
        ServiceLocator2.get(ComponentManager.class).getAppContext().getConfig().set("isAgreePrivacy", true);
        ServiceSettings2.INSTANCE.setYyEid("tenant-1");
        ActivityController<NewMapActivity> controller = Robolectric.buildActivity(NewMapActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
