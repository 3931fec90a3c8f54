package unnamed;

import com.valdevia.global.AMapAppGlobal;

/**
 * The SDKs start only in the app's main process.
 */
public class StartupGuard {
    public static boolean shouldSkip() {
        return !ProcessUtils.isMainProcess(AMapAppGlobal.getApplication());
    }
}
