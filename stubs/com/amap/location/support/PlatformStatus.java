// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): the platform's clocks.
package com.amap.location.support;

import android.os.SystemClock;

public class PlatformStatus {
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
