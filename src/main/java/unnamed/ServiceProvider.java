package unnamed;

/**
 * Gives access to an AppContext and the main view's ActivityContext.
 */
public interface ServiceProvider {
    AppContext getAppContext();

    ActivityContext getMainContext();
}
