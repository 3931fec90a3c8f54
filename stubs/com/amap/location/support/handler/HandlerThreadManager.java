// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): makes handlers and handler threads.
package com.amap.location.support.handler;

public class HandlerThreadManager {
    public AmapHandler createHandler(AmapLooper looper, Object callback) {
        return new AmapHandler(looper);
    }

    public AmapHandlerThread createHandlerThread(String name, int priority, OnLooperPrepared callback) {
        return new AmapHandlerThread(name, priority, callback);
    }
}
