// Stand-in for the SCTX SDK's SCTXTraceLocation (the maker's SCTX SDK can't be had): one point of a trace (its position; the other readings are taken and not kept).
package com.amap.sctx.trace;

import com.amap.api.maps.model.LatLng;

public class SCTXTraceLocation {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setAccuracy(float accuracy) {
    }

    public void setDirection(float direction) {
    }

    public void setHeight(double height) {
    }

    public void setLocatetime(long locatetime) {
    }

    public void setSpeed(float speed) {
    }
}
