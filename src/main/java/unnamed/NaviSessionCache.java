package unnamed;

/**
 * The navigation's voice: speaks a prompt (with the engine's sound id when it has one), clears
 * what is queued, and gives the final text of a prompt for the current route.
 */
public interface NaviSessionCache {
    void speak(String text);

    void speak(String text, String soundId);

    void clear();

    String formatSound(String text, MapController mapController);

    /** A prompt that JS hands over for the navigation to speak. */
    default void addSDKTTS(String text) {
        speak(text);
    }

    /** Replaces what is queued with the new prompt. */
    default void changeSDKTTS(String text) {
        clear();
        speak(text);
    }

    default void clearSDKTTS() {
        clear();
    }

    /** The chosen voice's number, kept in the save_map_data store under "voice"; 0 when none is chosen. */
    default int getVoice() {
        try {
            return Integer.parseInt(ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString())
                    .getString("voice", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The voice's number as text; anything else is refused with -1 and the voice stays. */
    default int setVoice(String voice) {
        try {
            int value = Integer.parseInt(voice.trim());
            ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString())
                    .putString("voice", String.valueOf(value));
            return value;
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }
}
