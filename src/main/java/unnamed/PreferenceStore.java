package unnamed;

import android.content.SharedPreferences;

/**
 * A SharedPreferences that is also written directly, each put saved at once.
 */
public interface PreferenceStore extends SharedPreferences {
    void putString(String key, String value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void clear();
}
