package unnamed;

/**
 * Maps action names (such as "com.renvibex.main") and page paths to classes.
 */
public interface ActionProvider {
    void register(String action, Class<?> target);

    Class<?> resolve(String action);
}
