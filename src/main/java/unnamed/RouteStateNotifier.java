package unnamed;

/**
 * Tells the app that an order's state changed, as an "onOrderStateChange" event of the
 * navigation event center carrying the new state.
 */
public class RouteStateNotifier {
    public static void notifyState(Object source, int state) {
        NaviEventCenter.getInstance().dispatchEvent("onOrderStateChange", state);
    }
}
