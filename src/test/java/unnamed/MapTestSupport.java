package unnamed;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Fakes for the map-area tests: a JsBridge that records what it is sent and a fixed-location LocationProvider. */
public class MapTestSupport {
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, String>> reports = new ArrayList<>();

    public static class RecordingJsBridge extends JsBridgeImpl {
        @Override
        public void sendEvent(String name, JSONObject data) {
            events.add(name + " " + data);
        }

        @Override
        public void sendEvent(String name, String json) {
            events.add(name + " " + json);
        }

        @Override
        public void report(String tag, Map<String, String> data) {
            reports.add(data);
        }
    }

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
        events.clear();
        reports.clear();
        FixedLocationProvider.overlays.clear();
        ServiceLocator2.register(JsBridge.class, "test", RecordingJsBridge.class, -1, true);
        ServiceLocator2.register(LocationProvider.class, "test", FixedLocationProvider.class, -1, true);
    }
}
