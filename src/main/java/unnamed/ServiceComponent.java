package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A part of the app that follows the application, splash and main-view lifecycle. The
 * ComponentManager sends each event to every registered component, in priority order.
 */
public interface ServiceComponent {
    void onAppCreate(AppContext appContext);

    void onAppForeground();

    void onAppBackground();

    void onSplashCreate(ActivityContext activityContext);

    void onSplashDestroy();

    void onMainViewCreate(ActivityContext activityContext);

    void onMainViewStart();

    void onMainViewResume();

    void onMainViewPause();

    void onMainViewStop();

    void onMainViewDestroy();

    void onMainViewNewIntent(Intent intent);

    void onMainViewResult(int requestCode, int resultCode, Intent data);

    boolean onSplashBackPressed();

    boolean onMainViewBackPressed();

    void onAgreePrivacy();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration config);

    void onLowMemory();

    void onTerminate();

    void onComponentAction(ServiceComponent source, String name, Bundle args);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean multiPartProcess();
}
