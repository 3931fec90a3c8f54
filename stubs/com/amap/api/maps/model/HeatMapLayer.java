// Stand-in for the map SDK's HeatMapLayer (the maker's map SDK can't be had): a grid heat map over its weighted points.
package com.amap.api.maps.model;

import com.amap.api.maps.Projection;
import java.util.List;
import java.util.function.Supplier;

public class HeatMapLayer extends BaseOverlay {
    private final HeatMapLayerOptions options;
    private final Supplier<Float> zoom;

    public HeatMapLayer(HeatMapLayerOptions options, Supplier<Float> zoom, List<BaseOverlay> owner) {
        super(owner);
        this.options = options;
        this.zoom = zoom;
        setZIndex(options.zIndex);
    }

    /**
     * The cell of {@code size} screen pixels (Web Mercator, 256-pixel tiles, at the map's zoom) that holds the
     * point, with the summed weight of the data points in it; null when the zoom is outside the layer's range.
     */
    public HeatMapItem getHeatMapItem(LatLng point) {
        float z = zoom.get();
        if (point == null || z < options.minZoom || z > options.maxZoom) {
            return null;
        }
        double cell = Math.max(1, options.size);
        long cellX = (long) Math.floor(Projection.worldX(point.longitude, z) / cell);
        long cellY = (long) Math.floor(Projection.worldY(point.latitude, z) / cell);
        double sum = 0;
        for (WeightedLatLng item : options.data) {
            if ((long) Math.floor(Projection.worldX(item.latLng.longitude, z) / cell) == cellX
                    && (long) Math.floor(Projection.worldY(item.latLng.latitude, z) / cell) == cellY) {
                sum += item.intensity;
            }
        }
        return new HeatMapItem(point, sum);
    }
}
