/*
 * Wraps one lazily made streaming AudioTrack. start must succeed before write or clear do
 * anything, and clear pauses the track, so start is needed again to resume. Each method is
 * synchronized on the instance.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Plays 16-bit mono PCM at a fixed rate as it is written, on a streaming AudioTrack.
 */
public class AudioBuffer {
    private final int sampleRate;
    /**
     * Null until the first start, and never reset. A track that failed to initialise stays in
     * place, so every later start returns false.
     */
    private AudioTrack track;

    public AudioBuffer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Makes the track on first use and plays it; false when the track cannot be made. */
    public synchronized boolean start() {
        try {
            if (track == null) {
                int size = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                track = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                        .setAudioFormat(new AudioFormat.Builder()
                                .setSampleRate(sampleRate)
                                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                        .setBufferSizeInBytes(Math.max(size, sampleRate / 5))
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .build();
            }
            // A build that returns an uninitialised track is caught here rather than by an
            // exception.
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                return false;
            }
            track.play();
            return true;
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return false;
        }
    }

    public synchronized void write(byte[] data) {
        if (isReady()) {
            // A streaming write blocks until the bytes are queued; because the lock is held
            // meanwhile, clear and start wait for it.
            track.write(data, 0, data.length);
        }
    }

    /** Drops what is buffered and not yet played. */
    public synchronized void clear() {
        if (isReady()) {
            // The track is paused first because AudioTrack.flush only discards data while the
            // track is paused or stopped.
            track.pause();
            track.flush();
        }
    }

    public synchronized boolean isReady() {
        return track != null && track.getState() == AudioTrack.STATE_INITIALIZED;
    }
}
