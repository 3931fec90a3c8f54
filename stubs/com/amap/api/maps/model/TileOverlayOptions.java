// Stand-in for the map SDK's TileOverlayOptions (the maker's map SDK can't be had).
package com.amap.api.maps.model;

public class TileOverlayOptions {
    public TileOverlayOptions tileProvider(TileProvider provider) {
        return this;
    }
}
