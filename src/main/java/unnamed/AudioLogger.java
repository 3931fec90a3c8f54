package unnamed;

import android.util.Log;

/**
 * Log lines of the audio capture.
 */
public class AudioLogger {
    public static void log(String tag, String message) {
        Log.i("Audio", tag + ": " + message);
    }
}
