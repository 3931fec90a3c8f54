// Stand-in for the map SDK's CrossOverlayOptions (the maker's map SDK can't be had): the junction view's style and arrow.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;

public class CrossOverlayOptions {
    AVectorCrossAttr attribute;
    Bitmap res;

    public CrossOverlayOptions setAttribute(AVectorCrossAttr attribute) {
        this.attribute = attribute;
        return this;
    }

    public CrossOverlayOptions setRes(Bitmap res) {
        this.res = res;
        return this;
    }
}
