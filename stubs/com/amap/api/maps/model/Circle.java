// Stand-in for the map SDK's Circle (the maker's map SDK can't be had): holds its centre, radius and colours.
package com.amap.api.maps.model;

import java.util.List;

public class Circle extends BaseOverlay {
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    public Circle(CircleOptions options, List<BaseOverlay> owner) {
        super(owner);
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
