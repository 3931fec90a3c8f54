// Stand-in for the location SDK's AMapLocation (the maker's location SDK can't be had): an Android Location
// with the SDK's error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** 1 for a satellite fix, 0 for any other source. */
    public int getLocationType() {
        return GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    /** 1 when the fix is within 50 m, else 0. */
    public int getGpsAccuracyStatus() {
        return hasAccuracy() && getAccuracy() <= 50 ? 1 : 0;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "error " + errorCode;
    }

    public String getLocationDetail() {
        return getProvider() + " #" + errorCode;
    }

    private static final String GPS_PROVIDER = "gps";
}
