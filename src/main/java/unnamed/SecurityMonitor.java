package unnamed;

/**
 * Starts the security manager with the app's host once the main view is up, and tells it when the
 * app comes to the foreground or goes to the background.
 */
public class SecurityMonitor {
    public static void start(AppContext appContext) {
        SecurityManager.getInstance().init(appContext.getContext(), new AppSecurityHost());
    }

    public static void onForeground() {
        SecurityManager.getInstance().onActivityStarted();
    }

    public static void onBackground() {
        SecurityManager.getInstance().onActivityStopped();
    }
}
