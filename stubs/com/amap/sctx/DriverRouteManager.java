// Stand-in for the SCTX SDK's DriverRouteManager (the maker's SCTX SDK can't be had): its listener types,
// navigation parameters and debug switch.
package com.amap.sctx;

import com.amap.sctx.driver.routeintersection.NextSectionAction;
import java.util.ArrayList;
import java.util.List;

public class DriverRouteManager {
    private static boolean debugEnabled;
    private static boolean debugLogToFile;

    public static void setDebugEnabled(boolean enabled, boolean logToFile) {
        debugEnabled = enabled;
        debugLogToFile = logToFile;
    }

    public interface DriverRouteCallback {
        void onArriveDestination();

        void onArrivePickUpPosition();

        void onArriveWayPoint(WayPointInfo info);

        void onCalculateRouteSuccess(int[] routeIds);

        void onCalculateRouteFailure();

        void onError(int errorCode, String message);

        void onRouteStatusChange(float travelledDistance, long travelledTime, float remainingDistance,
                long remainingTime);

        void onOnceOverSpeed(OnceOverSpeedInfo info);

        boolean onSelectRoute(List<NaviPathInfo> paths);
    }

    public interface OnSelectRouteListener {
        void onSelectRouteId(String routeId, int source);
    }

    /** The choices at the next junction. */
    public static class RouteIntersectionInfo {
        public boolean isValid;
        public int defActionIdx;
        public List<NextSectionAction> nextSectionActions = new ArrayList<>();
    }

    public interface OnRouteIntersectionListener {
        void onRouteIntersection(RouteIntersectionInfo info);
    }

    public static class NaviParams {
        private boolean needCalculateRoute;
        private boolean multipleRouteNaviMode;
        private boolean trafficEnable;
        private boolean useInnerVoice;
        private boolean showExitNaviDialog;
        private boolean showRouteStrategyPreferenceView;

        public void setNeedCalculateRoute(boolean value) {
            needCalculateRoute = value;
        }

        public void setMultipleRouteNaviMode(boolean value) {
            multipleRouteNaviMode = value;
        }

        public void setTrafficEnable(boolean value) {
            trafficEnable = value;
        }

        public void setUseInnerVoice(boolean value) {
            useInnerVoice = value;
        }

        public void setShowExitNaviDialog(boolean value) {
            showExitNaviDialog = value;
        }

        public void setShowRouteStrategyPreferenceView(boolean value) {
            showRouteStrategyPreferenceView = value;
        }
    }
}
