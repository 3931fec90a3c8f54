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

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        log(throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
