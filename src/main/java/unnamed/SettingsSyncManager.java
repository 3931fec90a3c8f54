package unnamed;

import android.content.Context;

/**
 * Called after the https settings are loaded. No other settings in the app are kept for it to
 * sync, so syncing has nothing to do.
 */
public class SettingsSyncManager {
    private static SettingsSyncManager instance;

    public static synchronized SettingsSyncManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SettingsSyncManager();
        }
        return instance;
    }

    public void syncSettings() {
    }
}
