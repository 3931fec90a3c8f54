// Stand-in for the map SDK's TileOverlay (the maker's map SDK can't be had): a layer drawn from a tile provider.
package com.amap.api.maps.model;

import java.util.List;

public class TileOverlay extends BaseOverlay {
    private final TileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options, List<BaseOverlay> owner) {
        super(owner);
        tileProvider = options.tileProvider;
    }
}
