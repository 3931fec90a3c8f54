// Stand-in for the location SDK's support ALLog (the maker's location SDK can't be had): logs to Android's log.
package com.amap.location.support.log;

import android.util.Log;

public final class ALLog {
    private static final String TAG = "ALLog";

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public static void d(Throwable throwable) {
        Log.d(TAG, "", throwable);
    }
}
