/*
 * Drives the in-navigation map screen for one order on top of OrderNaviModel, and starts
 * navigation from the constructor. Most state lives in public fields that are changed both
 * directly and through static helpers that take the controller as their first argument, so the
 * anonymous listeners can reach them. The navigation view listener moves the controller between
 * running (naviState 1) and stopped (naviState 0), informs NaviEventCenter and the JS bridge, and
 * sends projection messages when projection is enabled. The network observer shows a toast and
 * schedules a refresh when the connection drops, and recalculates the route once it returns. The
 * start voice is played at most once per order, and a route is uploaded only while the order id
 * and state still match.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.views.AmapAjxView;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【导航页面】导航控制器
 */
public class NaviMapController extends OrderNaviModel {
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();
    public int naviState;
    public NaviViewOptions viewOptions;
    public IAMapNaviService naviService;
    public JsFunctionCallback jsCallback;
    public com.valdevia.global.Callback callback;
    public String callbackTag;
    public long lastTimestamp;
    public int pendingState;
    public CrossOverlay crossOverlay;
    public boolean crossOverlayEnabled;
    public JsFunctionCallback auxCallback;
    public NaviInfo naviInfo;
    public NaviSettings naviView;
    public RelativeLayout.LayoutParams layoutParams;
    public boolean naviReady = false;
    public boolean modeSwitched = false;
    // 已播报过开始导航语音的订单
    public final HashMap<String, String> startVoiceOrders = new HashMap<>();
    // 订单对应的开始导航语音信息（JSON）
    public final HashMap<String, String> startVoiceInfos = new HashMap<>();
    /**
     * Becomes true after the first start voice has been played; while true, playStartNaviVoice
     * only marks orders as handled and plays nothing.
     */
    public boolean startVoicePlayed = false;
    public boolean destroyed = false;
    public boolean startVoiceRequested = false;
    /**
     * The upload result callback sets this back to true, whether or not the upload succeeded.
     */
    public boolean routeUploadIdle = true;
    /**
     * Starts at 1 and grows by one for every upload result received, failed ones included.
     */
    public int routeUploadCount = 1;
    public boolean canRetry = true;
    public boolean isCompassEnabled = true;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public AtomicLong lastTrafficTime = new AtomicLong(0L);
    public int networkRetryCount = 0;
    public int errorCount = 0;
    public int reportCount = 0;
    public boolean isRouteCalculating = false;
    public long lastRerouteTime = 0L;
    public int lastErrorCode = -1;
    public boolean isRouting = false;
    public boolean isPaused = false;
    public boolean waitingRoute = false;
    /**
     * Both methods return null, so this adapter supplies no custom info window view of its own.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    };

    /** 网络状态监听器 */
    public NetworkObserver networkListener = new NetworkObserver() {
        @Override
        public void onNetworkStateChanged(NetworkState state) {
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "networkStateChanged");
            eventParams.put("isInNavi", "" + NaviMapController.this.isFeatureEnabled());
            eventParams.put("type", "" + state);
            // The lost flag is logged before this event updates it, so the event shows the state
            // from before the change.
            eventParams.put("hasCountDownNetwork", "" + NaviMapController.isNetworkLost(NaviMapController.this));
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxManager", eventParams);
            // When the connection drops, the lost flag is set first; the else branch depends on
            // that flag, so a later connected event only recalculates the route if a drop was
            // recorded.
            if (state == NetworkState.NONE) {
                // 断网：记录状态并提示
                NaviMapController.setNetworkLost(NaviMapController.this, true);
                ((ToastService) ServiceLocator2.get(ToastService.class))
                        .showToast(ResourcesHolder.getString(R.string.error_network_failure_retry));
                // Runs after the toast so the refresh is scheduled even while offline.
                NaviMapController.this.scheduleRefresh();
            } else if (NaviMapController.isNetworkLost(NaviMapController.this)) {
                // 网络恢复
                NaviMapController.this.reCalculateRoute();
            }
        }
    };
    public boolean voiceQueueCleared = false;
    public boolean voiceSuffixEnabled = false;
    public NaviInfo lastNaviInfo = null;
    public Bitmap laneBitmap = null;
    public int lastLaneKey = -9999;
    public boolean laneVisible = false;
    public AMapLaneInfo laneInfo = null;
    public String laneId = "0";
    public AMapNaviCross naviCross = null;
    public String crossId = "0";
    public Bitmap crossBitmap = null;
    public String locationId = "0";
    public int locationType = 1;
    public AMapNaviLocation lastLocation = null;
    public MainHandler handler = new MainHandler(this);
    public int naviStatusCode = 201;
    public final NaviViewListener naviViewListener = new NaviViewListener() {
        private void resetDisplayMode() {
            // Called through postDelayed from onNaviBackClick, so the display mode is reset only
            // after the new layout params have been applied.
            NaviMapController.getNaviView(NaviMapController.this).setDisplayMode(0);
        }

        // 相对路径按当前页面的 js 路径解析
        public final String resolvePagePath(String path) {
            // A path with no scheme is resolved against the folder of the current page's js path;
            // for example, with jsPath "a/b/page.js" the base is "a/b/". If jsPath has no "/",
            // lastIndexOf gives -1, so the base becomes the empty string.
            String url = PathUtils.preProcessUrl(path);
            String scheme = Uri.parse(url).getScheme();
            String jsPath = NaviMapController.getAjxContext(NaviMapController.this).getJsPath();
            return TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(jsPath)
                    ? PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf("/") + 1), url) : url;
        }

        @Override
        public void onMapTypeChanged(NaviViewOptions.MapTypeEvent event) {
            // Only map types 3 and 6 give mapMode 1 and every other type gives 2. For example,
            // type 3 gives 1, and when the stored mode is already 1 nothing is notified or logged.
            int mapType = ((MapService) ServiceLocator2.get(MapService.class)).getMap().getMapType();
            int mapMode;
            if (mapType != 3 && mapType != 6) {
                mapMode = 2;
            } else {
                mapMode = 1;
            }
            if (NaviMapController.getMapMode(NaviMapController.this) != mapMode) {
                // The mode is stored on the controller before NaviEventCenter and onMapModeChanged
                // are told, so listeners that read it back get the new value.
                NaviMapController.setMapMode(NaviMapController.this, mapMode);
                NaviEventCenter.getInstance().setMapMode(mapMode);
                NaviEventCenter.getInstance().notifyMapMode(mapMode);
                NaviMapController.this.onMapModeChanged(mapMode);
                Map<String, String> eventParams = new ArrayMap<>();
                eventParams.put("action", "onMapTypeChanged");
                eventParams.put("orderId", NaviMapController.this.getOrderId());
                eventParams.put("mapMode", "" + mapMode);
                ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxNaviService", eventParams);
            }
        }

        @Override
        public void onTrackModeChanged(NaviViewOptions.TrackModeEvent event) {
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "sdk.changeTrackMode");
            eventParams.put("type", "" + event);
            eventParams.put("state", NaviPrefsManager.getInstance().getSharedPrefs().getString("caption", ""));
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxNaviService", eventParams);
        }

        @Override
        public boolean onNaviBackClick() {
            // Clears the margins and reapplies the same params object, so the navigation layout is
            // shown without any offset after leaving.
            NaviMapController.this.layoutParams.setMargins(0, 0, 0, 0);
            NaviMapController.getNaviLayout(NaviMapController.this).setLayoutParams(NaviMapController.this.layoutParams);
            // The 10 ms delay runs the display mode reset on a later turn of the message loop,
            // after the layout change above.
            NaviMapController.getNaviLayout(NaviMapController.this).postDelayed(() -> resetDisplayMode(), 10L);
            // The center state is set to 2 before exitNavi runs and before onStopNavi is
            // dispatched.
            NaviEventCenter.getInstance().setState(2);
            NaviMapController.callExitNavi(NaviMapController.this);
            NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
            return true;
        }

        @Override
        public void onNaviViewShowMode(int mode) {
            // The JS show-mode callback is optional; when it is absent, only the native handling
            // below takes place.
            if (NaviMapController.getShowModeCallback(NaviMapController.this) != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("orderId", NaviMapController.this.getOrderId());
                    object.put("type", 2);
                    object.put("mode", mode);
                    NaviMapController.getShowModeCallback(NaviMapController.this).callback(object.toString());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            // Car following is turned on only the first time mode 1 is reported while the feature
            // is enabled; later mode 1 reports leave the view as it is.
            if (mode == 1 && NaviMapController.this.isFeatureEnabled()
                    && !NaviMapController.isCarFollowing(NaviMapController.this)) {
                NaviMapController.setCarFollowing(NaviMapController.this, true);
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                NaviMapController.getNaviView(NaviMapController.this).getSctxNaviView().setNaviShowMode(1);
            }
            if (NaviMapController.this.projectionEnabled) {
                // The view mode is mapped to a projection message type: 1 gives 9, 2 gives 8, and
                // any other mode gives 7.
                int messageType = mode == 1 ? 9 : mode == 2 ? 8 : 7;
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", messageType);
                    JSONObject data = new JSONObject();
                    data.put("value", "1");
                    object.put("data", data);
                    ProjectionManager.getInstance().sendMessage(object.toString());
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
            Map<String, String> eventParams = new ArrayMap<>();
            eventParams.put("action", "onNaviViewShowMode");
            eventParams.put("type", "" + mode);
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxNaviService", eventParams);
        }

        @Override
        public void onOverviewButtonClick() {
            NaviMapController.setCarFollowing(NaviMapController.this, false);
            NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
            NaviMapController.getNaviView(NaviMapController.this)
                    .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
        }

        @Override
        public void onViewModeChange(int code, int naviModule) {
            // The shared handler runs first for every result code, including errors.
            NaviMapController.handleViewModeChange(NaviMapController.this, code, naviModule);
            if (code != 0) {
                // 出错：上报并通知前端
                Map<String, String> eventParams = new ArrayMap<>();
                eventParams.put("action", "onViewModeChange");
                eventParams.put("orderId", NaviMapController.this.getOrderId());
                eventParams.put("code", "" + code);
                eventParams.put("naviModule", "" + naviModule);
                ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxNaviService", eventParams);
                NaviEventCenter.getInstance().dispatchEvent("onNaviError", null);
                try {
                    JSONObject object = new JSONObject();
                    // naviModule 1 is reported as "sctx" and every other module as "navi".
                    object.put("fromType", naviModule == 1 ? "sctx" : "navi");
                    object.put("code", "" + code);
                    object.put("msg", "");
                    ((JsBridge) ServiceLocator2.get(JsBridge.class)).reportError("sctxStateError", object);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // On an error the method returns here, so naviState, the status code and the
                // running flag all keep their previous values.
                return;
            }
            // A result for module 1 means navigation started: the view options are reapplied with
            // the current order id, and the view is put into show mode 1.
            if (naviModule == 1) {
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                NaviMapController.getNaviView(NaviMapController.this).getSctxNaviView().setNaviShowMode(1);
                NaviMapController controller = NaviMapController.this;
                // naviState is set to 1 before the status update and the events below, so anything
                // they trigger sees the running state.
                controller.naviState = 1;
                NaviMapController.setWaitingStart(controller, false);
                NaviMapController.updateNaviStatus(NaviMapController.this, 1);
                // With no pending page JSON the normal onStartNavi event is sent; otherwise the
                // page named by that JSON is opened and the running flag carries its resolved URL.
                if (NaviMapController.getPendingPageJson(NaviMapController.this) == null) {
                    NaviEventCenter.getInstance().dispatchEvent("onStartNavi", null);
                    NaviEventCenter.getInstance().setNaviRunning(true, "");
                } else {
                    try {
                        // The center state is reset to 0 before the pending page opens.
                        NaviEventCenter.getInstance().setState(0);
                        JSONObject object = new JSONObject(NaviMapController.getPendingPageJson(NaviMapController.this));
                        String path = object.optString("path");
                        String param = object.optString("param");
                        String pageUrl = resolvePagePath(path);
                        NaviEventCenter.getInstance().setNaviRunning(true, pageUrl);
                        // The param string is passed through as jsData unchanged; if the JSON
                        // cannot be parsed, no page is opened and the running flag is not set.
                        openPage(pageUrl, param);
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Projection message type 1 reports that navigation started; the stop branch below
                // sends type 2.
                if (NaviMapController.this.projectionEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        object.put("data", data);
                        ProjectionManager.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
            } else {
                // A result for another module while a switch to type 1 is still pending is treated
                // as a retry point: the pending flag is cleared and the switch is tried again
                // instead of stopping navigation.
                if (NaviMapController.isSwitchPending(NaviMapController.this)
                        && NaviMapController.getPendingSwitchType(NaviMapController.this) == 1) {
                    NaviMapController.setSwitchPending(NaviMapController.this, false);
                    NaviMapController.retrySwitch(NaviMapController.this, 1);
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("actionCode", "111108002");
                    ((JsBridge) ServiceLocator2.get(JsBridge.class)).logAction("sctxNaviService", object.toString());
                } catch (Exception e) {}
                NaviMapController.getViewOptions(NaviMapController.this).setOrderId(NaviMapController.this.getOrderId());
                // The order id and view mode 12 are set on the shared options before they are
                // applied to the view.
                NaviMapController.getViewOptions(NaviMapController.this).setViewMode(12);
                NaviMapController.getNaviView(NaviMapController.this)
                        .applyViewOptions(NaviMapController.getViewOptions(NaviMapController.this));
                // naviState is set back to 0 before onStopNavi is dispatched and before the status
                // is updated to 0.
                NaviMapController.this.naviState = 0;
                NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
                NaviMapController.updateNaviStatus(NaviMapController.this, 0);
                NaviEventCenter.getInstance().setNaviRunning(false, null);
                if (NaviMapController.this.projectionEnabled) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 2);
                        JSONObject data = new JSONObject();
                        data.put("value", "1");
                        object.put("data", data);
                        ProjectionManager.getInstance().sendMessage(object.toString());
                    } catch (JSONException e) {
                        ErrorLogger.log(e);
                    }
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("actionCode", "111106002");
                    ((JsBridge) ServiceLocator2.get(JsBridge.class)).logAction("sctxNaviService", object.toString());
                } catch (Exception e) {}
                // The traffic callback receives 1 when the map shows traffic and 0 when it does
                // not, so the front end can restore its traffic toggle.
                if (NaviEventCenter.getInstance().getTrafficCallback() != null) {
                    NaviEventCenter.getInstance().getTrafficCallback()
                            .callback(NaviMapController.getNaviView(NaviMapController.this).getMap().isTrafficEnabled() ? 1 : 0);
                }
            }
        }

        public final void openPage(String url, Object jsData) {
            // The page opens only when there is a top page and the root view is an AmapAjxView;
            // otherwise nothing happens and the call fails silently.
            PageContext topPage = PageStack.getTopPage();
            AjxView rootView = NaviMapController.getAjxContext(NaviMapController.this).getDomTree().getRootView();
            if (topPage != null && rootView instanceof AmapAjxView) {
                PageBundle bundle = new PageBundle();
                bundle.putString("url", url);
                bundle.putObject("jsData", jsData);
                bundle.putObject("resultExecutor", ((AmapAjxView) rootView).getAjxFragmentResultExecutor());
                // Started for a result with request code 99, and the root view's result executor
                // is placed in the bundle for it.
                PageLauncher.startPageForResult(topPage, Ajx3Page.class, bundle, 99);
            }
        }

        @Override
        public void onNaviSettingClick() {}

        @Override
        public void onSCTXNaviViewLoaded() {}
    };
    public int lastIconKey = -9999;
    public Bitmap iconBitmap = null;

    /**
     * The super call passes true, and navigation starts right away using the current
     * isSupportDrive result, so the fields set in the initializers above already exist when
     * startNavi runs.
     */
    public NaviMapController(IAjxContext context, AMap map, NaviSettings naviSettings, RelativeLayout layout, String s) {
        super(context, map, true, s);
        startNavi(context, naviSettings, layout, isSupportDrive());
    }

    private void setDisplayModeDefault() {
        naviView.setDisplayMode(0);
    }

    private void setDisplayModeAlternate() {
        naviView.setDisplayMode(1);
    }

    // 每个订单只播报一次开始导航语音
    private void playStartNaviVoice() {
        // Nothing happens unless the current order has a voice info entry and has not been marked
        // yet. After a successful pass the order is marked, so a second call for the same order
        // does nothing.
        String soundId = "";
        boolean voiceIdSupported = NaviConfigs.isVoiceIdSupported();
        String orderId = getOrderId();
        if (!startVoiceOrders.containsKey(orderId) && startVoiceInfos.containsKey(orderId)) {
            // Once any order has played its start voice, later orders are only marked as handled
            // and no sound is played.
            if (!startVoicePlayed) {
                String voiceInfo = startVoiceInfos.get(orderId);
                // An empty info entry returns before the order is marked, so a later call can
                // still play it.
                if (TextUtils.isEmpty(voiceInfo)) {
                    return;
                }
                // The voice queue is cleared before the start voice so it is not queued behind
                // older prompts.
                voiceQueueCleared = true;
                ((VoiceService) ServiceLocator2.get(VoiceService.class)).clear();
                String soundStr = "";
                try {
                    // If the JSON cannot be parsed, soundStr stays empty, the suffix step is
                    // skipped, and the empty string is what gets passed to play.
                    JSONObject object = new JSONObject(voiceInfo);
                    soundStr = object.optString("soundStr");
                    soundId = object.optString("soundId");
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // The suffix is added only when all of these hold: voice mode 1, the suffix flag
                // is on, the driver auto-navi value is the string "true", and orderStatus is not
                // 3.
                if (!TextUtils.isEmpty(soundStr) && NaviPrefsManager.getInstance().getVoiceMode() == 1 && voiceSuffixEnabled
                        && TextUtils.equals(getDriverAutoNavi(), "true") && 3 != orderStatus) {
                    if (soundStr.startsWith("\u5f00\u59cb\u5bfc\u822a")) {
                        // For the first two known prefixes, the text is kept up to and including
                        // the first occurrence of the prefix's last character, then a comma, the
                        // configured suffix and the text from index 4 onward follow; any other
                        // text simply gets the suffix on its end.
                        soundStr = soundStr.substring(0, soundStr.indexOf("\u822a") + 1) + "," + NaviPrefsManager.getInstance().getVoiceSuffix()
                                + soundStr.substring(4);
                    } else if (soundStr.startsWith("\u51c6\u5907\u51fa\u53d1")) {
                        soundStr = soundStr.substring(0, soundStr.indexOf("\u53d1") + 1) + "," + NaviPrefsManager.getInstance().getVoiceSuffix()
                                + soundStr.substring(4);
                    } else {
                        soundStr = soundStr + NaviPrefsManager.getInstance().getVoiceSuffix();
                    }
                }
                // Recorded as requested before the play call and as played after it.
                startVoiceRequested = true;
                // The id-aware play call is used only when the configs report voice id support;
                // otherwise only the text is sent.
                if (voiceIdSupported) {
                    ((VoiceService) ServiceLocator2.get(VoiceService.class)).playWithId(soundStr, soundId);
                } else {
                    ((VoiceService) ServiceLocator2.get(VoiceService.class)).play(soundStr);
                }
                startVoicePlayed = true;
            }
            // The order is marked even when the voice was skipped because one had already played.
            startVoiceOrders.put(orderId, "\u5f00\u59cb\u5bfc\u822a");
        }
    }

    /**
     * Uploads the current navigation path only if the given order id and state still match the
     * controller, so a request made for an earlier order or state is dropped. Nothing is sent when
     * there is no navi service or buildRouteJson returns null.
     */
    private void uploadNaviRoute(String orderId, int orderState, int refreshCode) {
        if (getOrderId().equals(orderId) && getOrderState() == orderState) {
            IAMapNaviService naviService = this.naviService;
            if (naviService != null) {
                JSONObject routeJson = buildRouteJson(naviService.getNaviPath(), refreshCode);
                if (routeJson != null) {
                    try {
                        // The upload result arrives later through the callback. recordRouteSent
                        // runs right after dispatch, without waiting for that result.
                        RouteUploader.upload("open_sdk_route", "navipath", routeJson, new UploadCallback() {
                            public JSONObject uploadedRoute;

                            {
                                // The instance initializer copies the route JSON into a field so
                                // the callback can log the exact route that was sent.
                                uploadedRoute = routeJson;
                            }

                            @Override
                            public void onResult(int code, String response, String message) {
                                NaviMapController controller = NaviMapController.this;
                                boolean success = true;
                                // Idle is restored and the counter is bumped first, for every
                                // result code, so the next upload is not blocked by a failed one.
                                NaviMapController.setRouteUploadIdle(controller, true);
                                NaviMapController.incrementRouteUploadCount(NaviMapController.this);
                                // A non-200 code is only logged together with the route, and
                                // onRouteUploaded is not called for it.
                                if (code != 200) {
                                    Map<String, String> eventParams = new ArrayMap<>();
                                    eventParams.put("action", "uploadRouteFail");
                                    eventParams.put("routePath", uploadedRoute.toString());
                                    ((JsBridge) ServiceLocator2.get(JsBridge.class)).logEvent("sctxNavi", eventParams);
                                } else {
                                    try {
                                        // With HTTP 200, success is false only when the body is
                                        // not empty and its code field is not 1. An empty body
                                        // counts as success, and a parse error is logged while
                                        // success stays true.
                                        if (!TextUtils.isEmpty(response) && new JSONObject(response).getInt("code") != 1) {
                                            success = false;
                                        }
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                    NaviMapController.onRouteUploaded(NaviMapController.this, success, response, uploadedRoute);
                                }
                            }
                        });
                        recordRouteSent();
                    } catch (Exception e) {
                        // Any exception thrown while starting the upload goes to reportRouteError,
                        // and recordRouteSent is skipped.
                        reportRouteError(e);
                    }
                }
            }
        }
    }

    /**
     * Post-increment returns the old value: with the count at 1 this returns 1 and leaves 2 in the
     * field.
     */
    public static int incrementRouteUploadCount(NaviMapController controller) {
        return controller.routeUploadCount++;
    }

    public static boolean isDestroyed(NaviMapController controller) {
        return controller.destroyed;
    }

    public static JsFunctionCallback getJsCallback(NaviMapController controller) {
        return controller.jsCallback;
    }

    /**
     * Stores the user's answer under the agree_navi_declare key in the agree_navi_declare_info
     * store; apply() saves it without blocking the caller.
     */
    public static void setAgreeNaviDeclare(boolean agree) {
        ((PrefsService) ServiceLocator2.get(PrefsService.class)).get("agree_navi_declare_info").edit().putBoolean("agree_navi_declare", agree).apply();
    }

    public static int getPendingState(NaviMapController controller) {
        return controller.pendingState;
    }

    public static CrossOverlay getCrossOverlay(NaviMapController controller) {
        return controller.crossOverlay;
    }

    public static JsFunctionCallback getAuxCallback(NaviMapController controller) {
        return controller.auxCallback;
    }

    public static boolean isModeSwitched(NaviMapController controller) {
        return controller.modeSwitched;
    }

    public static boolean isWaitingRoute(NaviMapController controller) {
        return controller.waitingRoute;
    }

    /**
     * Returns the value it was given, so the call can be used inside an expression.
     */
    public static boolean setWaitingRoute(NaviMapController controller, boolean waitingRoute) {
        controller.waitingRoute = waitingRoute;
        return waitingRoute;
    }

    public static boolean isNaviReady(NaviMapController controller) {
        return controller.naviReady;
    }

    /**
     * Lets the anonymous listeners call exitNavi on the outer controller through a static helper.
     */
    public static void callExitNavi(NaviMapController controller) {
        controller.exitNavi();
    }

    /**
     * Like setWaitingRoute, this returns the stored value so it can be used inside an expression.
     */
    public static long setLastTimestamp(NaviMapController controller, long lastTimestamp) {
        controller.lastTimestamp = lastTimestamp;
        return lastTimestamp;
    }
}
