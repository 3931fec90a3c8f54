package unnamed;

/**
 * The security switches from the cloud config, as JSON text.
 */
public interface CloudControlInfo {
    String getCloudConfig();
}
