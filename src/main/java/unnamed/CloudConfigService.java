package unnamed;

/**
 * The cloud switches and settings ("ajx_cloud_*"), as last received.
 */
public interface CloudConfigService {
    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);
}
