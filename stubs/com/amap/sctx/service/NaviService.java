// Stand-in for the SCTX SDK's navigation service (the maker's SCTX SDK can't be had). There is no route engine
// here: a route is the straight path from the last location it was given (else the SCTX location service's
// last known one) to the end point, as points along it (one each 50 m, both ends included), answered on the main
// thread through the registered listeners; while navigating, each new location is reported with the distance left.
package com.amap.sctx.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.driver.overlay.CustomOverlayScene;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.amap.sctx.service.interfaces.ISCTXLocationService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NaviService implements IAMapNaviService {
    static final int ERROR_NO_START = 2;
    static final float ARRIVE_METERS = 20f;
    static final float STEP_METERS = 50f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ParallelRoadListener> parallelRoadListeners = new CopyOnWriteArrayList<>();
    private AMapLocation lastLocation;
    private AMapNaviPath path;
    private int pathCount;
    private boolean navigating;
    private boolean speaking = true;

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public void setApiKey(Context context, String apiKey) {
    }

    @Override
    public AMapNaviPath getNaviPath() {
        return path;
    }

    @Override
    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addParallelRoadListener(ParallelRoadListener listener) {
        if (listener != null && !parallelRoadListeners.contains(listener)) {
            parallelRoadListeners.add(listener);
        }
    }

    @Override
    public void removeParallelRoadListener(ParallelRoadListener listener) {
        parallelRoadListeners.remove(listener);
    }

    @Override
    public void setCustomPosControlEnable(boolean enable) {
    }

    @Override
    public void setCustomPosControlConfig(String config) {
    }

    /**
     * The flag is not kept: setNewExtraGPSData below takes every position whether or not this was
     * switched on.
     */
    @Override
    public void setIsUseExtraGPSData(boolean use) {
    }

    @Override
    public void setNewExtraGPSData(int type, AMapLocation location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (!navigating || path == null) {
            return;
        }
        AMapNaviLocation naviLocation = new AMapNaviLocation();
        naviLocation.setCoord(new NaviLatLng(location.getLatitude(), location.getLongitude()));
        naviLocation.setBearing(location.getBearing());
        naviLocation.setSpeed(location.getSpeed());
        naviLocation.setTime(location.getTime());
        NaviLatLng end = path.getEndPoint();
        // Distance left is straight-line to the end, not along a road route; e.g. 100 m at 5 m/s
        // gives a time of 20 s, and a speed of 0 gives 0.
        float left = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        NaviInfo info = new NaviInfo();
        info.setPathRetainDistance(Math.round(left));
        info.setPathRetainTime(location.getSpeed() > 0 ? Math.round(left / location.getSpeed()) : 0);
        for (AMapNaviListener listener : listeners) {
            listener.onLocationChange(naviLocation);
            listener.onNaviInfoUpdate(info);
        }
        if (left <= ARRIVE_METERS) {
            navigating = false;
            for (AMapNaviListener listener : listeners) {
                listener.onArriveDestination();
            }
        }
    }

    @Override
    public void occupyLocManager() {
    }

    @Override
    public void releaseLocManager() {
    }

    @Override
    public boolean calculateWalkRoute(NaviLatLng end) {
        return calculate(end, false);
    }

    /**
     * The strategy is ignored; the new route is again the straight line from the last location to
     * the old end point.
     */
    @Override
    public boolean reCalculateRoute(int strategy) {
        return path != null && calculate(path.getEndPoint(), true);
    }

    private boolean calculate(NaviLatLng end, boolean recalculation) {
        AMapCalcRouteResult result = new AMapCalcRouteResult();
        AMapLocation start = lastLocation != null ? lastLocation
                : SCTXServiceManager.getService(ISCTXLocationService.class).getLastKnownLocation();
        if (start == null || end == null) {
            result.setErrorCode(ERROR_NO_START);
            result.setErrorDetail("no start location");
            handler.post(() -> {
                for (AMapNaviListener listener : listeners) {
                    listener.onCalculateRouteFailure(result);
                    listener.onCalculateRouteFailure(ERROR_NO_START);
                }
            });
            return false;
        }
        AMapNaviPath newPath = new AMapNaviPath(straightPath(new NaviLatLng(start.getLatitude(), start.getLongitude()), end));
        newPath.setPathid(++pathCount);
        result.setRouteid(new int[] {pathCount});
        handler.post(() -> {
            path = newPath;
            for (AMapNaviListener listener : listeners) {
                if (recalculation) {
                    listener.onReCalculateRouteForYaw();
                }
                listener.onCalculateRouteSuccess(result);
                listener.onCalculateRouteSuccess(result.getRouteid());
            }
        });
        return true;
    }

    /** The points along the straight line from a to b, one each STEP_METERS, both ends included. */
    private static List<NaviLatLng> straightPath(NaviLatLng a, NaviLatLng b) {
        // Unlike AMap navigation, which follows roads, this is a straight line; e.g. 120 m gives
        // ceil(2.4) = 3 steps and four points 40 m apart, and zero length still gives two equal
        // points.
        float length = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
        int steps = Math.max(1, (int) Math.ceil(length / STEP_METERS));
        List<NaviLatLng> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                    a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
        }
        return points;
    }

    /**
     * The type is only passed on to listeners: nothing moves along the path, as AMapNavi's
     * emulator mode would do, so progress comes only from setNewExtraGPSData.
     */
    @Override
    public boolean startNavi(int type) {
        if (path == null) {
            return false;
        }
        navigating = true;
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        return true;
    }

    @Override
    public void stopNavi() {
        navigating = false;
    }

    @Override
    public void switchParallelRoad(int type) {
        AMapNaviParallelRoadStatus status = new AMapNaviParallelRoadStatus(type, 0);
        for (ParallelRoadListener listener : parallelRoadListeners) {
            listener.notifyParallelRoad(status);
        }
    }

    @Override
    public void setEtaShowMode(int mode) {
    }

    @Override
    public void startSpeak() {
        speaking = true;
    }

    @Override
    public void stopSpeak() {
        speaking = false;
    }

    /** No speech device here: the text is accepted while speaking is on. */
    @Override
    public boolean playTTS(String text, boolean force) {
        return text != null && !text.isEmpty() && (speaking || force);
    }

    @Override
    public void setScreenAlwaysBright(boolean bright) {
    }

    @Override
    public void addCustomOverlayScene(CustomOverlayScene scene) {
    }

    @Override
    public void removeCustomOverlayScene(CustomOverlayScene scene) {
    }

    @Override
    public void destroy() {
        navigating = false;
        path = null;
        listeners.clear();
        parallelRoadListeners.clear();
    }
}
