// Stand-in for the map SDK's Polygon (the maker's map SDK can't be had): its points and a point-in-polygon test.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends BaseOverlay {
    private final List<LatLng> points;

    public Polygon(PolygonOptions options, List<BaseOverlay> owner) {
        super(owner);
        points = new ArrayList<>(options.points);
    }

    /** Even-odd ray casting in latitude/longitude. */
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
