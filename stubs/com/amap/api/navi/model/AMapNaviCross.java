// Stand-in for the navigation SDK's AMapNaviCross (the maker's navigation SDK can't be had): the picture of the
// junction ahead.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class AMapNaviCross {
    private final Bitmap bitmap;

    public AMapNaviCross(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
