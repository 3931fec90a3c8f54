package unnamed;

/**
 * Opens pages on the main screen's page stack.
 */
public class PageNavigator {
    /** Opens a page above the given one. */
    public static void openPage(NaviRoute from, Class<?> page, RouteResultListener arguments) {
        ActivityStack.getInstance().startPage(page, arguments);
    }

    public static void openPage(PageContainer container, Class<?> page, RouteResultListener arguments) {
        container.openPage(page, arguments);
    }
}
