// Stand-in for the map SDK's HeatmapTileProvider (the maker's map SDK can't be had): holds the heat-map tile settings.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    private final List<WeightedLatLng> data;
    private final int radius;
    private final double transparency;
    private final Gradient gradient;

    private HeatmapTileProvider(Builder builder) {
        data = builder.data;
        radius = builder.radius;
        transparency = builder.transparency;
        gradient = builder.gradient;
    }

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();
        private int radius = 12;
        private double transparency = 0.6;
        private Gradient gradient;

        public Builder weightedData(List<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder transparency(double transparency) {
            this.transparency = transparency;
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            if (data.isEmpty()) {
                throw new IllegalStateException("no input points");
            }
            return new HeatmapTileProvider(this);
        }
    }
}
