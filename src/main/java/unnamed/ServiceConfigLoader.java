package unnamed;

/**
 * Loads a service config by its class (ServiceConfig answers from the one registry, ServiceLocator2).
 */
public final class ServiceConfigLoader {
    private ServiceConfigLoader() {
    }

    public static <T> T get(Class<T> config) throws InstantiationException, IllegalAccessException {
        return config.newInstance();
    }
}
