// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a handler, on Android's Handler.
package com.amap.location.support.handler;

import android.os.Handler;

public class AmapHandler {
    public final Handler handler;

    public AmapHandler(AmapLooper looper) {
        this.handler = new Handler(looper.looper);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
