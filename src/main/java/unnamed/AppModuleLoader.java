package unnamed;

import android.app.Application;

/**
 * Loads the classes of the page engine's modules, so that a missing one shows at start.
 */
public class AppModuleLoader {
    public static void load(Application application) {
        for (String name : AjxClassRegistry.listModuleClasses()) {
            try {
                Class.forName(name, false, application.getClassLoader());
            } catch (ClassNotFoundException e) {
                ErrorLogger.logError("AppModuleLoader", "missing module " + name);
            }
        }
    }
}
