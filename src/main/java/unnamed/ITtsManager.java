package unnamed;

import android.content.Context;

import java.util.Set;

/**
 * One speech engine as TtsController drives it: the Ali NUI manager (TtsManager) or the Xf one
 * (XfTtsManager). Play results reach the TtsStateListeners as 30001 (spoken) or 30002 (failed).
 */
public interface ITtsManager {
    void init(Context context, NaviContext naviContext);

    void setInitListener(TtsInitListener listener);

    void start();

    void release();

    void resume();

    void speak(String text);

    void clear();

    boolean isPlaying();

    int setVoice(String voiceName);

    void setParam(String key, String value);

    /** Milliseconds the text takes at the normal rate of four characters a second. */
    default int getDuration(String text) {
        return text == null ? 0 : text.length() * 250;
    }

    /** The audio file kept for the text, or null when the engine keeps none. */
    default String getSpeechFile(String text, int voiceIndex) {
        return null;
    }

    void addCallback(TtsStateListener listener);

    void removeCallback(TtsStateListener listener);

    Set<TtsStateListener> getCallbacks();

    void setCallbacks(Set<TtsStateListener> listeners);

    void setSoundCallback(NaviSoundCallback callback);
}
