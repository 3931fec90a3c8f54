// Stand-in for the navigation SDK's BaseRouteOverLay (the maker's navigation SDK can't be had): a route drawn on
// the map as one polyline through the path's points, textured with the unknown-traffic bitmap; the part already
// walked is cut off as locations arrive.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class BaseRouteOverLay {
    protected final AMap map;
    protected AMapNaviPath path;
    protected RouteOverlayOptions options = new RouteOverlayOptions();
    protected Polyline polyline;
    protected int zIndex;

    public BaseRouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.options = options;
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * This stub ignores the value; the SDK's overlay applies it to the route line.
     */
    public void setTransparency(float transparency) {
    }

    public void addToMap() {
        removeFromMap();
        if (path == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng point : path.getCoordList()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        PolylineOptions polylineOptions = new PolylineOptions().addAll(points).zIndex(zIndex);
        if (options.getUnknownTraffic() != null) {
            polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromBitmap(options.getUnknownTraffic()));
        }
        polyline = map.addPolyline(polylineOptions);
    }

    /** Cuts the line before the point nearest to the location and starts it at the location. */
    public void updatePolyline(AMapNaviLocation location) {
        if (polyline == null || location == null || location.getCoord() == null) {
            return;
        }
        List<LatLng> points = polyline.getPoints();
        if (points.isEmpty()) {
            return;
        }
        LatLng here = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        int nearest = 0;
        for (int i = 1; i < points.size(); i++) {
            if (AMapUtils.calculateLineDistance(here, points.get(i))
                    < AMapUtils.calculateLineDistance(here, points.get(nearest))) {
                nearest = i;
            }
        }
        List<LatLng> rest = new ArrayList<>();
        rest.add(here);
        rest.addAll(points.subList(Math.min(nearest + 1, points.size() - 1), points.size()));
        polyline.setPoints(rest);
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void destroy() {
        removeFromMap();
        path = null;
    }
}
