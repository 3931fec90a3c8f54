package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cloud config from its store, CacheKey.APP_Cloud_Config, where each value is text.
 */
public class CloudConfigServiceImpl implements CloudConfigService {
    // SharedPreferences holds its change listeners weakly, so they are kept here.
    private final List<SharedPreferences.OnSharedPreferenceChangeListener> changeListeners = new ArrayList<>();

    private PreferenceStore store() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString());
    }

    @Override
    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = store().getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public synchronized void addListener(CloudConfigListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener onChange = (prefs, key) -> listener.onConfigChanged();
        changeListeners.add(onChange);
        store().registerOnSharedPreferenceChangeListener(onChange);
    }
}
