/*
 * startRecording claims the recorder and runs record on a new thread. record reads the microphone
 * chunk by chunk into a growing byte stream, hands every chunk to the PCM consumers, and calls the
 * state listeners with start before the read loop and stop after it. When the loop ends, record
 * stores the bytes under a fresh handle, writes an encrypted copy to a temp file, reports the
 * outcome to the capture task and finally calls back. The recording and stopRequested flags are
 * the state shared between the caller's thread and the recording thread.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the microphone with AudioRecord as 8000 Hz mono 16-bit PCM. Each 160-sample chunk goes
 * to the PCM consumers; the whole recording is kept under a binary handle, and, encrypted, as
 * "&lt;startTime&gt;_0.temp" in the temp directory until JS frees it.
 */
public class AudioRecorderServiceImpl implements AudioRecorderService {
    /**
     * Samples per second, used both to size the limit from maxSeconds and to turn a sample count
     * into milliseconds.
     */
    public static final int SAMPLE_RATE = 8000;
    /**
     * Stop reasons given to the capture task: DURATION when the loop ended without stop() being
     * asked for, STOPPED when it was.
     */
    public static final int STOP_REASON_DURATION = 0;
    public static final int STOP_REASON_STOPPED = 1;

    /**
     * Supplies the read buffer and receives onStart, onData or onError for every recording made by
     * this instance.
     */
    private final AudioCaptureTask captureTask = new AudioCaptureTask((short) 1);
    /**
     * Copy-on-write lists let consumers and listeners be added or removed while the recording
     * thread is iterating over them.
     */
    private final CopyOnWriteArrayList<AudioDataCallback> pcmConsumers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AudioStateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Set under startRecording's lock and cleared by the recording thread in its finally block.
     */
    private volatile boolean recording;
    private volatile boolean stopRequested;

    public AudioCaptureTask getCaptureTask() {
        return captureTask;
    }

    @Override
    public void addPcmConsumer(AudioDataCallback consumer) {
        pcmConsumers.addIfAbsent(consumer);
    }

    @Override
    public void removePcmConsumer(AudioDataCallback consumer) {
        pcmConsumers.remove(consumer);
    }

    @Override
    public void addStateListener(AudioStateListener listener) {
        stateListeners.addIfAbsent(listener);
    }

    @Override
    public void removeStateListener(AudioStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public synchronized void startRecording(int maxSeconds, BinaryHandleManager handleManager, String orderId, VarargCallback callback) {
        // A second start while one runs fails at once through the callback instead of opening the
        // microphone twice.
        if (recording) {
            callback.callback(-1, "recording");
            return;
        }
        recording = true;
        // Clearing here means a stop() issued before this start has no effect on the new
        // recording.
        stopRequested = false;
        Thread thread = new Thread(() -> record(maxSeconds, handleManager, orderId, callback), "AudioRecorder");
        thread.start();
    }

    @Override
    public void stop() {
        // Only a request: the recording thread checks it before each read, so one more chunk may
        // still be delivered.
        stopRequested = true;
    }

    private void record(int maxSeconds, BinaryHandleManager handleManager, String orderId, VarargCallback callback) {
        AudioRecord audioRecord = null;
        Object[] result;
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least 16000 bytes, one second of 16-bit mono audio at 8000 Hz, or
            // the platform minimum if that is larger.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, SAMPLE_RATE * 2));
            // Failures before the loop are thrown as AudioException and end in the catch block,
            // whose finally still releases the AudioRecord.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new AudioException(1, "AudioRecord not initialized");
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new AudioException(2, "AudioRecord not recording");
            }
            long startTime = System.currentTimeMillis();
            for (AudioStateListener listener : stateListeners) {
                listener.onAudioStart(orderId);
            }
            captureTask.onStart();
            // Example: maxSeconds 10 gives 80000 samples, and 0 or less means no limit. The check
            // runs before each read, so the total can pass the limit by part of a chunk.
            long maxSamples = maxSeconds > 0 ? (long) maxSeconds * SAMPLE_RATE : Long.MAX_VALUE;
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            short[] chunk = captureTask.buffer;
            long samples = 0;
            int readError = 0;
            while (!stopRequested && samples < maxSamples) {
                int read = audioRecord.read(chunk, 0, chunk.length);
                // Zero or a negative error code ends the loop; a negative code is thrown only
                // after the stop listeners have been told.
                if (read <= 0) {
                    readError = read;
                    break;
                }
                // Each 16-bit sample is written low byte first, so the stored PCM is
                // little-endian.
                for (int i = 0; i < read; i++) {
                    pcm.write(chunk[i] & 0xff);
                    pcm.write((chunk[i] >> 8) & 0xff);
                }
                samples += read;
                for (AudioDataCallback consumer : pcmConsumers) {
                    consumer.onPcmData(chunk, read);
                }
            }
            for (AudioStateListener listener : stateListeners) {
                listener.onAudioStop(orderId);
            }
            if (readError < 0) {
                throw new AudioException(3, "AudioRecord read failed: " + readError);
            }
            BinaryRecord record = new BinaryRecord();
            record.setData(pcm.toByteArray());
            record.setStartTime(startTime);
            // Milliseconds from the sample count: 80000 samples * 1000 / 8000 = 10000 ms. Integer
            // division drops any part of a millisecond.
            record.setDuration(samples * 1000 / SAMPLE_RATE);
            int handle = handleManager.generateHandle();
            handleManager.putBinary(handle, record);

            PlaybackStopInfo info = new PlaybackStopInfo();
            info.setDuration(record.getDuration());
            // Reaching this point means the loop ended either through stop() or by reaching
            // maxSamples.
            info.setStopReason(stopRequested ? STOP_REASON_STOPPED : STOP_REASON_DURATION);
            byte[] encrypted = AudioCipher.encrypt(record.getData());
            // When encryption gives null, no temp file is written and the info carries no file
            // path.
            if (encrypted != null) {
                File tempFile = new File(AudioFileUtils.getBaseDir() + File.separator + "temp", startTime + "_0.temp");
                AudioFileUtils.writeBytes(tempFile.getAbsolutePath(), encrypted);
                info.setFilePath(tempFile.getAbsolutePath());
            }
            captureTask.onData(info);
            result = new Object[]{handle};
        } catch (Exception e) {
            ErrorLogger.logError(e);
            // Other exceptions are wrapped with code 3, so the capture task always receives an
            // AudioException.
            captureTask.onError(e instanceof AudioException ? (AudioException) e : new AudioException(3, e.toString()));
            result = new Object[]{-1, e.getMessage()};
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
            // Runs on success and on failure alike, so a failed recording never leaves the
            // recorder marked busy.
            recording = false;
        }
        // Called once the recorder is free again, so a new recording can start from the callback.
        callback.callback(result);
    }
}
