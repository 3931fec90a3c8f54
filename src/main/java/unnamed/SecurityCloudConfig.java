package unnamed;

import org.json.JSONObject;

/**
 * The security switches from the cloud: whether the SDK runs at all, the memory floor it needs and
 * how long after an attempt the app tries again when it comes to the foreground.
 */
public class SecurityCloudConfig {
    public boolean cloudEnable;
    public boolean memoryControlEnable;
    public long memoryLimitMb = 200;
    public long reinitIntervalSeconds = 300;

    /** Unreadable or missing text gives the defaults: off. */
    public static SecurityCloudConfig parse(String json) {
        SecurityCloudConfig config = new SecurityCloudConfig();
        try {
            JSONObject obj = new JSONObject(json);
            config.cloudEnable = obj.optBoolean("cloudEnable", false);
            config.memoryControlEnable = obj.optBoolean("memoryControlEnable", false);
            config.memoryLimitMb = obj.optLong("memoryLimitMb", config.memoryLimitMb);
            config.reinitIntervalSeconds = obj.optLong("reinitIntervalSeconds", config.reinitIntervalSeconds);
        } catch (Exception e) {
            // keep the defaults
        }
        return config;
    }

    public boolean isCloudEnable() {
        return cloudEnable;
    }

    public boolean isMemoryControlEnable() {
        return memoryControlEnable;
    }
}
