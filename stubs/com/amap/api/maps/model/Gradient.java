// Stand-in for the map SDK's heat-map Gradient (the maker's map SDK can't be had): checks its colours and start points; no heat map is drawn, so it keeps none.
package com.amap.api.maps.model;

public class Gradient {
    public Gradient(int[] colors, float[] startPoints) {
        if (colors == null || startPoints == null || colors.length != startPoints.length || colors.length == 0) {
            throw new IllegalArgumentException("colors and startPoints must be non-empty and of equal length");
        }
    }
}
