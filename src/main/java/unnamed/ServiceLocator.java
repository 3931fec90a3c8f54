package unnamed;

/**
 * Static lookup forms over the one registry, ServiceLocator2.
 */
public class ServiceLocator {
    public static <T> T getService(Class<T> service) {
        return ServiceLocator2.getService(service);
    }

    public static <T> T get(Class<T> service) {
        return ServiceLocator2.get(service);
    }

    public static <T> T locate(Class<T> service) {
        return ServiceLocator2.get(service);
    }
}
