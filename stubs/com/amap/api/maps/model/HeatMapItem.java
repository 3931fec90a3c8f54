// Stand-in for the map SDK's HeatMapItem (the maker's map SDK can't be had): one heat-map cell and its summed weight.
package com.amap.api.maps.model;

public class HeatMapItem {
    private final double intensity;

    public HeatMapItem(LatLng center, double intensity) {
        this.intensity = intensity;
    }

    public double getIntensity() {
        return intensity;
    }
}
