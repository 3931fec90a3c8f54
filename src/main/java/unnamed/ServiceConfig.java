package unnamed;

/**
 * Which class implements a service: the one registered for it in the one registry, ServiceLocator2.
 */
public class ServiceConfig {
    public <T extends Service> Class<? extends T> findImplementation(Class<T> service) {
        Class<?> implementation = ServiceLocator2.findImplementation(service);
        return implementation == null ? null : implementation.asSubclass(service);
    }
}
