package unnamed;

import com.autonavi.minimap.ajx3.Ajx;

import java.io.File;

/**
 * The patch service's side of the JS data bridge: values go to the engine's "globalService"
 * memory storage, which the JS service reads, and events are broadcast to the page contexts.
 */
public class Tracker {
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;

    public final ServiceComponent component;
    public final AppContext appContext;
    private boolean paused;

    public Tracker(ServiceComponent component, AppContext appContext) {
        this.component = component;
        this.appContext = appContext;
    }

    private static Ajx.MemoryStorage storage() {
        return Ajx.getInstance().getMemoryStorage("globalService");
    }

    public void setPatchInfo(String patchInfo) {
        storage().setItem("patchInfo", patchInfo);
    }

    public int getStatus() {
        if (Ajx.getInstance().getApplicationContext() == null) {
            return STATUS_NOT_STARTED;
        }
        return paused ? STATUS_PAUSED : STATUS_RUNNING;
    }

    /** The downloaded bundles: one folder each. */
    public int getBundleCount() {
        File[] bundles = new File(AjxUpgradeManager.getInstance().getCachedBundles()).listFiles(File::isDirectory);
        return bundles == null ? 0 : bundles.length;
    }

    /** 0 when the value is missing or not a number. */
    public int getCachedInt(String key) {
        try {
            return Integer.parseInt(storage().getItem(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putData(String key, Object value) {
        storage().setItem(key, String.valueOf(value));
    }

    public void putCallbackData(String key, Object value) {
        Ajx.getInstance().broadcast(key, String.valueOf(value));
    }

    public void preloadConfig(String configFile, String event) {
        Ajx.getInstance().broadcast(event, configFile);
    }

    public void pause() {
        paused = true;
    }
}
