/*
 * Collects sensor readings on its own handler thread and packs them into little-endian binary
 * records. Each time at least a second has passed since the last flush, it cuts them into frames
 * that buildTable later writes into a FlatBuffers vector. The constructor starts the thread. When
 * its looper is ready, a holder is built for each configured sensor the device has, the sensor
 * list is reported, the handler is created, and tasks queued before then are posted. Start and
 * stop calls go through postTask, so they run on that thread. Listener callbacks feed
 * onSensorData, while flushBuffer and buildTable share the inherited lock around the frame list.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.sensor.AmapSensorEventListener;
import com.amap.location.support.signal.sensor.AmapTriggerEventListener;
import com.amap.location.support.uptunnel.UpTunnel;
import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SensorCollector extends BaseCollector {
    /**
     * Filled once on the handler thread when the looper is ready; configured types with no default
     * sensor on the device never get an entry.
     */
    private Map<Integer, SensorHolder> sensorMap = new HashMap<Integer, SensorHolder>(); // sensor type -> holder
    private AmapHandlerThread handlerThread;
    private CollectorConfig config;
    private AmapHandler handler;
    /**
     * Holds tasks submitted before the handler exists; its monitor also guards the handler's
     * assignment.
     */
    private final List<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * Accumulates encoded records between flushes and is reset on each flush.
     */
    private ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(10240);
    /**
     * Flushed frames, trimmed to config.maxFrames by dropping the oldest.
     */
    private List<SensorFrame<byte[]>> frames = new ArrayList<SensorFrame<byte[]>>(20);
    /**
     * Starting at 0 makes the first record after startup flush at once, since the current time in
     * millis is far past 1000.
     */
    private long lastFlushTime = 0;

    /**
     * Chooses which stored frames createSensorTable encodes.
     */
    private FrameQueue<SensorFrame<byte[]>> frameQueue = new FrameQueue<SensorFrame<byte[]>>();

    /**
     * Tracks two independent demands on one sensor, foreground and background, and keeps one
     * platform registration alive while either is set. Mode 0 uses a continuous listener at
     * sampleRate; any other mode uses a trigger sensor.
     */
    public class SensorHolder {
        private AmapSensor sensor;
        public SensorConfig config;
        public int sampleRate;

        public boolean foregroundActive;
        public boolean backgroundActive;

        public SensorHolder(AmapSensor sensor, SensorConfig config) {
            this.sensor = sensor;
            this.config = config;
            this.sampleRate = config.sampleRate;
        }

        /**
         * Registers only when neither demand was active, so a second start never registers twice;
         * the flag is set either way.
         */
        void startForeground() {
            if (!foregroundActive && !backgroundActive) {
                if (config.mode == 0) {
                    AmapContext.getSignalManager().getSensor().registerListener(
                            sensorListener,
                            sensor.type,
                            sampleRate,
                            0,
                            handler);
                } else {
                    AmapContext.getSignalManager().getSensor().requestTriggerSensor(
                            triggerListener,
                            sensor.type);
                }
            }
            foregroundActive = true;
        }

        /**
         * Same as startForeground, but for the background demand.
         */
        void startBackground() {
            if (!backgroundActive && !foregroundActive) {
                if (config.mode == 0) {
                    AmapContext.getSignalManager().getSensor().registerListener(
                            sensorListener,
                            sensor.type,
                            sampleRate,
                            0,
                            handler);
                } else {
                    AmapContext.getSignalManager().getSensor().requestTriggerSensor(
                            triggerListener,
                            sensor.type);
                }
            }
            backgroundActive = true;
        }

        /**
         * Unregisters only when this was the last active demand. If background is still on, the
         * listener stays and just the flag clears.
         */
        void stopForeground() {
            if (foregroundActive && !backgroundActive) {
                if (config.mode == 0) {
                    AmapContext.getSignalManager().getSensor().unregisterListener(sensorListener, sensor.type);
                } else {
                    AmapContext.getSignalManager().getSensor().cancelTriggerSensor(triggerListener, sensor.type);
                }
            }
            foregroundActive = false;
        }

        /**
         * Same as stopForeground, but for the background flag.
         */
        void stopBackground() {
            if (backgroundActive && !foregroundActive) {
                if (config.mode == 0) {
                    AmapContext.getSignalManager().getSensor().unregisterListener(sensorListener, sensor.type);
                } else {
                    AmapContext.getSignalManager().getSensor().cancelTriggerSensor(triggerListener, sensor.type);
                }
            }
            backgroundActive = false;
        }
    }

    final private class SensorLooperCallback implements OnLooperPrepared {
        @Override
        final public void onAmapLooperPrepared(AmapLooper amaplooper) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < config.sensorConfigs.size(); i++) {
                SensorConfig cfg = config.sensorConfigs.get(i);
                // A null sensor means the device lacks that type, so it gets neither a holder nor
                // a report entry.
                AmapSensor sensor = AmapContext.getSignalManager().getSensor().getDefaultSensor(cfg.type);
                if (sensor != null) {
                    SensorHolder holder = new SensorHolder(sensor, cfg);
                    sensorMap.put(cfg.type, holder);
                    // Each found sensor adds "type,name,vendor,version,resolution*"; two sensors
                    // give two starred entries in one string.
                    sb.append(sensor.type);
                    sb.append(",");
                    sb.append(sensor.name);
                    sb.append(",");
                    sb.append(sensor.vendor);
                    sb.append(",");
                    sb.append(sensor.version);
                    sb.append(",");
                    sb.append(sensor.resolution);
                    sb.append("*");
                }
            }
            // Reported even when no sensor was found, in which case the string is empty.
            UpTunnel.reportBlockData(100723, sb.toString().getBytes());
            // Creating the handler and draining the queue under postTask's monitor means a
            // concurrent task is either queued and drained here or posted directly, in submission
            // order.
            synchronized (pendingTasks) {
                handler = AmapContext.getHandlerThreadManager().createHandler(amaplooper, null);
                if (pendingTasks.size() > 0) {
                    Iterator<Runnable> iterator = pendingTasks.iterator();
                    while (iterator.hasNext()) {
                        handler.post(iterator.next());
                    }
                    pendingTasks.clear();
                }
            }
        }
    }

    private AmapTriggerEventListener triggerListener = new AmapTriggerEventListener() {
        @Override
        public void onTrigger(int type, long timestamp, float[] data) {
            // A trigger sensor fires once, so it is requested again after each event to stay
            // armed.
            onSensorData(type, timestamp, data);
            AmapContext.getSignalManager().getSensor().requestTriggerSensor(triggerListener, type);
        }
    };

    private AmapSensorEventListener sensorListener = new AmapSensorEventListener() {
        @Override
        public void onSensorChanged(int type, int accuracy, long timestamp, float[] value) {
            onSensorData(type, timestamp, value);
        }

        @Override
        public void onAccuracyChanged(int sensor, int accuracy) {
            // Do nothing.
        }
    };

    /**
     * settings must be a CollectorConfig or the cast throws. Holders and the handler only exist
     * after the looper callback runs on the new thread.
     */
    public SensorCollector(AmapLooper amaplooper, CollectorSettings settings) {
        super(amaplooper);
        config = (CollectorConfig) settings;
        SensorLooperCallback sensorlooperCallback = new SensorLooperCallback();
        handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("senorcol", 10, sensorlooperCallback);
        handlerThread.start();
    }

    /**
     * Queues until the handler exists, then posts directly; either way the task runs on the
     * collector thread.
     */
    private void postTask(Runnable runnable) {
        synchronized (pendingTasks) {
            if (handler == null) {
                pendingTasks.add(runnable);
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * Drops queued and already-posted tasks, including pending readings, and then posts a
     * teardown. If the handler doesn't exist yet, the teardown is queued and runs right after the
     * holders are built.
     */
    public void release() {
        synchronized (pendingTasks) {
            pendingTasks.clear();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        postTask(new Runnable() {
            @Override
            public void run() {
                for (SensorHolder holder : sensorMap.values()) {
                    // With both demands on, stopForeground only clears its flag and stopBackground
                    // then unregisters. The pair releases the sensor whatever state it is in.
                    holder.stopForeground();
                    holder.stopBackground();
                }
                if (handlerThread != null) {
                    handlerThread.quitThread();
                }
            }
        });
    }

    @Override
    public void startCollect() {
        postTask(new Runnable() {
            @Override
            public void run() {
                // Background demand is placed on every holder, without the config.enabled check
                // the foreground methods apply.
                Iterator<SensorHolder> iter = sensorMap.values().iterator();
                while (iter.hasNext()) {
                    SensorHolder holder = iter.next();
                    holder.startBackground();
                }
            }
        });
    }

    @Override
    public void startForegroundCollect() {
        postTask(new Runnable() {
            @Override
            public void run() {
                Iterator<SensorHolder> iter = sensorMap.values().iterator();
                while (iter.hasNext()) {
                    SensorHolder holder = iter.next();
                    // Only enabled sensors get foreground demand; stopForegroundCollect uses the
                    // same filter, so the pair stays balanced.
                    if (holder.config.enabled) {
                        holder.startForeground();
                    }
                }
            }
        });
    }

    @Override
    public void stopCollect() {
        postTask(new Runnable() {
            @Override
            public void run() {
                Iterator<SensorHolder> iter = sensorMap.values().iterator();
                while (iter.hasNext()) {
                    SensorHolder holder = iter.next();
                    holder.stopBackground();
                }
            }
        });
    }

    @Override
    public void stopForegroundCollect() {
        postTask(new Runnable() {
            @Override
            public void run() {
                Iterator<SensorHolder> iter = sensorMap.values().iterator();
                while (iter.hasNext()) {
                    SensorHolder holder = iter.next();
                    if (holder.config.enabled) {
                        holder.stopForeground();
                    }
                }
            }
        });
    }

    private void onSensorData(final int type, final long timestamp, final float[] data) {
        // A reading that arrives before the handler exists is dropped. Posting keeps all writes to
        // outputBuffer and lastFlushTime on the collector thread.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        long amapTimestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
                        // Record layout, least significant byte first: 2-byte type, 8-byte elapsed
                        // realtime, 8-byte sensor timestamp, 1-byte value count, then 4 bytes per
                        // value. A three-axis reading takes 2+8+8+1+12 = 31 bytes.
                        writeInt(type, 2);
                        writeLong(amapTimestamp);
                        writeLong(timestamp);
                        // Only the low 8 bits of the count are kept.
                        writeInt(data.length, 1);
                        for (float value : data) {
                            writeFloat(value);
                        }

                        long curTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                        // Flushes at most once per second. The frame is tagged with the type of
                        // the reading that triggered it, though the buffer may hold records of
                        // other types.
                        if (curTime - lastFlushTime >= 1000) {
                            flushBuffer(type, curTime);
                            lastFlushTime = curTime;
                        }
                    } catch (Exception e) {
                        ALLog.e("ice_gather", e);
                    }
                }
            });
        }
    }

    private void flushBuffer(int sensorType, long time) {
        // The bytes are taken and the buffer reset before locking; an empty buffer adds no frame.
        final byte[] data = outputBuffer.toByteArray();
        outputBuffer.reset();

        lock.readLock().lock();
        try {
            if (data.length > 0) {
                SensorFrame<byte[]> frame = new SensorFrame<byte[]>();
                frame.data = data;
                frame.timestamp = time;
                frame.sensorType = sensorType;
                frames.add(frame);
                // With maxFrames 20, adding a 21st frame removes the one at index 0.
                if (frames.size() > config.maxFrames) {
                    frames.remove(0);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * Writes the low size bytes, least significant first; value 0x0102 with size 2 gives 0x02,
     * 0x01.
     */
    private void writeInt(int value, int size) {
        byte[] intBuffer = new byte[size];
        for (int i = 0; i < size; ++i) {
            intBuffer[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        outputBuffer.write(intBuffer, 0, size);
    }

    private void writeLong(long value) {
        byte[] longBuffer = new byte[8];
        for (int i = 0; i < 8; ++i) {
            longBuffer[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        outputBuffer.write(longBuffer, 0, 8);
    }

    private void writeFloat(float value) {
        // Stores the float's IEEE bit pattern as a 4-byte little-endian int.
        writeInt(Float.floatToIntBits(value), 4);
    }

    /**
     * Returns -1 when no frames are selected or encoding throws. It holds the write lock so
     * flushBuffer cannot add frames meanwhile.
     */
    public int buildTable(FlatBufferBuilder fbb) {
        lock.writeLock().lock();
        int offset = -1;
        try {
            offset = createSensorTable(fbb, frames);
        } catch (Exception e) {
            ALLog.e("ice_gather", e);
        } finally {
            lock.writeLock().unlock();
        }
        return offset;
    }

    private int createSensorTable(FlatBufferBuilder fbb, List<SensorFrame<byte[]>> data) {
        int sensorTable = -1;
        // This local frames shadows the field; it is the list selectFrames returns, and the clear
        // at the end empties that list.
        List<SensorFrame<byte[]>> frames = frameQueue.selectFrames(data);
        int count = frames.size();

        if (count > 0) {
            int[] frameArray = new int[count];
            for (int i = 0; i < count; i++) {
                SensorFrame<byte[]> frame = frames.get(i);
                byte[] bytes = frame.data;
                long timestamp = frame.timestamp;
                int type = frame.sensorType;
                // Each byte vector is finished before its frame table, since FlatBuffers cannot
                // build one object while another is still open.
                int elementOffset = FrameEncoder.encodeBytes(fbb, bytes);
                int frameOffset = FrameEncoder.encodeFrame(fbb, type, timestamp, elementOffset);
                frameArray[i] = frameOffset;
            }
            // Frame offsets go into the vector in list order.
            sensorTable = OrderTableBuilder.createOffsetVector8(fbb, frameArray);
            frames.clear();
        }
        return sensorTable;
    }
}
