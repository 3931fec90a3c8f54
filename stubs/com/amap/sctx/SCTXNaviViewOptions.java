// Stand-in for the SCTX SDK's SCTXNaviViewOptions (the maker's SCTX SDK can't be had): the navi view's settings; only the map centre point is kept.
package com.amap.sctx;

public class SCTXNaviViewOptions {
    public enum NaviViewMapMode { AUTO, DAY, NEIGHT }

    public enum NaviAngleMode { CAR_UP_MODE, NORTH_UP_MODE }

    private float pointToCenterX = 0.5f;
    private float pointToCenterY = 0.5f;

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }

    public void setDrawTrafficLine(boolean draw) {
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
    }

    public void setNaviViewMapMode(NaviViewMapMode mode) {
    }

    public void setNaviAngleMode(NaviAngleMode mode) {
    }
}
