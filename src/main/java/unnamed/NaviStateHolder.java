package unnamed;

/**
 * The navigation controller of the order being navigated and its route drawer, or null.
 */
public class NaviStateHolder {
    private static final NaviStateHolder INSTANCE = new NaviStateHolder();

    public NaviMapController activeController;
    public MapController driverRouteManager;

    public static NaviStateHolder getInstance() {
        return INSTANCE;
    }

    /** Takes the order's route off the map. */
    public void clearRoute() {
        if (driverRouteManager != null) {
            driverRouteManager.destroy();
        }
    }
}
