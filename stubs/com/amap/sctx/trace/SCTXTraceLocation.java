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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public long getLocatetime() {
        return locatetime;
    }

    public void setLocatetime(long locatetime) {
        this.locatetime = locatetime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
