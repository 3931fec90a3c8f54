// Stand-in for the search SDK's DrivePath (the maker's search SDK can't be had): a driving path's points and length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String strategy;

    public DrivePath(List<LatLonPoint> polyline, float distance, String strategy) {
        this.polyline = new ArrayList<>(polyline);
        this.distance = distance;
        this.strategy = strategy;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
