/*
 * Forwards app and screen lifecycle callbacks from the router framework to AutoTrackManager,
 * SecurityManager, SecurityMonitor and the LocationService, and passes route, order-state and page
 * events straight to SecurityManager. Each override calls super first, so BaseServiceComponent
 * handles the event, and in onAppCreate receives the AppContext later read through mAppContext,
 * before anything is forwarded.
 */
package unnamed;

import android.os.Bundle;

import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = {SecurityService.class, ServiceComponent.class}, singleton = true, priority = 2600)
public class AppLifecycleRouterService extends BaseServiceComponent implements SecurityService {
    @Override
    public void onAppCreate(AppContext appContext) {
        super.onAppCreate(appContext);
        AutoTrackManager.getInstance().init();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        // reportAppState gets false here and true on background, so its flag reads as "in
        // background".
        AutoTrackManager.getInstance().reportAppState(false);
        SecurityManager.getInstance().onAppForeground();
        SecurityMonitor.onForeground();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        AutoTrackManager.getInstance().reportAppState(true);
        SecurityMonitor.onBackground();
    }

    @Override
    public void onComponentAction(ServiceComponent serviceComponent, String name, Bundle args) {
        super.onComponentAction(serviceComponent, name, args);
        if ("onLogin".equals(name)) {
            // Only the "onLogin" action is acted on; any other component action reaches just the
            // base class.
            SecurityManager.getInstance().retryPendingInit();
        }
    }

    @Override
    public void onMainViewCreate(ActivityContext activityContext) {
        super.onMainViewCreate(activityContext);
        // The location service starts with the main screen once location may be used.
        ServiceLocator2.get(LocationService.class).init();
        // The "isAgreePrivacy" config flag defaults to FALSE, so SecurityMonitor starts only once
        // consent is stored, while the LocationService init above runs either way.
        if (this.mAppContext.getConfig().getBoolean("isAgreePrivacy", Boolean.FALSE).booleanValue()) {
            SecurityMonitor.start(this.mAppContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after every permission result, whatever the request code or grant values, so
        // LocationService is initialised again once access may have changed.
        ServiceLocator2.get(LocationService.class).init();
    }

    @Override
    public void onRouteAction(String action) {
        SecurityManager.getInstance().setAudioRecordInfo(action);
    }

    @Override
    public void onRouteEvent(String orderId, int state) {
        SecurityManager.getInstance().onAjxOrderStateChange(orderId, state);
    }

    @Override
    public void onPageEvent(String pageName) {
        SecurityManager.getInstance().setAudioRecordAsrDisable(pageName);
    }
}
