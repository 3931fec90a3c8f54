package unnamed;

import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.List;

/**
 * The location service as the navigation side sees it: the trace kept for JS, recent positions and
 * the indoor switch. getInstance() is the registered location service.
 */
public interface NaviAudioManager {
    static LocationService getInstance() {
        return ServiceLocator2.get(LocationService.class);
    }

    void saveConfig(LocationConfig config);

    LocationConfig getConfig();

    void setHistoryLocationCallback(JsFunctionCallback callback);

    JsFunctionCallback getHistoryLocationCallback();

    List<SCTXTraceLocation> getTraceLocations();

    /** The latest position if it is at most intervalMinutes old (any age for 0), else null. */
    LatLngPoint getLocation(int intervalMinutes);

    void setEnabled(boolean enabled);

    void stopNavi();
}
