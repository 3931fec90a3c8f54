package unnamed;

/**
 * Cloud switches of the main screen ("ajx_cloud_*"): portrait only, and restarting location when
 * the screen turns on.
 */
public class RouteModeHelper {
    public static boolean isFixedOrientation() {
        return ServiceLocator2.get(CloudConfigService.class).getBoolean("ajx_cloud_fixedOrientation", true);
    }

    public static boolean isWakeLocationEnabled() {
        return ServiceLocator2.get(CloudConfigService.class).getBoolean("ajx_cloud_wakeLocation", true);
    }
}
