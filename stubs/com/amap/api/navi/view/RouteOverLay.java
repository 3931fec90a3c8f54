// Stand-in for the navigation SDK's RouteOverLay (the maker's navigation SDK can't be had): the route line with
// its display switches; only the line itself is drawn here.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay extends BaseRouteOverLay {
    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        super(map, path, context);
    }

    public void setLightsVisible(boolean visible) {
    }

    public void showStartMarker(boolean show) {
    }

    public void showEndMarker(boolean show) {
    }

    public void showRouteStart(boolean show) {
    }

    public void showRouteEnd(boolean show) {
    }

    public void setArrowOnRoute(boolean arrow) {
    }
}
