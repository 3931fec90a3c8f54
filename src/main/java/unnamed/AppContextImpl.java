/*
 * One object serves as the context, its config and its action table, so getActionProvider and
 * getConfig both return this. Every config value is written as text, and the typed getters parse
 * it back on each read.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The AppContext of the running application. Its config lives in the "app_config" preferences,
 * each value stored as text.
 */
public class AppContextImpl implements AppContext, AppContext.Config, ActionProvider {
    private final Application application;
    private final SharedPreferences values;
    /**
     * Maps an action name to its target class. It is guarded by the synchronized register and
     * resolve, and registering a name again replaces the earlier class.
     */
    private final Map<String, Class<?>> actions = new HashMap<>();

    public AppContextImpl(Application application) {
        this.application = application;
        this.values = application.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public ActionProvider getActionProvider() {
        return this;
    }

    @Override
    public Config getConfig() {
        return this;
    }

    @Override
    public synchronized void register(String action, Class<?> target) {
        actions.put(action, target);
    }

    @Override
    public synchronized Class<?> resolve(String action) {
        return actions.get(action);
    }

    @Override
    public String getString(String key) {
        // Returns null for a key never set, which is what the typed getters test for.
        return values.getString(key, null);
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        String value = getString(key);
        // Any stored text other than "true" (case ignored) reads as false. For example, "yes"
        // gives false, while only a missing key gives the default.
        return value == null ? defaultValue : Boolean.valueOf(value);
    }

    @Override
    public void set(String key, Object value) {
        // A null value removes the key, so a later getBoolean returns its default again. apply
        // writes to disk asynchronously.
        values.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    @Override
    public String getConfigVersion() {
        return getString("configVersion");
    }

    @Override
    public String getNativeConfig() {
        return getString("nativeConfig");
    }

    @Override
    public String getServerHost() {
        return getString("serverHost");
    }

    @Override
    public boolean isDriver() {
        // An absent key parses as false.
        return Boolean.parseBoolean(getString("isDriver"));
    }
}
