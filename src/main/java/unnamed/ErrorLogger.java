package unnamed;

import android.util.Log;

/**
 * Logs caught errors.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }
}
