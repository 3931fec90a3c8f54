// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a one-shot (trigger) sensor listener.
package com.amap.location.support.signal.sensor;

public interface AmapTriggerEventListener {
    void onTrigger(int type, long timestamp, float[] data);
}
