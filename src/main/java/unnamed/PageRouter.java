package unnamed;

/**
 * Opens a page class with its arguments on the page stack.
 */
public interface PageRouter {
    void startPage(Class<?> page, RouteResultListener arguments);
}
