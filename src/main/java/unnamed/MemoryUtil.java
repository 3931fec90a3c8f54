package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory as Android reports it.
 */
public class MemoryUtil {
    /** Null without a context or an ActivityManager. */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
