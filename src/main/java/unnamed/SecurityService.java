package unnamed;

/**
 * The route and page events the security side listens to.
 */
public interface SecurityService {
    void onRouteAction(String action);

    void onRouteEvent(String orderId, int state);

    void onPageEvent(String pageName);
}
