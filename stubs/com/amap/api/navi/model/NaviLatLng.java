// Stand-in for the navigation SDK's NaviLatLng (the maker's navigation SDK can't be had).
package com.amap.api.navi.model;

public class NaviLatLng {
    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NaviLatLng && ((NaviLatLng) o).latitude == latitude && ((NaviLatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
