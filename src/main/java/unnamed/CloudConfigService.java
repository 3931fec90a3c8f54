package unnamed;

/**
 * The cloud switches and settings ("ajx_cloud_*"), as last received.
 */
public interface CloudConfigService {
    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /** The listener is told each time a cloud value is written. */
    void addListener(CloudConfigListener listener);
}
