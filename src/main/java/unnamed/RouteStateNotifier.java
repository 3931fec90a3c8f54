package unnamed;

/**
 * Tells the app that an order's state changed, as an "onOrderStateChange" event of the
 * navigation event center carrying the new state.
 */
public class RouteStateNotifier {
    private static int lastState = -1;

    public static void notifyState(Object source, int state) {
        lastState = state;
        NaviEventCenter.getInstance().dispatchEvent("onOrderStateChange", state);
    }

    public static int getLastState() {
        return lastState;
    }
}
