package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app from its launcher activity. A restart is due when the process runs an older
 * install than the one on the device (the app was updated under a living process).
 */
public class AppRestarter {
    private static AppRestarter instance;
    private final Context context;
    private final long startedInstall;

    private AppRestarter(Context context) {
        this.context = context;
        this.startedInstall = installTime(context);
    }

    public static synchronized AppRestarter getInstance(Context context) {
        if (instance == null) {
            instance = new AppRestarter(context.getApplicationContext());
        }
        return instance;
    }

    public boolean shouldRestart() {
        return installTime(context) != startedInstall;
    }

    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    private static long installTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
