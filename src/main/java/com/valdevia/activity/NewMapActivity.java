/*
 * Hosts the main map screen: once privacy and restart checks pass, initMapViews builds the layout,
 * page container, screen and network receiver and screenshot listener, then each activity
 * lifecycle callback is sent to the ComponentManager and, once views exist, to the page manager
 * and helpers. Intents carrying URI data wait in pendingIntents until onAjxShow sets ajxShowing,
 * after which they go straight to the IntentRouter. A launch intent with no data or action can be
 * swapped for the one saved in pendingIntent, and it is handled 150 ms later on the handler. Route
 * requests collect in routeRequests, where older ones are cancelled and the newest runs as an
 * async drive search through RouteSearchCallback or as a direct RouteTask. Most hooks return early
 * while activityGuard.blocked is set, and map work waits for viewsInitialized.
 */
package com.valdevia.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.common.utils.RemotePackageConfig;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3DialogPage;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.modules.ModuleAmapApp;
import com.valdevia.ajx3.modules.ModuleSchemeTest;
import com.valdevia.business.wing.WingActivity;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.webivew.page.WebViewPage;

import floatingwindow.ModuleFloatingWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityGuard;
import unnamed.ErrorLogger;
import unnamed.CloudConfigService;
import unnamed.MapProvider;
import unnamed.RouteSearchHelper;
import unnamed.NaviPageEntry;
import unnamed.CacheFactory;
import unnamed.ProductStore;
import unnamed.RouteRequest;
import unnamed.AppRestarter;
import unnamed.NaviServiceProvider;
import unnamed.CacheKey;
import unnamed.NetworkRequest;
import unnamed.ToastService;
import unnamed.AppContextProvider;
import unnamed.SessionManager;
import unnamed.JsBridge;
import unnamed.ScreenshotSettings;
import unnamed.PageUtils;
import unnamed.PageNavigator;
import unnamed.NaviRoute;
import unnamed.NaviHost;
import unnamed.MainService;
import unnamed.RouteModeHelper;
import unnamed.ServiceLocator2;
import unnamed.MapRegistry;
import unnamed.ServiceProvider;
import unnamed.SessionCleaner;
import unnamed.MapReleaser;
import unnamed.PageCacheHelper;
import unnamed.SplashManager;
import unnamed.NaviRouteHelper;
import unnamed.PageNode;
import unnamed.RouteTask;
import unnamed.NaviStateHelper;
import unnamed.NaviPrefsManager;
import unnamed.IntentRouter;
import unnamed.ComponentManager;
import unnamed.RouteResultListener;
import unnamed.PageRegistry;
import unnamed.PageType;
import unnamed.PageLifecycleSource;
import unnamed.PageStackListener;
import unnamed.AppLifecycleManager;
import unnamed.ActivityStack;
import unnamed.PushService;
import unnamed.ModeHelper;
import unnamed.AppContext;
import unnamed.ThemeHelper;
import unnamed.ScreenHelper;
import unnamed.PermissionChecker;
import unnamed.ScreenshotMonitor;
import unnamed.CallbackHelper;
import unnamed.PageContainer;
import unnamed.NetworkHelper;
import unnamed.SchemeHelper;
import unnamed.AlertHolder;
import unnamed.WingTracker;
import unnamed.DefaultPage;
import unnamed.AutoTrackManager;
import unnamed.DialogHelper;
import unnamed.OrderService;
import unnamed.ActionRegistry;
import unnamed.AppConstants;
import unnamed.LocationProvider;
import unnamed.HostCallback;
import unnamed.PageEvents;

public class NewMapActivity extends WingActivity implements
        NaviHost,
        PageStackListener,
        HostCallback {
    /**
     * Static, so it is shared by every instance. It becomes true in initMapViews and false in
     * shutdownApp and releaseAll, and handlePendingIntent does nothing while it is false.
     */
    public static boolean mapActive;

    /**
     * Serves three uses: the 150 ms deferred launch-intent handling, resetSplash timing, and
     * message 100, which is posted 500 ms after the page goes to the background. shutdownApp and
     * releaseAll call removeCallbacksAndMessages(null) on it, which drops all of these.
     */
    public final Handler handler = new ActivityMessageHandler(this);
    /**
     * Found in initMapViews and handed to MapProvider as the map container by bindSctxView;
     * getSctxView returns it to NaviHost callers.
     */
    public RelativeLayout sctxView;
    /**
     * Set true in onActivityStop and false in onActivityStart, even before the views exist, and
     * read through isActivityStopped.
     */
    public boolean isStopped;
    public FrameLayout fragmentContainer;
    /**
     * Built in initReceiversAndAjx. Register and unregister it only through registerScreenReceiver
     * and unregisterScreenReceiver, which track receiverRegistered so it is not registered twice.
     */
    public BroadcastReceiver screenReceiver;
    public boolean receiverRegistered = false;
    /**
     * Kept so onEnterForeground can register the same listener again after onEnterBackground stops
     * the monitor.
     */
    public ScreenshotMonitor.ScreenshotListener screenshotListener;
    /**
     * Created in resetFragments. releaseMapResources, resumeMapState, onMapResume, onMapPause,
     * onBackPageStack and shutdownApp dereference it, so they depend on initMapViews having run,
     * which their callers check through viewsInitialized.
     */
    public PageContainer pageContainer;
    /**
     * onBackPressed dismisses it and clears it when it is showing, and that back press goes no
     * further.
     */
    public PopupWindow popupWindow;
    /**
     * True from releaseMapResources (on stop) until resumeMapState (on start). The screenshot
     * listener reads it through isMapReleased, so screenshots taken while stopped are ignored.
     */
    public boolean mapReleased = false;
    /**
     * Computed once, when the activity is constructed. When it is true, onActivityCreate restarts
     * the app and exits, and shutdownApp stops before destroying pages or exiting the process.
     */
    public boolean needsRestart = AppRestarter.getInstance(AMapAppGlobal.getApplication()).shouldRestart();
    /**
     * Set at the end of initReceiversAndAjx; resumeMapState stops WingTracker only once it is
     * true.
     */
    public boolean pageInitialized = false;
    /**
     * Set as the first step of initMapViews, so a second call returns at once. Lifecycle, key,
     * focus, configuration and back handlers skip their map and page work until it is true.
     */
    public boolean viewsInitialized = false;
    /**
     * Created in onActivityCreate before the guard check, so it exists even when the activity is
     * blocked. handleBackgroundAjx and handleLaunchIntent test it for null; dispatchIntentToPage
     * and queueOrDispatchIntent do not.
     */
    public IntentRouter intentRouter;
    public ScreenHelper screenHelper;
    /**
     * Holds one intent with an action or data that arrived through handleBackgroundAjx before a
     * router existed. handleLaunchIntent may use it in place of the launch intent, and
     * handleIntentData clears it once it has been queued or dispatched.
     */
    public Intent pendingIntent = null;
    /**
     * Set through setJsCallback; the screenshot listener passes results to it when the cloud alert
     * switch is off.
     */
    public JsFunctionCallback jsCallback;
    // 页面生命周期回调
    public PageLifecycleSource.Listener lifecycleListener;
    /**
     * Becomes true in onAjxShow. Until then queueOrDispatchIntent queues data intents instead of
     * dispatching them.
     */
    public boolean ajxShowing;
    /**
     * Starts true. resetSplash calls applyUpgrade(false) only when it is true and then sets it
     * back to true. resetFragments sets it false when an update starts, so the next resetSplash
     * skips that call.
     */
    public boolean splashShown = true;
    // Ajx 展示前收到的待处理 intent
    public Deque<Intent> pendingIntents = new ArrayDeque<>();
    public ImageView maskImageView;
    public FrameLayout splashLayout;
    /**
     * onActivityCreate calls checkBlocked. While blocked is set, most lifecycle, result,
     * permission, back and page-close hooks skip their ComponentManager and map work.
     */
    public final ActivityGuard activityGuard = new ActivityGuard(this);
    public FrameLayout splashBgLayout;
    /**
     * Every request added by addRouteRequest, newest included. Entries leave the list only when
     * they are marked cancelled and the removal pass runs.
     */
    public ArrayList<RouteRequest> routeRequests = new ArrayList<>();

    /**
     * The static accessors below let the anonymous listeners and nested handler reach instance
     * state through an explicit activity argument.
     */
    public static JsFunctionCallback getJsCallback(NewMapActivity newMapActivity) {
        return newMapActivity.jsCallback;
    }

    /**
     * Reads ajx_cloud_nativeDepend, then reads its verifyConfig entry with optString and parses it
     * again. That works whether verifyConfig is stored as a nested object or as a JSON-encoded
     * string. The result is true only when leak_routeSearch_sw_2 equals 1; for example, a value of
     * 1 gives true, and 2 or a missing key gives false. Any exception while parsing, such as a
     * missing or malformed config, also yields false.
     */
    public static boolean isRouteSearchSwitchOn() {
        boolean switchOn = false;
        try {
            JSONObject nativeDepend = new JSONObject(ServiceLocator2.get(CloudConfigService.class).getString("ajx_cloud_nativeDepend", ""));
            JSONObject verifyConfig = new JSONObject(nativeDepend.optString("verifyConfig"));
            int nativeSwitch = verifyConfig.optInt("leak_routeSearch_sw_2", 0);
            if (nativeSwitch == 1) {
                switchOn = true;
            }
        } catch (Exception e) {
            switchOn = false;
        }
        return switchOn;
    }

    /**
     * Runs 150 ms after handleLaunchIntent, through the handler. Only hierarchical (non-opaque)
     * URIs are handled. An intent with a custom scheme is marked as not from_inner before it is
     * queued or dispatched.
     */
    private void handleIntentData(Intent intent) {
        if (isFinishing()) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null && !uri.isOpaque()) {
            if (SchemeHelper.isCustomScheme(uri.getScheme())) {
                intent.putExtra("from_inner", false);
            }
            queueOrDispatchIntent(intent);
            pendingIntent = null;
        }
    }

    public static void reportTopPage(NewMapActivity newMapActivity) {
        newMapActivity.reportPageForScreenshot();
    }

    /**
     * Posted 400 ms after scheduleSplashHide. It clears the splash background, its children and
     * the mask drawable, so the map shows through.
     */
    private void resetSplash() {
        splashBgLayout.setBackgroundColor(Color.TRANSPARENT);
        splashBgLayout.removeAllViews();
        splashBgLayout.setVisibility(View.GONE);
        maskImageView.setImageDrawable(null);
        if (splashShown) {
            ServiceLocator2.get(OrderService.class).applyUpgrade(false);
        }
        splashShown = true;
    }

    public static Handler getMainHandler(NewMapActivity newMapActivity) {
        return newMapActivity.handler;
    }

    /**
     * The screenshot listener calls this, so it reads the current flag at the moment each
     * screenshot arrives.
     */
    public static boolean isMapReleased(NewMapActivity newMapActivity) {
        return newMapActivity.mapReleased;
    }

    public static ScreenshotMonitor.ScreenshotListener getScreenshotListener(NewMapActivity newMapActivity) {
        return newMapActivity.screenshotListener;
    }

    /**
     * Publishes the activity globally as soon as a context is attached, before any onCreate work
     * runs.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        AMapAppGlobal.setActivity(this);
    }

    /**
     * When drive routing is chosen, wayPoints must not be null, because its size is read. If no map is
     * given and none is available, the request is dropped before it is stored.
     */
    public void addRouteRequest(RouteRequest routeRequest, AMap aMap, List<LatLonPoint> wayPoints) {
        if (aMap == null && getAMap() == null) {
            return;
        }

        // The new request is stored before the scan, so it takes part in the newest-timestamp
        // choice.
        routeRequests.add(routeRequest);

        RouteRequest latestRequest = null;
        long maxTime = 0L;
        // Finds the largest timestamp. For example, timestamps 100, 250 and 180 give maxTime 250.
        // Because maxTime starts at 0, it stays 0 when every timestamp is 0 or negative.
        Iterator<RouteRequest> it = routeRequests.iterator();
        while (it.hasNext()) {
            RouteRequest next = it.next();
            maxTime = next.timestamp > maxTime ? next.timestamp : maxTime;
        }
        // 只保留最新的请求，其余的取消
        for (RouteRequest request : routeRequests) {
            if (request.timestamp != maxTime) {
                // A non-drive request is marked cancelled only when it already has a RouteTask.
                // One without a task stays in the list unmarked.
                if (!request.isDrive) {
                    RouteTask routeTask = request.task;
                    if (routeTask != null) {
                        request.cancelled = true;
                        request.finished = true;
                        routeTask.cancel();
                    }
                } else if (request.callback != null) {
                    // RouteSearchCallback.cancel marks its own request cancelled and finished, and
                    // it is the same request because the callback's constructor links the two.
                    request.callback.cancel();
                }
            } else {
                latestRequest = request;
            }
        }

        // 按云控开关选择移除已取消请求的方式
        if (isRouteSearchSwitchOn()) {
            Iterator<RouteRequest> iterator = routeRequests.iterator();
            while (iterator.hasNext()) {
                RouteRequest request = iterator.next();
                if (request.cancelled) {
                    iterator.remove();
                }
            }
        } else {
            for (int i = 0; i < routeRequests.size(); i++) {
                RouteRequest request = routeRequests.get(i);
                if (request.cancelled) {
                    routeRequests.remove(request);
                    i--;
                }
            }
        }
        // Stays null when no timestamp equals maxTime, for example when every timestamp is
        // negative. In that case nothing new is started.
        if (latestRequest == null) {
            return;
        }

        // A drive request starts an async search on a fresh RouteSearchHelper. The callback keeps
        // the map to draw on, falling back to getAMap, and the result arrives in
        // RouteSearchCallback.onDriveRouteSearched.
        if (latestRequest.isDrive) {
            RouteSearchCallback callback = new RouteSearchCallback(latestRequest, aMap == null ? getAMap() : aMap);
            RouteSearchHelper helper = new RouteSearchHelper(AMapAppGlobal.getApplication());
            helper.getRouteSearch().setRouteSearchListener(callback);

            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(latestRequest.startPoint.latitude, latestRequest.startPoint.longitude),
                    new LatLonPoint(latestRequest.endPoint.latitude, latestRequest.endPoint.longitude));

            RouteSearchHelper.RouteQuery routeQuery;
            // Waypoints go into the query only when the list is non-empty; otherwise null is
            // passed.
            if (wayPoints.size() > 0) {
                routeQuery = new RouteSearchHelper.RouteQuery(fromAndTo,
                        1,
                        wayPoints,
                        null,
                        "");
            } else {
                routeQuery = new RouteSearchHelper.RouteQuery(fromAndTo,
                        1,
                        null,
                        null,
                        "");
            }
            // Asks for all extensions in the drive result before the query is built and sent.
            routeQuery.setExtensions("all");
            helper.getRouteSearch().calculateDriveRouteAsyn(routeQuery.build());
            return;
        }

        // A non-drive request gets a RouteTask with no precomputed path. It is stored on the
        // request before starting, so a later addRouteRequest or removeExpiredRoutes can cancel
        // it.
        RouteTask routeTask = new RouteTask(aMap == null ? getAMap() : aMap,
                null,
                latestRequest.startPoint,
                latestRequest.endPoint,
                latestRequest.cityCode,
                latestRequest.routeType,
                latestRequest.options,
                latestRequest.extra);
        latestRequest.task = routeTask;
        routeTask.initMap();
        routeTask.start(latestRequest.startName, latestRequest.endName, latestRequest.viaName, latestRequest.strategy);
    }

    /**
     * Cancels every request whose timestamp is below thresholdTime, going through its callback if
     * it has one and otherwise through its task. For example, with a threshold of 200, a request
     * at 100 is cancelled and one at 250 is kept.
     */
    public void removeExpiredRoutes(long thresholdTime) {
        Iterator<RouteRequest> iterator = routeRequests.iterator();
        while (iterator.hasNext()) {
            RouteRequest request = iterator.next();
            if (request.timestamp < thresholdTime) {
                RouteSearchCallback callback = request.callback;
                if (callback != null) {
                    callback.cancel();
                } else {
                    RouteTask task = request.task;
                    if (task != null) {
                        task.cancel();
                    }
                }
            }
        }

        // Cancelled entries leave the list only when the cloud switch is on. When it is off they
        // stay in routeRequests.
        if (isRouteSearchSwitchOn()) {
            Iterator<RouteRequest> itr = routeRequests.iterator();
            while (itr.hasNext()) {
                RouteRequest request = itr.next();
                if (request.cancelled) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * ComponentManager hears about the stop even before the views exist. Map resources are
     * released only after initMapViews has run.
     */
    @Override
    public void onActivityStop() {
        if (activityGuard.blocked) {
            return;
        }

        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewStop();

        isStopped = true;

        if (!viewsInitialized) {
            return;
        }

        releaseMapResources();
    }

    /**
     * Handles intents arriving while the views exist. An intent carrying intent_background_ajx_uri
     * opens an Ajx page and returns. Any other intent has its history-launch data cleared, then is
     * routed when the router exists, or is saved in pendingIntent when it does not.
     */
    public final void handleBackgroundAjx(Intent intent) {
        if (intent != null) {
            String uri = intent.getStringExtra("intent_background_ajx_uri");
            String jsData = intent.getStringExtra("intent_background_ajx_data");

            if (!TextUtils.isEmpty(uri)) {
                RouteResultListener arguments = new RouteResultListener();
                arguments.put("url", uri);
                arguments.putObject("jsData", jsData);

                Class<?> targetClass = Ajx3Page.class;
                if (jsData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsData);
                        // 超过有效期的后台页面不再打开
                        if (jsonObject.has("validTime") && jsonObject.has("timeStamp")) {
                            // Both values are in milliseconds and both must be positive. For
                            // example, a timeStamp 10000 ms old with validTime 5000 gives 10000 >
                            // 5000, so the page is not opened.
                            long validTime = jsonObject.optLong("validTime");
                            long timeStamp = jsonObject.optLong("timeStamp");
                            if (validTime > 0 && timeStamp > 0 && System.currentTimeMillis() - timeStamp > validTime) {
                                return;
                            }
                        }

                        // Any JSON error is logged and the page still opens as a plain Ajx3Page.
                        if (jsonObject.has("isDialogPage")) {
                            String isDialogPage = jsonObject.getString("isDialogPage");
                            if (!TextUtils.isEmpty(isDialogPage)) {
                                if (StringUtils.parseBoolean(isDialogPage)) {
                                    targetClass = Ajx3DialogPage.class;
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }

                // Opens on top of the current page when one exists, and otherwise directly on the
                // page container.
                NaviRoute topPage = ActivityStack.getTopPage();
                if (topPage != null) {
                    PageNavigator.openPage(topPage, targetClass, arguments);
                } else {
                    PageNavigator.openPage(pageContainer, targetClass, arguments);
                }
                return;
            }

            // Clearing the data of an intent launched from recents makes the data checks below
            // skip it.
            clearLaunchIntent(intent);
        }

        if (intentRouter != null) {
            if (intent == null) {
                return;
            }
            Uri uri = intent.getData();
            if (uri != null && !uri.isOpaque()) {
                // Unlike handleIntentData, every hierarchical-URI intent on this path is marked as
                // not from_inner, whatever its scheme.
                intent.putExtra("from_inner", false);
                queueOrDispatchIntent(intent);
            }
        } else if (intent != null && (!TextUtils.isEmpty(intent.getAction()) || intent.getData() != null)) {
            pendingIntent = intent;
        }
    }

    /**
     * Releases the map, location and navigation through releaseAll, finishes, kills the package's
     * background processes, and ends with System.exit(0), so nothing after it runs.
     */
    @Override
    public void exitApp() {
        AutoTrackManager.getInstance().reportAppend();

        OrderService orderService = ServiceLocator2.get(OrderService.class);
        orderService.pauseAjx();

        // The global map is cleared here only when the router reports it is ready; releaseAll
        // clears it again regardless.
        if (intentRouter != null && intentRouter.isReady()) {
            MapRegistry.setMap(null);
        }

        releaseAll();
        finish();

        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());

        System.exit(0);
    }

    @Override
    public RelativeLayout getSctxView() {
        return sctxView;
    }

    /**
     * Listens for screen off, screen on and connectivity changes; receiverRegistered prevents a
     * double registration.
     */
    public final void registerScreenReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void dispatchIntent(Intent intent) {
        dispatchIntentToPage(intent);
    }

    @Override
    public void exitPageStack(String url) {
        if (activityGuard.blocked) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("path", url);
        // Forwards the page URL to the components as the path of an exitPageStack action.
        ServiceLocator2.get(ComponentManager.class).componentAction(null, "exitPageStack", params);
    }

    /**
     * Acts only while the mask is visible, and posts resetSplash 400 ms later. Because of
     * short-circuit evaluation, applyUpgrade(false) is called here only when the mask has no
     * drawable and splashShown is true.
     */
    public final void scheduleSplashHide() {
        if (maskImageView != null && maskImageView.getVisibility() != View.GONE) {
            maskImageView.postDelayed(() -> resetSplash(), 400L);
            if (maskImageView.getDrawable() == null && splashShown
                    && ServiceLocator2.get(OrderService.class).applyUpgrade(false)) {
                splashShown = true;
            }
        }
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        // 传给Ajx业务包
        if (!activityGuard.blocked) {
            ServiceLocator2.get(ComponentManager.class).mainViewNewIntent(intent);
        }

        // Turns a pending special mode flag into the regular flag and consumes the special one.
        if (ModeHelper.isSpecialFlag()) {
            ModeHelper.setFlag(true);
            ModeHelper.setSpecialFlag(false);
        }

        // Before the views exist, the base class handles the intent instead of the background Ajx
        // path.
        if (viewsInitialized) {
            handleBackgroundAjx(intent);
        } else {
            super.onActivityNewIntent(intent);
        }
    }

    public final void initPageListeners() {
        // 移除之前的生命周期监听
        removePageListener();

        lifecycleListener = new PageLifecycleSource.Listener() {
            @Override
            public void onEnterBackground(@NonNull Class<?> pageClass) {
                ScreenshotMonitor.getInstance().stop();
                // If the page does not come back within 500 ms, ActivityMessageHandler shows the
                // backgrounded toast. onEnterForeground removes the message to cancel it.
                getMainHandler(NewMapActivity.this).sendEmptyMessageDelayed(100, 500L);
            }

            @Override
            public void onEnterForeground(@NonNull Class<?> pageClass) {
                // Registers the listener again before start, because the monitor was stopped when
                // the page went to the background.
                ScreenshotMonitor.getInstance().register(getScreenshotListener(NewMapActivity.this));
                ScreenshotMonitor.getInstance().start();
                getMainHandler(NewMapActivity.this).removeMessages(100);
            }

            @Override
            public void onPageChanged(@NonNull Class<?> pageClass) {
            }
        };

        PageRegistry.register(lifecycleListener);
    }

    /**
     * Sends the page path or URL of a screenshot as a system request named dri-screenshot-a; a
     * JSON error is logged and the request is still sent.
     */
    public final void reportScreenshot(String screenshotImagePath) {
        JSONObject body = new JSONObject();
        try {
            body.put("path", screenshotImagePath);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        NetworkRequest.send("system", "dri-screenshot-a", body);
    }

    @Override
    public void onAjxShow(IAjxContext ajxContext) {
        // Set first, so intents arriving during the steps below go straight to the router instead
        // of the queue.
        ajxShowing = true;

        AppLifecycleManager.getInstance().resume();

        ServiceLocator2.get(ComponentManager.class).componentAction(null, "onAjxShow", null);

        NaviRoute topPage = ActivityStack.getTopPage();
        // For remote package type 1, the splash is faded out only when a page is already on the
        // stack. For other types it is cleared at once.
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            if (topPage != null) {
                scheduleSplashHide();
                ServiceLocator2.get(OrderService.class).applyUpgrade(true);
            }
        } else {
            splashBgLayout.setBackgroundColor(Color.TRANSPARENT);
            maskImageView.setImageDrawable(null);
            splashBgLayout.removeAllViews();
            splashBgLayout.setVisibility(View.GONE);
        }

        NaviStateHelper.onAjxShown();

        // Only one queued intent is dispatched per call.
        if (!pendingIntents.isEmpty()) {
            intentRouter.dispatch(pendingIntents.poll());
        }
    }

    /**
     * Passes the focus change to the top page only when it is an AbstractBasePage, then updates
     * the immersive status bar for this activity.
     */
    public final void onWindowFocus(boolean hasFocus) {
        NaviRoute topPage = ActivityStack.getTopPage();
        if (topPage instanceof AbstractBasePage) {
            ((AbstractBasePage) topPage).onWindowFocusChanged(hasFocus);
        }
        ImmersiveStatusBarUtil.onActivityFocused(this);
    }

    /**
     * Always drops handler messages and the page listener. When a restart is pending it stops
     * there; otherwise it destroys every page, stops the Ajx service and exits the process.
     */
    public final void shutdownApp() {
        ThemeHelper.release();
        mapActive = false;
        handler.removeCallbacksAndMessages(null);
        removePageListener();

        if (needsRestart) {
            return;
        }

        pageContainer.getPageManager().destroyAll();
        screenHelper = null;
        Ajx.getInstance().stopService(AppConstants.SERVICE_KEY);
        System.exit(0);
    }

    public final void removePageListener() {
        if (lifecycleListener != null) {
            PageRegistry.unregister(lifecycleListener);
        }
    }

    /**
     * Pauses the pages, stops the screen receiver and push, and releases the screen helper. It
     * needs pageContainer and screenHelper, which exist only after initMapViews.
     */
    public final void releaseMapResources() {
        mapReleased = true;

        pageContainer.getPageManager().pause();
        unregisterScreenReceiver();
        onPageReady();
        PushService.getInstance().onStop();
        screenHelper.release();
    }

    @Override
    public void onActivityCreate(Bundle bundle) {
        // 踢出未同意隐私政策用户到闪屏
        if (!ServiceLocator2.get(PermissionChecker.class).isPrivacyAccepted()) {
            // Uses super.startActivity so the override below, which routes custom-scheme intents,
            // is bypassed.
            super.startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }

        AMapAppGlobal.setNewMapActivity(this);

        AppContextProvider.bind(this);

        // Created before the guard check, so intents can be routed even when the rest of setup is
        // skipped.
        intentRouter = new IntentRouter(this);

        if (activityGuard.checkBlocked()) {
            return;
        }

        // When a restart is needed, the process exits here and no views are built.
        if (needsRestart) {
            AppRestarter.restartApp(this);
            finish();
            System.exit(0);
            return;
        }

        // 通知Ajx业务包
        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewCreate(this, bundle);

        initMapViews();
    }

    /**
     * Pages are torn down only when the views were built.
     */
    @Override
    public void onActivityDestroy() {
        if (activityGuard.blocked) {
            return;
        }

        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewDestroy();

        if (viewsInitialized) {
            shutdownApp();
        }
    }

    public final void clearLaunchIntent(Intent intent) {
        if (intent != null) {
            int flags = intent.getFlags();
            // 从最近任务列表启动时清除旧的跳转数据
            if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                intent.setData(null);
                intent.setAction("");
                intent.putExtras(new Bundle());
            }
        }
    }

    public final void stopWingTracking() {
        WingTracker.getInstance(this).stop();
    }

    @Override
    public void openSchemeIntent(Intent intent) {
        queueOrDispatchIntent(intent);
    }

    @Override
    public boolean isActivityStopped() {
        return isStopped;
    }

    /**
     * Passes each result to the components, the scheme-test module, CallbackHelper and the top
     * page. Only request codes 1008 and 1009 also reach ModuleAmapApp or ModuleFloatingWindow.
     */
    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        if (!activityGuard.blocked) {
            ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
            componentManager.mainViewResult(requestCode, resultCode, data);
        }

        ModuleSchemeTest.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
        CallbackHelper.onActivityResult(requestCode, resultCode, data);

        NaviRoute topPage = ActivityStack.getTopPage();
        if (topPage instanceof AbstractBasePage) {
            ((AbstractBasePage) topPage).onActivityResult(requestCode, resultCode, data);
        }

        // 根据请求码分发给 ModuleAmapApp、ModuleFloatingWindow
        if (requestCode == 1008) {
            ModuleAmapApp.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
        } else if (requestCode == 1009) {
            ModuleFloatingWindow.onActivityResult(requestCode);
        }
    }

    /**
     * Before Ajx is shown, intents without data (or null intents) are not queued. After it is
     * shown, every intent is dispatched as it is.
     */
    public final void queueOrDispatchIntent(Intent intent) {
        if (!ajxShowing) {
            if (intent != null && intent.getData() != null) {
                pendingIntents.add(intent);
            }
        } else {
            intentRouter.dispatch(intent);
        }
    }

    @Override
    public void onActivityStart() {
        // Publishes the activity globally before the guard check, so this happens even when it is
        // blocked.
        AMapAppGlobal.setActivity(this);

        if (activityGuard.blocked) {
            return;
        }
        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewStart();

        NaviPrefsManager.getInstance().refresh();
        ServiceLocator2.get(SessionCleaner.class).clear();

        // Cleared before the viewsInitialized check, so isActivityStopped is correct even before
        // the views exist.
        isStopped = false;

        if (!viewsInitialized) {
            return;
        }

        resumeMapState();
    }

    @Override
    public void setJsCallback(JsFunctionCallback callback) {
        jsCallback = callback;
    }

    public void setAppCallback(CallbackHelper.Callback callback) {
        CallbackHelper.register(this, callback);
    }

    /**
     * Mirrors releaseMapResources. Clearing mapReleased lets screenshots be reported again, and
     * the receiver, page manager, screen helper and push are resumed.
     */
    public final void resumeMapState() {
        NaviRouteHelper.getInstance().setFlag(false);

        SessionManager.clear();

        mapReleased = false;

        NaviStateHelper.onAjxHidden();

        if (pageInitialized) {
            stopWingTracking();
        }
        registerScreenReceiver();
        pageContainer.getPageManager().resume();
        screenHelper.refresh();
        PushService.getInstance().onResume();
    }

    /**
     * Needs sctxView to be found first, since the container is set before the map view is ensured.
     */
    public final void bindSctxView() {
        MapProvider mapProvider = ServiceLocator2.get(MapProvider.class);
        mapProvider.setContainer(sctxView);
        mapProvider.ensureMapView();
    }

    /**
     * Returns the top page's own result. It returns false when the top page is not an
     * AbstractBasePage, so onKeyDown falls back to super.
     */
    public final boolean dispatchKeyToPage(int keyCode, KeyEvent event) {
        NaviRoute topPage = ActivityStack.getTopPage();
        if (topPage instanceof AbstractBasePage) {
            return ((AbstractBasePage) topPage).onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Called from onActivityResume once the views exist; it resumes every page and the screen
     * helper.
     */
    public final void onMapResume() {
        pageContainer.getPageManager().resumeAll();
        screenHelper.resume();
    }

    /**
     * Called from onActivityPause once the views exist; it suspends the pages and pauses the
     * screen helper.
     */
    public final void onMapPause() {
        pageContainer.getPageManager().suspend();
        screenHelper.pause();
    }

    @Override
    public void onBackPressed() {
        // The components hear about every back press, even one consumed by the popup.
        if (!activityGuard.blocked) {
            ServiceLocator2.get(ComponentManager.class).mainViewBackPressed();
        }
        // An IllegalStateException from dismissing or the page stack is logged and does not
        // propagate.
        try {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
                return;
            }

            if (viewsInitialized) {
                onBackPageStack();
            }
        } catch (IllegalStateException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Returning false means no search is started from the search key.
        return false;
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewsInitialized) {
            applyConfiguration(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewsInitialized && dispatchKeyToPage(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to the ComponentManager while not blocked.
        if (!activityGuard.blocked) {
            ServiceLocator2.get(ComponentManager.class).requestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (viewsInitialized) {
            onWindowFocus(hasFocus);
        }
    }

    /**
     * Hides only the last-added child, the topmost one, and does nothing when the container is
     * empty.
     */
    public void hideLastFragmentView() {
        if (fragmentContainer != null && fragmentContainer.getChildCount() > 0) {
            fragmentContainer.getChildAt(fragmentContainer.getChildCount() - 1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageClose() {
        if (!activityGuard.blocked) {
            onPageClosed();
        }
    }

    public final AMap getAMap() {
        return ServiceLocator2.get(MapProvider.class).getAMap();
    }

    /**
     * The flag is reset even when nothing was registered.
     */
    public final void unregisterScreenReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
        }
        receiverRegistered = false;
    }

    public final void handleLaunchIntent() {
        if (intentRouter == null) {
            return;
        }

        Intent intentToProcess = getIntent();
        // 启动 Intent 没有数据时改用暂存的 Intent
        if (pendingIntent != null
                && (intentToProcess == null
                || intentToProcess.getData() == null && intentToProcess.getAction() == null)) {
            intentToProcess = pendingIntent;
        }

        final Intent deferredIntent = intentToProcess;
        // The final copy lets the lambda capture the chosen intent; handleIntentData runs 150 ms
        // later.
        handler.postDelayed(() -> handleIntentData(deferredIntent), 150);
    }

    /**
     * Removes every fragment the manager holds in one committed transaction, installs the
     * PageEvents hooks, builds the page container with DefaultPage and an alert holder, and
     * restores a saved product id. When no update starts and the remote package type is 0, it then
     * opens the main Ajx page.
     */
    public void resetFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            Iterator<Fragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commit();

        PageEvents.setPageCallback(new EmptyPageCallback());
        PageEvents.addPageLifecycleListener(new PageLifecycleListener());
        PageEvents.setPageCheck(new PageCheckStub());
        PageEvents.setLifeCycleErrorListener(new LifeCycleErrorListener());
        PageEvents.setNativeLogListener(new NativeLogListener());
        PageEvents.setPageClassResolver(new PageClassResolver());

        fragmentContainer = findViewById(R.id.fragment_container);
        FrameLayout alertContainer = findViewById(R.id.alert_layout);
        setPageContainer(pageContainer =
                new PageContainer(this, fragmentContainer, DefaultPage.class, new AlertHolder(alertContainer)));

        if (ModeHelper.isProductSaved()) {
            CacheFactory factory = ServiceLocator2.get(CacheFactory.class);
            String productId = factory.get(CacheKey.save_mult_cp.toString()).getString("productId", "");
            if (!TextUtils.isEmpty(productId)) {
                ProductStore.setCurrentProductId(productId);
            }
        }

        // When an update starts, the splash background is hidden and splashShown is cleared so
        // resetSplash later skips applyUpgrade. For type 1 with no update, nothing is opened here.
        if (ServiceLocator2.get(OrderService.class).checkAndStartUpdate(pageContainer)) {
            splashBgLayout.removeAllViews();
            splashBgLayout.setVisibility(View.GONE);
            splashShown = false;
        } else if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0) {
            RouteResultListener arguments = new RouteResultListener();
            arguments.put("url", AppConstants.MAP_PAGE_URL);
            PageNavigator.openPage(pageContainer, Ajx3Page.class, arguments);
        }
    }

    /**
     * Order matters: setContentView comes before every findViewById, and splashBgLayout and
     * maskImageView are found before resetFragments may use them. mapActive is set before
     * handlePendingIntent, which returns early while it is false.
     */
    public final void initMapViews() {
        if (viewsInitialized) {
            return;
        }

        viewsInitialized = true;
        mapActive = true;

        setContentView(R.layout.map_activity);

        splashBgLayout = findViewById(R.id.splash_bg);
        maskImageView = findViewById(R.id.mapview_mask);

        PushService.setPushLayout(findViewById(R.id.push_layout));

        ImmersiveStatusBarUtil.updateSupportFlag(true);
        if (ServiceLocator2.get(MainService.class).isDarkMode()) {
            ImmersiveStatusBarUtil.setStatusBarDarkMode(this, Color.TRANSPARENT);
        } else {
            ImmersiveStatusBarUtil.setStatusBarLightMode(this, Color.TRANSPARENT);
        }

        resetFragments();
        initReceiversAndAjx();

        sctxView = findViewById(R.id.sctx_view);
        bindSctxView();

        if (RouteModeHelper.isFixedOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        splashLayout = findViewById(R.id.splash_layout);
        ServiceLocator2.get(SplashManager.class).attachSplash(splashLayout);
        this.handlePendingIntent();
    }

    /**
     * Creates the screen helper, the receiver and the screenshot listener, starts the screenshot
     * monitor, and then marks the page as initialized and attaches the lifecycle listener.
     */
    public final void initReceiversAndAjx() {
        screenHelper = new ScreenHelper();
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // On screen off, location stops unless background location is on. On screen on,
                // location restarts only when wake location is enabled. Each case is recorded with
                // WingTracker, and so is a network change with its current type.
                if (action.equals("android.intent.action.SCREEN_OFF")) {
                    if (!ServiceLocator2.get(MainService.class).isLocateInBackground()) {
                        ServiceLocator2.get(LocationProvider.class).stopLocation();
                    }
                    WingTracker.getInstance(NewMapActivity.this).track(NewMapActivity.this, "screen", "off");
                } else if (action.equals("android.intent.action.SCREEN_ON")) {
                    if (RouteModeHelper.isWakeLocationEnabled()) {
                        ServiceLocator2.get(LocationProvider.class).startLocation();
                    }
                    WingTracker.getInstance(NewMapActivity.this).track(NewMapActivity.this, "screen", "on");
                } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    String networkType = NetworkHelper.getNetworkType();
                    WingTracker.getInstance(NewMapActivity.this).track(NewMapActivity.this, "network", networkType);
                }
            }
        };

        ScreenshotSettings settings = ScreenshotSettings.create(this);
        ScreenshotMonitor.init(getApplication(), settings);

        screenshotListener = new ScreenshotMonitor.ScreenshotListener() {
            /**
             * 截图监听
             *
             * @param imagePath 截图文件路径
             */
            @Override
            public void onScreenshot(String imagePath) {
                // Ignored while the map is released. Otherwise the top page path is reported
                // first, and then the user sees an alert or the JS side gets the result.
                if (!isMapReleased(NewMapActivity.this)) {
                    reportTopPage(NewMapActivity.this);

                    // The alert switch defaults to true when the cloud config has no value.
                    if (ServiceLocator2.get(CloudConfigService.class).getBoolean("ajx_cloud_screenshot", true)) {
                        DialogHelper.showAlert(NewMapActivity.this.getString(R.string.screenshot_alert_title)
                                , NewMapActivity.this.getString(R.string.screenshot_alert_message)
                                , NewMapActivity.this.getString(R.string.screenshot_alert_ok));
                    } else {
                        if (getJsCallback(NewMapActivity.this) != null) {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("screenCaptured", true);
                                result.put("imgFilePath", "file://" + imagePath);
                            } catch (JSONException e) {
                                ErrorLogger.logError(e);
                            }
                            getJsCallback(NewMapActivity.this).callback(result);
                        }

                    }
                }
            }
        };

        ScreenshotMonitor.getInstance().register(screenshotListener);
        ScreenshotMonitor.getInstance().start();

        pageInitialized = true;
        initPageListeners();
    }

    /**
     * The back press goes to the top screen of the page manager; nothing happens when there is
     * none.
     */
    public final void onBackPageStack() {
        NaviPageEntry topEntry = pageContainer.getPageManager().getTopScreen();
        if (topEntry != null) {
            topEntry.onBackPressed();
        }
    }

    @Override
    public void onActivityResume() {
        // 通知Ajx业务包，激活Page页面。
        if (activityGuard.blocked) {
            return;
        }
        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewResume();

        // ComponentManager is resumed even before the views exist; the pages are resumed only
        // after initMapViews.
        if (!viewsInitialized) {
            return;
        }
        onMapResume();
    }

    public final void applyConfiguration(Configuration configuration) {
        ActivityStack.onConfigurationChanged(configuration);
    }

    /**
     * Reports the last page in the stack. For an Ajx3 page it sends the last cached path when the
     * cache holds any entry and otherwise the JS path. For a web page it sends the URL, and for a
     * native download page a fixed name. Other page types report nothing.
     */
    public final void reportPageForScreenshot() {
        List<NaviPageEntry> pageList = ActivityStack.getPageList();
        if (pageList != null && !pageList.isEmpty()) {
            NaviRoute lastPage = ActivityStack.getPage(pageList.size() - 1);
            if (lastPage != null) {
                PageType pageType = lastPage.getPageType();
                if (pageType == PageType.AJX3_PAGE) {
                    String jsPath = ((Ajx3Page) lastPage).getAjxView().getAjxContext().getJsPath();
                    String path = PageCacheHelper.getInstance().getCount() > 0 ? PageCacheHelper.getInstance().getLastPath() : jsPath;
                    reportScreenshot(path);
                } else if (pageType == PageType.WEB_VIEW_PAGE) {
                    String url = ((WebViewPage) lastPage).getUrl();
                    reportScreenshot(url);
                } else if (pageType == PageType.NATIVE_DOWNLOAD_PAGE) {
                    reportScreenshot("MultiDownLoadPage");
                }
            }
        }
    }

    /**
     * Clears history-launch data from the launch intent before handleLaunchIntent picks which
     * intent to process.
     */
    public final void handlePendingIntent() {
        if (!mapActive) {
            return;
        }

        Intent intent = getIntent();
        clearLaunchIntent(intent);
        handleLaunchIntent();
    }

    /**
     * Always returns true. The map releaser runs only for remote package type 1, while toast,
     * handler, map registry, location, navigation and screenshot teardown run in every case.
     */
    public boolean releaseAll() {
        mapActive = false;
        ServiceLocator2.get(ToastService.class).cancel();
        handler.removeCallbacksAndMessages(null);
        MapRegistry.clear();
        MapRegistry.setMap(null);

        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            MapReleaser.release();
        }
        ServiceLocator2.get(LocationProvider.class).release();
        ServiceLocator2.get(NaviServiceProvider.class).destroyNavi();
        ScreenshotMonitor.getInstance().stop();

        return true;
    }

    @Override
    public void onActivityPause() {
        // 通知Ajx业务包，暂停Page页面。
        if (activityGuard.blocked) {
            return;
        }
        ComponentManager componentManager = ServiceLocator2.get(ComponentManager.class);
        componentManager.mainViewPause();
        // ComponentManager is paused even before the views exist; the pages are paused only after
        // initMapViews.
        if (!viewsInitialized) {
            return;
        }
        onMapPause();
    }

    /**
     * Expects intentRouter to have been created in onActivityCreate.
     */
    public final void dispatchIntentToPage(Intent intent) {
        intentRouter.dispatch(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // An intent with a custom-scheme URI is routed to a page instead of starting an
            // activity. Any exception from either path is logged rather than thrown.
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null && SchemeHelper.isCustomScheme(uri.getScheme())) {
                    dispatchIntentToPage(intent);
                    return;
                }
            }

            super.startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void onPageClosed() {
    }

    public void onPageReady() {
    }

    /**
     * Inner class, so cancel can read routeRequests. The constructor stores itself on the request,
     * which is how addRouteRequest and removeExpiredRoutes later find and cancel it.
     */
    public class RouteSearchCallback implements RouteSearch.OnRouteSearchListener {
        public RouteTask routeTask;
        public RouteRequest request;
        public AMap map;

        public RouteSearchCallback(RouteRequest routeRequest, AMap aMap) {
            this.request = routeRequest;
            routeRequest.callback = this;
            map = aMap;
        }

        /**
         * Marks the request cancelled and finished only while routeRequests is non-empty. It also
         * cancels the RouteTask built from a result that has already arrived.
         */
        public void cancel() {
            if (NewMapActivity.this.routeRequests.size() > 0
                    && request != null) {
                request.cancelled = true;
                request.finished = true;
            }

            if (routeTask != null) {
                routeTask.cancel();
            }
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // A result arriving after cancel is dropped because the request is finished; a result
            // with no paths is dropped too.
            if (request == null
                    || request.finished
                    || result == null
                    || result.getPaths() == null
                    || result.getPaths().isEmpty()) {
                return;
            }

            // Only the first driving path is used.
            DrivePath path = result.getPaths().get(0);
            if (path == null) {
                return;
            }

            // Unlike the non-drive branch of addRouteRequest, this task gets the found path and is
            // started through create, initMap, bindListeners, attach and startRoute, in that
            // order.
            routeTask = new RouteTask(map,
                    path,
                    request.startPoint,
                    request.endPoint,
                    request.cityCode,
                    request.routeType,
                    request.options,
                    request.extra);
            routeTask.create();
            routeTask.initMap();
            routeTask.bindListeners();
            routeTask.attach();
            routeTask.startRoute(request.startName, request.endName, request.viaName, request.strategy);
        }

        /**
         * Only drive searches go through this listener, so the bus, ride and walk callbacks stay
         * empty.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        }
    }

    public static class EmptyPageCallback implements PageEvents.PageCallback {
    }

    /**
     * Only pages that are NaviRoute instances go to PageUtils; others are ignored.
     */
    public static class PageLifecycleListener implements PageEvents.LifecycleListener {

        @Override
        public void onPageCreated(PageNode page) {
            if (!(page instanceof NaviRoute)) return;

            PageUtils.handlePage((NaviRoute) page);
        }
    }

    public static class PageCheckStub implements PageEvents.PageCheck {
        @Override
        public boolean canCheck() {
            // Returning false turns page checks off.
            return false;
        }
    }

    public static class LifeCycleErrorListener implements PageEvents.ErrorListener {

        /**
         * Forwards the error params to JS as a lifeCycleError event; the type argument is not
         * passed on.
         */
        @Override
        public void onError(String type, JSONObject params) {
            ServiceLocator2.get(JsBridge.class).sendEvent("lifeCycleError", params);
        }
    }

    public static class NativeLogListener implements PageEvents.NativeLogger {

        @Override
        public void log(String pager, String method, String content) {
            // Forwards the log to JS with an empty third argument.
            ServiceLocator2.get(JsBridge.class).sendLog(pager, method, "", content);
        }
    }

    public static class PageClassResolver implements PageEvents.ClassResolver {

        /**
         * Looks in ActionRegistry first. If that finds nothing, it asks the app context's action
         * provider, and returns null when neither gives a class.
         */
        @Override
        public Class<?> resolveClass(String jsPath) {
            Class<?> pageClass = ServiceLocator2.get(ActionRegistry.class).findClass(jsPath);
            if (pageClass == null) {
                ServiceProvider routerService = ServiceLocator2.get(ServiceProvider.class);
                AppContext appContext = routerService.getAppContext();
                if (appContext != null) {
                    return appContext.getActionProvider().resolve(jsPath);
                }
            }
            return pageClass;
        }
    }

    /**
     * Holds the activity only weakly, so a delayed message still queued does not keep a destroyed
     * activity in memory.
     */
    public static class ActivityMessageHandler extends Handler {
        public WeakReference<NewMapActivity> activityRef;

        public ActivityMessageHandler(NewMapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }

            if (activityRef.get() == null) {
                return;
            }

            // Only message 100, sent by onEnterBackground, is handled.
            if (msg.what != 100) {
                return;
            }

            // 应用切到后台时提示
            Activity topActivity = AMapAppGlobal.getTopActivity();
            // The toast appears only when this activity is still the top activity and the
            // ajx_cloud_appSwitch config is on, which is its default.
            if (topActivity instanceof NewMapActivity) {
                CloudConfigService configService = ServiceLocator2.get(CloudConfigService.class);
                boolean switchOn = configService.getBoolean("ajx_cloud_appSwitch", true);
                if (switchOn) {
                    ToastService toastService = ServiceLocator2.get(ToastService.class);
                    toastService.showToast(topActivity.getResources().getString(R.string.app_name) + "已进入后台");
                }
            }
        }
    }
}
