package unnamed;

/**
 * A type that lives with a lifecycle.
 */
public interface LifecycleAware {
}
