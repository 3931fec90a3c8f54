package unnamed;

/**
 * Whether the main screen is away (stopped) while a route runs.
 */
public class NaviRouteHelper {
    private static final NaviRouteHelper INSTANCE = new NaviRouteHelper();
    private boolean flag;

    public static NaviRouteHelper getInstance() {
        return INSTANCE;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** Result codes of a page. */
    public static final class RouteCallback {
        public static final int OK = -1;
    }
}
