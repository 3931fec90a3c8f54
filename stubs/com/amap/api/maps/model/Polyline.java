// Stand-in for the map SDK's Polyline (the maker's map SDK can't be had): holds its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends BaseOverlay {
    private List<LatLng> points;

    public Polyline(PolylineOptions options, List<BaseOverlay> owner) {
        super(owner);
        points = new ArrayList<>(options.points);
        setZIndex(options.zIndex);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
