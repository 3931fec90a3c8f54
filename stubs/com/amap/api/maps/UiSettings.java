// Stand-in for the map SDK's UiSettings (the maker's map SDK can't be had): takes the gesture and control flags; no map is drawn, so it keeps none.
package com.amap.api.maps;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
    }

    public void setZoomInByScreenCenter(boolean enabled) {
    }
}
