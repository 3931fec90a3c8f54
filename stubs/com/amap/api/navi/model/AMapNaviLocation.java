// Stand-in for the navigation SDK's AMapNaviLocation (the maker's navigation SDK can't be had).
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;
    private float bearing;
    private float speed;
    private long time;

    public NaviLatLng getCoord() {
        return coord;
    }

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
