package unnamed;

/**
 * The navigation's remaining distance and time, as shown by the navigation views, and the names
 * of the route-calculation types.
 */
public class NaviUtils {
    private static int remainDistance;
    private static int remainTime;

    /** Taken and not kept, as nothing reads it. */
    public static void setRouteType(int type) {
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
