package unnamed;

/**
 * The ASR storage and log engine of the security side; ASR sampling runs only while enabled.
 */
public class AsrEngine {
    private volatile boolean asrEnabled;

    public void setAsrEnabled(boolean asrEnabled) {
        this.asrEnabled = asrEnabled;
    }

    public boolean isAsrEnabled() {
        return asrEnabled;
    }
}
