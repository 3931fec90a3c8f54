package unnamed;

import android.content.Context;

public class AppInfoUtils {
    /**
     * Both methods read from the AppInfo instance obtained for the given context on every call.
     */
    public static String getChannel(Context context) {
        return AppInfo.getInstance(context).getChannel();
    }

    public static boolean isDebugMode(Context context) {
        return AppInfo.getInstance(context).isDebugMode();
    }
}
