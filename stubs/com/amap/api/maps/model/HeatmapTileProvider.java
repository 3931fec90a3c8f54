// Stand-in for the map SDK's HeatmapTileProvider (the maker's map SDK can't be had): needs its points; no tiles are drawn, so it keeps no settings.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    private HeatmapTileProvider(Builder builder) {
    }

    public static class Builder {
        private List<WeightedLatLng> data = new ArrayList<>();

        public Builder weightedData(List<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            return this;
        }

        public Builder transparency(double transparency) {
            return this;
        }

        public Builder gradient(Gradient gradient) {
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
