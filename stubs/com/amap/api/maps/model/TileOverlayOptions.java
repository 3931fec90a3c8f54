// Stand-in for the map SDK's TileOverlayOptions (the maker's map SDK can't be had).
package com.amap.api.maps.model;

public class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        this.tileProvider = provider;
        return this;
    }
}
