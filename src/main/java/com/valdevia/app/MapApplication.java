package com.valdevia.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.valdevia.activity.NewMapActivity;
import com.valdevia.activity.SplashActivity;
import com.valdevia.global.AMapAppGlobal;

import unnamed.ComponentManager;
import unnamed.PageRegistry;
import unnamed.ServiceLocator2;
import unnamed.ServiceRegistrar;

/**
 * The app: registers the services, then starts the components with the splash and the main
 * screen, and passes the application's events on to them. It keeps the top activity current and
 * tells the page listeners when the app goes to the background or comes back.
 */
public class MapApplication extends Application {
    private int startedActivities;
    // The manager started here; the application's events go to it.
    private ComponentManager components;

    @Override
    public void onCreate() {
        super.onCreate();
        AMapAppGlobal.setApplication(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ServiceLocator2.clear();
        ServiceRegistrar.registerServices();
        components = ServiceLocator2.get(ComponentManager.class);
        components.appCreate(this, SplashActivity.class, NewMapActivity.class);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        components.trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        components.lowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        components.terminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        components.configurationChanged(newConfig);
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedActivities++ == 0) {
                PageRegistry.enterForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AMapAppGlobal.setActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                PageRegistry.enterBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (AMapAppGlobal.getTopActivity() == activity) {
                AMapAppGlobal.setActivity(null);
            }
        }
    }
}
