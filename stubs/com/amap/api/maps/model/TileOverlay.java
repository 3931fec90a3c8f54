// Stand-in for the map SDK's TileOverlay (the maker's map SDK can't be had): a layer that a tile provider would draw; none is drawn here.
package com.amap.api.maps.model;

import java.util.List;

public class TileOverlay extends BaseOverlay {
    public TileOverlay(TileOverlayOptions options, List<BaseOverlay> owner) {
        super(owner);
    }
}
