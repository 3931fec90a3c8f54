// Stand-in for the search SDK's DriveRouteResult (the maker's search SDK can't be had).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths;

    public DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
