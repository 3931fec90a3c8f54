package unnamed;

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
}
