package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdevia.global.AMapAppGlobal;

/**
 * Whether this process is the first start after install; the answer holds for the whole process.
 */
public class StartupState {
    private static Boolean firstStart;

    public static synchronized boolean isFirstStart() {
        if (firstStart == null) {
            SharedPreferences prefs = AMapAppGlobal.getApplication().getSharedPreferences("startup_state", Context.MODE_PRIVATE);
            firstStart = !prefs.getBoolean("started", false);
            prefs.edit().putBoolean("started", true).apply();
        }
        return firstStart;
    }
}
