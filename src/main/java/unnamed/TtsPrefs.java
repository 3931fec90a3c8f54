/*
 * Reads and writes string and boolean speech settings through one eagerly created shared instance.
 */
package unnamed;

/**
 * The speech settings, kept in the "tts_settings" store.
 */
public class TtsPrefs {
    private static final TtsPrefs instance = new TtsPrefs();

    public static TtsPrefs getInstance() {
        return instance;
    }

    /**
     * The store is looked up through the service locator on every call rather than held in a
     * field.
     */
    private PreferenceStore store() {
        return ServiceLocator2.get(CacheFactory.class).get("tts_settings");
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store().putString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }
}
