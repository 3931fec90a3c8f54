/*
 * Implements every ServiceComponent callback as a no-op, or as false where a boolean is returned,
 * so subclasses override only the events they handle. Only onAppCreate and onMainViewCreate keep
 * state, storing their contexts in the public fields.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A ServiceComponent that ignores every event; components override what they handle. It keeps the
 * app context from onAppCreate and the main view's context from onMainViewCreate.
 */
public abstract class BaseServiceComponent implements ServiceComponent {
    /**
     * Null until onAppCreate runs; a subclass that overrides onAppCreate must call super to keep
     * this field set.
     */
    public AppContext mAppContext;
    /**
     * Null until onMainViewCreate runs; a subclass that overrides onMainViewCreate must call
     * super. onMainViewDestroy here does not clear it.
     */
    public ActivityContext mActivityContext;
    /**
     * Nothing in this class assigns it, because onAppForeground and onAppBackground leave it
     * untouched.
     */
    public boolean isAppInForeground;

    @Override
    public void onAppCreate(AppContext appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onSplashCreate(ActivityContext activityContext) {
    }

    @Override
    public void onSplashDestroy() {
    }

    @Override
    public void onMainViewCreate(ActivityContext activityContext) {
        mActivityContext = activityContext;
    }

    @Override
    public void onMainViewStart() {
    }

    @Override
    public void onMainViewResume() {
    }

    @Override
    public void onMainViewPause() {
    }

    @Override
    public void onMainViewStop() {
    }

    @Override
    public void onMainViewDestroy() {
    }

    @Override
    public void onMainViewNewIntent(Intent intent) {
    }

    @Override
    public void onMainViewResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onSplashBackPressed() {
        return false;
    }

    @Override
    public boolean onMainViewBackPressed() {
        return false;
    }

    @Override
    public void onAgreePrivacy() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onComponentAction(ServiceComponent source, String name, Bundle args) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean multiPartProcess() {
        return false;
    }
}
