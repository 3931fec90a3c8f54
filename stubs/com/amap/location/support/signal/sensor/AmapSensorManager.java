// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): sensors, on Android's SensorManager.
package com.amap.location.support.signal.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;

import java.util.HashMap;
import java.util.Map;

public class AmapSensorManager {
    private final Map<String, SensorEventListener> listeners = new HashMap<>();
    private final Map<String, TriggerEventListener> triggers = new HashMap<>();

    private static SensorManager manager() {
        return (SensorManager) AmapContext.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    private static String key(Object listener, int type) {
        return System.identityHashCode(listener) + ":" + type;
    }

    public AmapSensor getDefaultSensor(int type) {
        Sensor sensor = manager().getDefaultSensor(type);
        if (sensor == null) {
            return null;
        }
        AmapSensor s = new AmapSensor();
        s.type = sensor.getType();
        s.name = sensor.getName();
        s.vendor = sensor.getVendor();
        s.version = sensor.getVersion();
        s.resolution = sensor.getResolution();
        return s;
    }

    /** samplingPeriodUs as Android takes it; events arrive on the handler's thread. */
    public synchronized void registerListener(final AmapSensorEventListener listener, int type, int samplingPeriodUs,
                                              int maxReportLatencyUs, AmapHandler handler) {
        Sensor sensor = manager().getDefaultSensor(type);
        if (sensor == null) {
            return;
        }
        SensorEventListener l = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                listener.onSensorChanged(event.sensor.getType(), event.accuracy, event.timestamp, event.values.clone());
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
                listener.onAccuracyChanged(s.getType(), accuracy);
            }
        };
        listeners.put(key(listener, type), l);
        manager().registerListener(l, sensor, samplingPeriodUs, maxReportLatencyUs, handler == null ? null : handler.handler);
    }

    public synchronized void unregisterListener(AmapSensorEventListener listener, int type) {
        SensorEventListener l = listeners.remove(key(listener, type));
        if (l != null) {
            manager().unregisterListener(l);
        }
    }

    public synchronized void requestTriggerSensor(final AmapTriggerEventListener listener, int type) {
        Sensor sensor = manager().getDefaultSensor(type);
        if (sensor == null) {
            return;
        }
        TriggerEventListener l = new TriggerEventListener() {
            @Override
            public void onTrigger(TriggerEvent event) {
                listener.onTrigger(event.sensor.getType(), event.timestamp, event.values.clone());
            }
        };
        triggers.put(key(listener, type), l);
        manager().requestTriggerSensor(l, sensor);
    }

    public synchronized void cancelTriggerSensor(AmapTriggerEventListener listener, int type) {
        TriggerEventListener l = triggers.remove(key(listener, type));
        Sensor sensor = manager().getDefaultSensor(type);
        if (l != null && sensor != null) {
            manager().cancelTriggerSensor(l, sensor);
        }
    }
}
