package unnamed;

/**
 * Gives access to an AppContext and an AppLifecycle instance.
 */
public interface ServiceProvider {
    AppContext getRouterConfig();

    AppLifecycle getLifecycle2();
}
