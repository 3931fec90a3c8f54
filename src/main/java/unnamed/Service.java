package unnamed;

/**
 * A service that ServiceLocator's instance lookup makes from the implementation registered for it
 * in the one registry, ServiceLocator2.
 */
public interface Service {
}
