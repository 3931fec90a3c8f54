// Stand-in for the search SDK's DrivePath (the maker's search SDK can't be had): a driving path's points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline;

    public DrivePath(List<LatLonPoint> polyline, float distance, String strategy) {
        this.polyline = new ArrayList<>(polyline);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
