/*
 * get wraps the application's SharedPreferences file of the given name in a Store that forwards
 * each PreferenceStore call to it. Writes go through apply, so reads see them at once while the
 * disk write happens later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.valdevia.global.AMapAppGlobal;

import java.util.Map;
import java.util.Set;

/**
 * CacheFactory over the application's SharedPreferences, one file a store name.
 */
public class CacheFactoryImpl implements CacheFactory {
    @Override
    public PreferenceStore get(String name) {
        // Builds a new wrapper on every call. The wrapper holds nothing but the preferences
        // object, so two wrappers for one name see the same values.
        return new Store(AMapAppGlobal.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    static final class Store implements PreferenceStore {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void putString(String key, String value) {
            // Each put opens and applies its own editor; to write several values together, use
            // edit() and apply them once.
            prefs.edit().putString(key, value).apply();
        }

        @Override
        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }

        @Override
        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        @Override
        public void clear() {
            // Removes every key, but only from this store's file.
            prefs.edit().clear().apply();
        }

        @Override
        public Map<String, ?> getAll() {
            // Values keep their stored types, so callers must check a value's type before casting
            // it.
            return prefs.getAll();
        }

        @Nullable
        @Override
        public String getString(String key, @Nullable String defValue) {
            return prefs.getString(key, defValue);
        }

        @Nullable
        @Override
        public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
            return prefs.getStringSet(key, defValues);
        }

        @Override
        public int getInt(String key, int defValue) {
            // Like the other getters, returns defValue only when the key is absent; a key stored
            // with a different type throws ClassCastException.
            return prefs.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return prefs.getLong(key, defValue);
        }

        @Override
        public float getFloat(String key, float defValue) {
            return prefs.getFloat(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        @Override
        public boolean contains(String key) {
            return prefs.contains(key);
        }

        @Override
        public Editor edit() {
            return prefs.edit();
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            // SharedPreferences keeps listeners only weakly, so the caller must hold its own
            // reference or the listener may stop firing.
            prefs.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }
}
