package unnamed;

/**
 * Reads the cloud config from its store, CacheKey.APP_Cloud_Config, where each value is text.
 */
public class CloudConfigServiceImpl implements CloudConfigService {
    private PreferenceStore store() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString());
    }

    @Override
    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = store().getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
