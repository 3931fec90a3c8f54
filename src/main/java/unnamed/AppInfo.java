/*
 * A lazily made singleton that reads the channel and debug flag once, from the context of the
 * first getInstance call. Both values are fixed for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The install's channel (the manifest's "CHANNEL" meta-data, "official" without one) and whether
 * it is a debug build.
 */
public class AppInfo {
    private static AppInfo instance;
    private final String channel;
    private final boolean debugMode;

    private AppInfo(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String value = null;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without any meta-data leaves value null, just as a missing key does.
            value = meta == null ? null : meta.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
        }
        // Falls back to "official" both when the key is absent and when the package lookup failed.
        channel = value == null ? "official" : value;
        debugMode = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The context passed on later calls is ignored once the instance exists.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means no activity is held by the static field.
            instance = new AppInfo(context.getApplicationContext());
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
