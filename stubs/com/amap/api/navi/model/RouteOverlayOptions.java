// Stand-in for the navigation SDK's route overlay RouteOverlayOptions (the maker's navigation SDK can't be had):
// the textures a route line is drawn with.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap unknownTraffic;
    private Bitmap veryJamTraffic;
    private Bitmap passFairRoute;

    public void setUnknownTraffic(Bitmap bitmap) {
        unknownTraffic = bitmap;
    }

    public Bitmap getUnknownTraffic() {
        return unknownTraffic;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
        veryJamTraffic = bitmap;
    }

    public void setPassFairRoute(Bitmap bitmap) {
        passFairRoute = bitmap;
    }
}
