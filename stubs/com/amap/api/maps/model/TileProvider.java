// Stand-in for the map SDK's TileProvider (the maker's map SDK can't be had): what a tile overlay draws from.
package com.amap.api.maps.model;

public interface TileProvider {
}
