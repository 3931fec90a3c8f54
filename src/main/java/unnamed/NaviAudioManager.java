package unnamed;

import android.location.Location;
import android.os.SystemClock;

import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the navigation's location trace while navigation audio is on, and the JS callback that
 * receives the trace when it is uploaded.
 */
public class NaviAudioManager {
    private static final NaviAudioManager INSTANCE = new NaviAudioManager();

    private final List<SCTXTraceLocation> traceLocations = new ArrayList<>();
    private boolean enabled;
    private JsFunctionCallback uploadCallback;

    public static NaviAudioManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** Locations are kept only while enabled. */
    public synchronized void addTraceLocation(SCTXTraceLocation location) {
        if (enabled) {
            traceLocations.add(location);
        }
    }

    public synchronized List<SCTXTraceLocation> getTraceLocations() {
        return new ArrayList<>(traceLocations);
    }

    public synchronized void setUploadCallback(JsFunctionCallback callback) {
        uploadCallback = callback;
    }

    public synchronized JsFunctionCallback getUploadCallback() {
        return uploadCallback;
    }

    /** Ends the navigation's recording: audio off, trace dropped. */
    public synchronized void stopNavi() {
        enabled = false;
        traceLocations.clear();
    }

    /**
     * The registered location service's current (or last known) location; null when there is
     * none, or when maxAgeMs is above 0 and the fix is older than that.
     */
    public LatLngPoint getLocation(int maxAgeMs) {
        LocationProvider provider = ServiceLocator2.get(LocationProvider.class);
        Location location = provider == null ? null : provider.getLocation(true);
        if (location == null) {
            return null;
        }
        long ageMs = (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1_000_000;
        if (maxAgeMs > 0 && ageMs > maxAgeMs) {
            return null;
        }
        return new LatLngPoint(location.getLatitude(), location.getLongitude());
    }
}
