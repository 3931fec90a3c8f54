package unnamed;

import android.util.Log;

/**
 * Logs the page-bundle service's steps.
 */
public class AjxLogger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
