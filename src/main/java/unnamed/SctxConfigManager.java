package unnamed;

/**
 * Holds the SCTX cloud config the location service starts with.
 */
public class SctxConfigManager {
    private static final SctxConfigManager INSTANCE = new SctxConfigManager();
    private volatile String cloudConfig;

    public static SctxConfigManager getInstance() {
        return INSTANCE;
    }

    public void setCloudConfig(String cloudConfig) {
        this.cloudConfig = cloudConfig;
    }

    public String getCloudConfig() {
        return cloudConfig;
    }
}
