package unnamed;

import android.util.Log;

/**
 * Log lines of the camera analysers; verbose lines only when switched on.
 */
public class Logger2 {
    public static boolean verbose = false;

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag == null ? "Logger2" : tag, message == null ? "error" : message, throwable);
    }
}
