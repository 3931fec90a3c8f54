package unnamed;

import android.util.Log;

/**
 * The app's log: debug and error lines go to Android's log.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
