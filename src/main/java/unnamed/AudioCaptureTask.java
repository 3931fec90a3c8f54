/*
 * Audio capture task that passes each capture event (start, data, error, cancel) on to a
 * copy-on-write set of listeners, so listeners can be added while a callback loop is running. The
 * defaults set in the instance initializer (60 s timeout, one channel, priority 1) take effect
 * before any constructor body runs. The two-argument constructor allocates the buffer and
 * registers the optional first listener.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public class AudioCaptureTask extends AudioTaskBase implements AudioCaptureListener {

    public long timeoutMillis;

    public int channels;

    public int priority;

    public int bufferSize;

    public String taskName;

    public int getChannels() {
        return this.channels;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public void setTaskName(String name) {
        this.taskName = name;
    }

    public String getTaskName() {
        return this.taskName;
    }

    @Override
    public void onData(MediaInfo mediaInfo) {
        if (listeners.isEmpty()) {
            return;
        }

        for (AudioCaptureListener listener : listeners) {
            listener.onData(mediaInfo);
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public AudioCaptureTask(short type) {
        this(type, null);
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public void onError(AudioException error) {
        if (listeners.isEmpty()) {
            return;
        }

        for (AudioCaptureListener listener : listeners) {
            listener.onError(error);
        }

        // Logging happens only after the listeners have been notified, and it is skipped when the
        // set is empty because of the early return above.
        AudioLogger.log("AudioRecordTask onError", error.toString());
    }

    public boolean addListener(AudioCaptureListener listener) {
        // A null listener is rejected, and a duplicate returns false because the set already holds
        // it.
        return listener != null && listeners.add(listener);
    }

    public CopyOnWriteArraySet<AudioCaptureListener> listeners;

    @Override
    public void onCancel() {
        if (listeners.isEmpty()) {
            return;
        }

        for (AudioCaptureListener listener : listeners) {
            listener.onCancel();
        }
    }

    @Override
    public void onStart() {
        if (listeners.isEmpty()) {
            return;
        }

        for (AudioCaptureListener listener : listeners) {
            listener.onStart();
        }
    }

    {
        // The initializer runs ahead of both constructor bodies, so listeners is non-null by the
        // time the constructor calls addListener.
        this.timeoutMillis = 60000L;
        this.channels = 1;
        this.priority = 1;
        this.listeners = new CopyOnWriteArraySet<>();
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public AudioCaptureTask(short audioType, AudioCaptureListener listener) {
        this.buffer = createBuffer();
        this.audioType = audioType;
        this.addListener(listener);
    }
}
