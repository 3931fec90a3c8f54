// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): told when a handler thread's looper is ready.
package com.amap.location.support.handler;

public interface OnLooperPrepared {
    void onAmapLooperPrepared(AmapLooper looper);
}
