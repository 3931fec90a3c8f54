// Stand-in for the SCTX SDK's SCTXNaviViewOptions (the maker's SCTX SDK can't be had): the navi view's settings.
package com.amap.sctx;

public class SCTXNaviViewOptions {
    public enum NaviViewMapMode { AUTO, DAY, NEIGHT }

    public enum NaviAngleMode { CAR_UP_MODE, NORTH_UP_MODE }

    private RouteOverlayOptions routeOverlayOptions;
    private boolean drawTrafficLine = true;
    private float pointToCenterX = 0.5f;
    private float pointToCenterY = 0.5f;
    private boolean autoChangeNaviZoom = true;
    private NaviViewMapMode naviViewMapMode = NaviViewMapMode.AUTO;
    private NaviAngleMode naviAngleMode = NaviAngleMode.CAR_UP_MODE;

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }

    public void setDrawTrafficLine(boolean draw) {
        drawTrafficLine = draw;
    }

    public void setPointToCenter(float x, float y) {
        pointToCenterX = x;
        pointToCenterY = y;
    }

    public float getPointToCenterX() {
        return pointToCenterX;
    }

    public float getPointToCenterY() {
        return pointToCenterY;
    }

    public void setAutoChangeNaviZoom(boolean auto) {
        autoChangeNaviZoom = auto;
    }

    public void setNaviViewMapMode(NaviViewMapMode mode) {
        naviViewMapMode = mode;
    }

    public void setNaviAngleMode(NaviAngleMode mode) {
        naviAngleMode = mode;
    }
}
