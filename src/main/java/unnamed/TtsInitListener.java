package unnamed;

/**
 * Told whether a speech engine started, with its code and message.
 */
public interface TtsInitListener {
    void onInitResult(boolean success, int code, String msg);
}
