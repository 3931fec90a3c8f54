// Stand-in for the navigation SDK's RouteOverLay (the maker's navigation SDK can't be had): the route line with
// its display switches; only the line itself is drawn here.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay extends BaseRouteOverLay {
    private boolean lightsVisible = true;
    private boolean startMarkerShown = true;
    private boolean endMarkerShown = true;
    private boolean routeStartShown = true;
    private boolean routeEndShown = true;
    private boolean arrowOnRoute = true;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        super(map, path, context);
    }

    public void setLightsVisible(boolean visible) {
        lightsVisible = visible;
    }

    public void showStartMarker(boolean show) {
        startMarkerShown = show;
    }

    public void showEndMarker(boolean show) {
        endMarkerShown = show;
    }

    public void showRouteStart(boolean show) {
        routeStartShown = show;
    }

    public void showRouteEnd(boolean show) {
        routeEndShown = show;
    }

    public void setArrowOnRoute(boolean arrow) {
        arrowOnRoute = arrow;
    }
}
