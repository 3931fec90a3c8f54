package unnamed;

/**
 * Whether the main screen is away (stopped) while a route runs.
 */
public class NaviRouteHelper {
    /** The result code a page closes with. */
    public enum RouteCallback {
        OK(-1);

        public final int code;

        RouteCallback(int code) {
            this.code = code;
        }
    }

    private static final NaviRouteHelper INSTANCE = new NaviRouteHelper();
    private boolean flag;

    public static NaviRouteHelper getInstance() {
        return INSTANCE;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
