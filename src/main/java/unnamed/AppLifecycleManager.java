package unnamed;

/**
 * Whether the app's pages run: resumed when a page-engine page shows.
 */
public class AppLifecycleManager {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    private boolean resumed;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void resume() {
        resumed = true;
    }
}
