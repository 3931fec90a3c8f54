// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a sensor listener.
package com.amap.location.support.signal.sensor;

public interface AmapSensorEventListener {
    void onSensorChanged(int type, int accuracy, long timestamp, float[] value);

    void onAccuracyChanged(int sensor, int accuracy);
}
