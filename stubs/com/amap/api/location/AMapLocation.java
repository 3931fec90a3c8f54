// Stand-in for the location SDK's AMapLocation (the maker's location SDK can't be had): an Android Location
// with the SDK's error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
