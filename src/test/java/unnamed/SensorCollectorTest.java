/*
 * Checks two collectors that run on the main looper: a sensor collector that packs readings into a
 * FlatBuffers upload, and a Wi-Fi monitor that calls back when signal strength changes side. The
 * sensor test decodes the built buffer by hand through the Frame table reader, checking the type,
 * a wall-clock time and the payload size of the single frame. The Wi-Fi test pushes a series of
 * RSSI broadcasts and counts callbacks after each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.amap.location.support.handler.AmapLooper;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Reads one frame record of the upload. */
    private static class Frame extends Table {
        /**
         * Positions the reader on a table: a FlatBuffers table starts with a signed offset back to
         * its vtable, so subtracting it from bb_pos gives the vtable start, whose first short is
         * the vtable size.
         */
        Frame(ByteBuffer buffer, int position) {
            bb = buffer;
            bb_pos = position;
            vtable_start = bb_pos - bb.getInt(bb_pos);
            vtable_size = bb.getShort(vtable_start);
        }

        /**
         * Vtable slot 4 is the first field; __offset returns 0 when the field is absent, so a
         * missing time reads as 0.
         */
        long time() {
            int o = __offset(4);
            return o == 0 ? 0 : bb.getLong(o + bb_pos);
        }

        /**
         * Slot 6 is the second field, read as a long like the time.
         */
        long type() {
            int o = __offset(6);
            return o == 0 ? 0 : bb.getLong(o + bb_pos);
        }

        /**
         * Slot 8 is the third field, a vector; the result is its element count, which the test
         * compares with the payload byte count.
         */
        int length() {
            return __vector_len(__offset(8));
        }
    }

    @Test
    public void sensorReadingsBecomeTypedTimedFramesOnce() throws Exception {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager shadow = shadowOf(sm);
        shadow.addSensor(accelerometer);
        SensorConfig sensor = new SensorConfig();
        sensor.type = Sensor.TYPE_ACCELEROMETER;
        sensor.sampleRate = 20000;
        CollectorConfig config = new CollectorConfig();
        config.sensorConfigs.add(sensor);

        // The collector runs on the main looper, so sensor events and the build happen on the
        // thread the test drives.
        SensorCollector collector = new SensorCollector(new AmapLooper(Looper.getMainLooper()), config);
        collector.startCollect();
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 0f, 9.8f})
                .setTimestamp(42L).build();
        long before = System.currentTimeMillis();
        FlatBufferBuilder fbb = new FlatBufferBuilder();
        // One-element array so the lambda can store the built offset; -1 is the sentinel
        // buildTable returns when it has nothing to pack.
        int[] table = {-1};
        // Readings count once the collector's thread has registered its listener.
        FaceAreaApp.await(() -> {
            // The event is sent and the table built only until a build succeeds, so exactly one
            // reading is in the buffer.
            if (table[0] == -1) {
                shadow.sendSensorEventToListeners(event);
                table[0] = collector.buildTable(fbb);
            }
            return table[0] != -1;
        });
        // finish writes the root offset at the buffer's start, which the reads below follow.
        fbb.finish(table[0]);
        ByteBuffer bb = fbb.dataBuffer();
        // The root offset leads to a vector, whose first int is its element count; one frame is
        // expected.
        int vector = bb.position() + bb.getInt(bb.position());
        assertEquals(1, bb.getInt(vector));
        // Element 0 is stored at vector + 4 as an offset relative to its own position, so adding
        // it gives the frame table.
        Frame frame = new Frame(bb, vector + 4 + bb.getInt(vector + 4));
        assertEquals(Sensor.TYPE_ACCELEROMETER, frame.type());
        // The event's own timestamp is 42, far below before, so this passes only if the frame time
        // is taken from the clock at collection.
        assertTrue(frame.time() >= before);
        // type (2) + two times (16) + count (1) + three floats (12)
        assertEquals(31, frame.length());
        // A second build returns -1: readings handed out once are not packed again.
        assertEquals(-1, collector.buildTable(new FlatBufferBuilder()));
        collector.stopCollect();
        collector.release();
    }

    @Test
    public void wifiCallbackFiresOnlyWhenStrengthCrossesTheLine() throws Exception {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int[] changes = {0};
        SignalMonitorConfig config = new SignalMonitorConfig();
        config.callback = () -> changes[0]++;
        // The monitor counts strength changes through its callback on the main looper.
        WifiSignalMonitor monitor = new WifiSignalMonitor(new AmapLooper(Looper.getMainLooper()), config);
        monitor.start();
        // Expected counts after each reading: -55 fires first (1), -50 stays on the same side
        // (still 1), -70 drops across the line (2), -40 rises back (3).
        int[] rssi = {-55, -50, -70, -40};
        int[] expected = {1, 1, 2, 3};
        for (int i = 0; i < rssi.length; i++) {
            shadowOf(wm).setConnectionInfo(connected(rssi[i]));
            context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
            // Broadcasts are queued on the main looper; idling delivers this one before the count
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], changes[0]);
        }
        assertTrue(monitor.isWifiStrong());
        monitor.stop();
    }

    /**
     * Builds a connection info with the given RSSI; the network id is set to 1 so the info
     * describes a joined network.
     */
    private static android.net.wifi.WifiInfo connected(int rssi) {
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setNetworkId(1);
        return info;
    }
}
