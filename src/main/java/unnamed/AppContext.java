package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application as the components see it: its context, the action table and the app config.
 */
public interface AppContext {
    Application getApplication();

    Context getContext();

    ActionProvider getActionProvider();

    Config getConfig();

    /** Named app settings, kept across starts. */
    interface Config {
        String getString(String key);

        Boolean getBoolean(String key, Boolean defaultValue);

        void set(String key, Object value);

        String getConfigVersion();

        String getNativeConfig();

        String getServerHost();

        boolean isDriver();

        /** Host that takes the liveness engine's report uploads. */
        default String getHostTravel() {
            return getString("hostTravel");
        }

        /** Settings handed to the liveness engine when it starts. */
        default String getSdkConfig() {
            return getString("sdkConfig");
        }
    }
}
