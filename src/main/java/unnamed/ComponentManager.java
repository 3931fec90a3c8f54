/*
 * Declares the calls that carry application, splash-screen and main-view lifecycle events to
 * components. It also carries back presses, memory and configuration signals, permission results
 * and privacy consent, and hands out the app and main-activity contexts.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Sends the application, splash and main-view lifecycle to every ServiceComponent.
 */
public interface ComponentManager {
    void appCreate(Application application, Class<?> splash, Class<?> main);

    void appForeground();

    void appBackground();

    void splashCreate(Activity target, Bundle savedInstanceState);

    void splashDestroy();

    void mainViewCreate(Activity target, Bundle savedInstanceState);

    void mainViewStart();

    void mainViewResume();

    void mainViewPause();

    void mainViewStop();

    void mainViewDestroy();

    void mainViewNewIntent(Intent intent);

    void mainViewResult(int requestCode, int resultCode, Intent data);

    boolean splashBackPressed();

    boolean mainViewBackPressed();

    void agreePrivacy();

    void trimMemory(int level);

    void configurationChanged(Configuration config);

    void lowMemory();

    void terminate();

    /**
     * Unlike the lifecycle calls, this one carries a source component, an event name and a Bundle,
     * for events that the components raise themselves.
     */
    void componentAction(ServiceComponent source, String event, Bundle data);

    void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    AppContext getAppContext();

    ActivityContext getMainContext();
}
