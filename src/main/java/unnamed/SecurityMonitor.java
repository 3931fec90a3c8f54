package unnamed;

/**
 * Starts the security manager with the app's host once the main view is up, hands it the GPS fixes,
 * and tells it when the app comes to the foreground or goes to the background.
 */
public class SecurityMonitor {
    private static final LocationListener2 GPS_TO_SDK = location -> SecurityManager.getInstance().onLocationChanged(location);

    public static void start(AppContext appContext) {
        SecurityManager.getInstance().init(appContext.getContext(), new AppSecurityHost());
        // GPS fixes reach the SDK while it is active; a second start keeps one listener.
        LocationService location = ServiceLocator2.get(LocationService.class);
        location.removeLocationListener(GPS_TO_SDK);
        location.addLocationListener(GPS_TO_SDK);
    }

    public static void onForeground() {
        SecurityManager.getInstance().onActivityStarted();
    }

    public static void onBackground() {
        SecurityManager.getInstance().onActivityStopped();
    }
}
