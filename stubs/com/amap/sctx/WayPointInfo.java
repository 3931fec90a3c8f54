// Stand-in for the SCTX SDK's WayPointInfo (the maker's SCTX SDK can't be had): a pick-up (0) or drop-off (1) point.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

public class WayPointInfo {
    private final String userId;
    private final LatLng position;

    public WayPointInfo(int type, String userId, LatLng position) {
        this.userId = userId;
        this.position = position;
    }

    public String getUserId() {
        return userId;
    }

    public LatLng getPosition() {
        return position;
    }
}
