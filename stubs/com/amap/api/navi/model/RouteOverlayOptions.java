// Stand-in for the navigation SDK's route overlay RouteOverlayOptions (the maker's navigation SDK can't be had):
// the texture a route line is drawn with (the unknown-traffic one; the others are taken and not kept).
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap unknownTraffic;

    public void setUnknownTraffic(Bitmap bitmap) {
        unknownTraffic = bitmap;
    }

    public Bitmap getUnknownTraffic() {
        return unknownTraffic;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
    }

    public void setPassFairRoute(Bitmap bitmap) {
    }
}
