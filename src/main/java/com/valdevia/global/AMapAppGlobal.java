package com.valdevia.global;

import android.app.Activity;
import android.app.Application;

import com.valdevia.activity.NewMapActivity;

import java.lang.ref.WeakReference;

/**
 * The running application, its top activity and its main screen, set by MapApplication and the
 * activities.
 */
public class AMapAppGlobal {
    private static Application application;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static WeakReference<NewMapActivity> newMapActivity = new WeakReference<>(null);

    public static Application getApplication() {
        return application;
    }

    /** A new application has no activities yet. */
    public static void setApplication(Application app) {
        application = app;
        topActivity = new WeakReference<>(null);
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void setActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static NewMapActivity getNewMapActivity() {
        return newMapActivity.get();
    }

    public static void setNewMapActivity(NewMapActivity activity) {
        newMapActivity = new WeakReference<>(activity);
    }
}
