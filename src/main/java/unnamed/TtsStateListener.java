package unnamed;

/**
 * Told how each text ended: 30001 when it was spoken, 30002 when it was dropped or failed.
 */
public interface TtsStateListener {
    void onPlayResult(String text, int code);
}
