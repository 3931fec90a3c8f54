package unnamed;

/**
 * Receives PCM audio: the samples, how many are valid, their times, the sample rate and where
 * they come from.
 */
public interface DataReceiver {
    void onData(short[] data, int length, long timestamp, long origin, int rate, String tag, String source);
}
