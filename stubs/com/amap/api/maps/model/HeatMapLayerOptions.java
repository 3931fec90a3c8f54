// Stand-in for the map SDK's HeatMapLayerOptions (the maker's map SDK can't be had).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps only the points, cell size, zoom range and z-index. The maxIntensity, gradient, gap,
 * opacity and type settings are taken and dropped, though the SDK draws the heat map with them.
 */
public class HeatMapLayerOptions {
    final List<WeightedLatLng> data = new ArrayList<>();
    int size = 50;
    float minZoom = 3f;
    float maxZoom = 20f;
    float zIndex;

    public HeatMapLayerOptions weightedData(Collection<WeightedLatLng> data) {
        this.data.clear();
        this.data.addAll(data);
        return this;
    }

    public HeatMapLayerOptions maxIntensity(double maxIntensity) {
        return this;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        return this;
    }

    public HeatMapLayerOptions size(int size) {
        this.size = size;
        return this;
    }

    public HeatMapLayerOptions gap(int gap) {
        return this;
    }

    public HeatMapLayerOptions minZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public HeatMapLayerOptions maxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public HeatMapLayerOptions opacity(float opacity) {
        return this;
    }

    public HeatMapLayerOptions type(int type) {
        return this;
    }

    public HeatMapLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
