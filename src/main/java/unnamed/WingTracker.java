package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks device events (screen, network) for the logs. Events wait until the page engine's bridge
 * is there; stop() drops what still waits.
 */
public class WingTracker {
    private static WingTracker instance;
    private final List<String[]> pending = new ArrayList<>();

    public static synchronized WingTracker getInstance(Context context) {
        if (instance == null) {
            instance = new WingTracker();
        }
        return instance;
    }

    public synchronized void track(Context context, String type, String value) {
        pending.add(new String[]{type, value});
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        if (bridge == null) {
            return;
        }
        for (String[] event : pending) {
            bridge.sendLog("WingTracker", event[0], "info", event[1]);
        }
        pending.clear();
    }

    public synchronized void stop() {
        pending.clear();
    }
}
