// Stand-in for the map SDK's CameraUpdate (the maker's map SDK can't be had): a change to apply to a camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        return change.apply(current, width, height);
    }
}
