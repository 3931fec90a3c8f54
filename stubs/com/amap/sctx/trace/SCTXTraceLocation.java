// Stand-in for the SCTX SDK's SCTXTraceLocation (the maker's SCTX SDK can't be had): one point of a trace.
package com.amap.sctx.trace;

import com.amap.api.maps.model.LatLng;

public class SCTXTraceLocation {
    private LatLng location;
    private float accuracy;
    private float direction;
    private double height;
    private long locatetime;
    private float speed;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLocatetime(long locatetime) {
        this.locatetime = locatetime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
