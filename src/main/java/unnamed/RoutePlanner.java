package unnamed;

/**
 * Plans navigation routes; RouteCallback is told of a planned route.
 */
public class RoutePlanner {
    public interface RouteCallback {
    }
}
