// Stand-in for the map SDK's CircleOptions (the maker's map SDK can't be had).
package com.amap.api.maps.model;

public class CircleOptions {
    double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
