package com.valdevia.global;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The running application and its top activity, set by MapApplication and the activities.
 */
public class AMapAppGlobal {
    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void setActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static Activity getNewMapActivity() {
        return getTopActivity();
    }
}
