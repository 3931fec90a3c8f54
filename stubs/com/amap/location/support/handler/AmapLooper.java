// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a looper, on Android's Looper.
package com.amap.location.support.handler;

import android.os.Looper;

public class AmapLooper {
    public final Looper looper;

    public AmapLooper(Looper looper) {
        this.looper = looper;
    }
}
