package unnamed;

/**
 * The microphone recorder behind the "ajx.record" module.
 */
public interface AudioRecorderService {
    boolean isRecording();

    /**
     * Records up to maxSeconds (until stop() when 0), keeps the PCM under a new handle and calls
     * back with that handle, or with -1 when the microphone could not be used.
     */
    void startRecording(int maxSeconds, BinaryHandleManager handleManager, String orderId, VarargCallback callback);

    void stop();

    /** Gets every 160-sample chunk of the recordings from now on. */
    void addPcmConsumer(AudioDataCallback consumer);

    void removePcmConsumer(AudioDataCallback consumer);

    void addStateListener(AudioStateListener listener);

    void removeStateListener(AudioStateListener listener);
}
