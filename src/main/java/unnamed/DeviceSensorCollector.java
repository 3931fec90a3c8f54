/*
 * start registers this object for whichever accelerometer, gravity and magnetic-field sensors the
 * device has, and forwards each reading to one Listener. stop unregisters from all of them and
 * drops the listener. The listener field is volatile so that a reading arriving on another thread
 * sees the current listener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Android's accelerometer, gravity and magnetic sensors for the security SDK, while a recording
 * runs.
 */
public class DeviceSensorCollector implements SensorEventListener {
    public interface Listener {
        void onAccelerationChanged(float[] acceleration);

        void onGravityChanged(float[] gravity);

        void onMagneticChanged(float[] magnetic);
    }

    private final SensorManager sensorManager;
    private volatile Listener listener;

    public DeviceSensorCollector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(Listener listener) {
        this.listener = listener;
        // A sensor the device lacks is skipped, so on a device without a gravity sensor
        // onGravityChanged is simply never called.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The listener is read once into a local, so a stop on another thread between the null
        // check and the call cannot cause a null call.
        Listener l = listener;
        if (l == null) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The framework may reuse the event and its values array for later readings, so
                // each listener gets its own copy.
                l.onAccelerationChanged(event.values.clone());
                break;
            case Sensor.TYPE_GRAVITY:
                l.onGravityChanged(event.values.clone());
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                l.onMagneticChanged(event.values.clone());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
