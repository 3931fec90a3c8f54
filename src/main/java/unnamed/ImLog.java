package unnamed;

import android.util.Log;

/**
 * The IM side's log, to Android's log.
 */
public class ImLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
