package unnamed;

import android.app.Application;

/**
 * Makes the registered services, so that each exists before the modules call it.
 */
public class AppServiceLoader {
    private static final AppServiceLoader INSTANCE = new AppServiceLoader();

    public static AppServiceLoader getInstance() {
        return INSTANCE;
    }

    public void load(Application application) {
        ServiceLocator2.get(CacheFactory.class);
        ServiceLocator2.get(CloudConfigService.class);
        ServiceLocator2.get(NetworkBridge.class);
    }
}
