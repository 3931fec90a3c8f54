/*
 * Holds one process-wide start time from elapsedRealtime, which counts from boot, includes sleep
 * and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Marks when the app's start-up began.
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    public long startedAt;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
