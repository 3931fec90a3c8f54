package unnamed;

/**
 * The navigation's last route-calculation type and the remaining distance and time, as shown by
 * the navigation views.
 */
public class NaviUtils {
    private static int routeType;
    private static int remainDistance;
    private static int remainTime;

    public static void setRouteType(int type) {
        routeType = type;
    }

    public static int getRouteType() {
        return routeType;
    }

    /** The name JS knows a route-calculation type by. */
    public static String getRouteTypeName(int type) {
        switch (type) {
            case 0:
                return "first";
            case 1:
                return "yaw";
            case 2:
                return "traffic";
            case 3:
                return "refresh";
            default:
                return String.valueOf(type);
        }
    }

    public static void updateInfo(int distance, int time) {
        remainDistance = distance;
        remainTime = time;
    }

    public static int getRemainDistance() {
        return remainDistance;
    }

    public static int getRemainTime() {
        return remainTime;
    }
}
