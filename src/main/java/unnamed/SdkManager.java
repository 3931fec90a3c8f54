package unnamed;

/**
 * The start-up phases of the SDKs: prepared, registered, started, in that order.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    public int phase;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        phase = 1;
    }

    public void register() {
        phase = 2;
    }

    public void start() {
        phase = 3;
    }
}
