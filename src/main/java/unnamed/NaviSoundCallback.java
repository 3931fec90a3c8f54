package unnamed;

/**
 * Plays a navigation sound: a JSON descriptor {ttsPlayType, content, soundId, url, priority,
 * expDate}.
 */
public interface NaviSoundCallback {
    void play(String soundJson);
}
