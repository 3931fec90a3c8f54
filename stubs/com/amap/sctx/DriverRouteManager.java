// Stand-in for the SCTX SDK's DriverRouteManager (the maker's SCTX SDK can't be had): its listener types,
// navigation parameters and debug switch (taken and not kept).
package com.amap.sctx;

import com.amap.sctx.driver.routeintersection.NextSectionAction;
import java.util.ArrayList;
import java.util.List;

public class DriverRouteManager {
    public static void setDebugEnabled(boolean enabled, boolean logToFile) {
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
        public void setNeedCalculateRoute(boolean value) {
        }

        public void setMultipleRouteNaviMode(boolean value) {
        }

        public void setTrafficEnable(boolean value) {
        }

        public void setUseInnerVoice(boolean value) {
        }

        public void setShowExitNaviDialog(boolean value) {
        }

        public void setShowRouteStrategyPreferenceView(boolean value) {
        }
    }
}
