// Stand-in for the map SDK's Circle (the maker's map SDK can't be had): holds its radius.
package com.amap.api.maps.model;

import java.util.List;

public class Circle extends BaseOverlay {
    private double radius;

    public Circle(CircleOptions options, List<BaseOverlay> owner) {
        super(owner);
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
