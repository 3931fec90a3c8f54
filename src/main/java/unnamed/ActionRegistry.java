package unnamed;

/**
 * The native pages that a JS path opens.
 */
public interface ActionRegistry {
    Class<?> findClass(String jsPath);
}
