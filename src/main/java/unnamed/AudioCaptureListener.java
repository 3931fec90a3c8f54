package unnamed;

/**
 * Follows one audio capture: its start, the finished recording, an error or a cancel.
 */
public interface AudioCaptureListener {
    void onStart();

    void onData(MediaInfo mediaInfo);

    void onError(AudioException error);

    void onCancel();
}
