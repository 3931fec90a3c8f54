// Stand-in for the location SDK's support AmapLocation (the maker's location SDK can't be had): a position.
package com.amap.location.support.bean.location;

public class AmapLocation {
    private double latitude;
    private double longitude;

    public AmapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
