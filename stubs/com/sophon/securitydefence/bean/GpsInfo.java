// Stand-in for the security SDK's GPS bean (the vendor security SDK can't be had).
package com.sophon.securitydefence.bean;

import android.location.Location;

public class GpsInfo {
    public GpsInfo(Location location, long timestamp) {
    }
}
