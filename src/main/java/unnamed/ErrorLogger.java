/*
 * Sends errors to Android's error log under a fixed tag or the caller's own; every throwable form
 * funnels into log(Throwable), and only log(tag, message) can be silenced by setEnabled.
 */
package unnamed;

import android.util.Log;

/**
 * Logs caught errors.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    // Off in a release start (AppStartupService); only the plain log(tag, message) form obeys it.
    private static boolean enabled = true;

    /**
     * Affects only later log(tag, message) calls; logError(tag, message) and all throwable forms
     * keep writing.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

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
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void printStackTrace(Throwable throwable) {
        log(throwable);
    }

    /**
     * Writes at debug level and ignores the enabled flag.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
