// Stand-in for the map SDK's CustomMapStyleOptions (the maker's map SDK can't be had): takes the custom style files; no map is drawn, so it keeps none.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }
}
