package unnamed;

import android.app.Application;

/**
 * Plug-ins of the app: none are shipped in this build.
 */
public class AppPluginLoader {
    public static void load(Application application) {
    }
}
