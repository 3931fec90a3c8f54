// Stand-in for the map SDK's Polyline (the maker's map SDK can't be had): holds its points and style.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends BaseOverlay {
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final BitmapDescriptor customTexture;

    public Polyline(PolylineOptions options, List<BaseOverlay> owner) {
        super(owner);
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        customTexture = options.customTexture;
        setZIndex(options.zIndex);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
