// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a handler thread, on Android's HandlerThread.
package com.amap.location.support.handler;

import android.os.HandlerThread;

public class AmapHandlerThread extends HandlerThread {
    private final OnLooperPrepared callback;

    public AmapHandlerThread(String name, int priority, OnLooperPrepared callback) {
        super(name, priority);
        this.callback = callback;
    }

    @Override
    protected void onLooperPrepared() {
        if (callback != null) {
            callback.onAmapLooperPrepared(new AmapLooper(getLooper()));
        }
    }

    public void quitThread() {
        quitSafely();
    }
}
