package unnamed;

import com.valdevia.global.AMapAppGlobal;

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

    /** The running Application's class, as the order log records it. */
    public static String getApplicationName() {
        return AMapAppGlobal.getApplication().getClass().getName();
    }

    /** The class of the package manager the app talks to; another class than Android's means a proxy. */
    public static String getPmProxyName() {
        return AMapAppGlobal.getApplication().getPackageManager().getClass().getName();
    }
}
