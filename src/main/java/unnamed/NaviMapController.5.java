/*
 * Builds and runs a driving navigation screen for one order on the AMap navigation SDK, reporting
 * its events to the JS side through bridge singletons. startNavi must run first: it creates
 * naviConfig, guideLayoutParams, mapController and the listeners, and stores the view that
 * applyDefaultNavi, isViewReady and the route helpers later use. Route endpoints are cached in
 * startPoint and endPoint and handed on through createOrder. applyDefaultNavi then reads stored
 * preferences to switch the view into guidance. sendNaviPath and calcWalkRoute add route data
 * later, and the boolean predicates at the end gate behaviour from order type, order state and
 * parallel-road mode.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.TravelStrategy;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.SCTXTestConfig;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.base.ae.gmap.gloverlay.AVectorCrossAttr;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OrderNaviModel and reads many of its fields directly (overlayOptions, nativeContext,
 * orderId, displayMode, the anchors and icons), so those must be filled before startNavi runs.
 */
public class NaviMapController extends OrderNaviModel {

    /** 导航配置 */
    public NaviMapConfig naviConfig;

    /** 导航服务 */
    public IAMapNaviService naviService;

    /** 不参与处理的订单状态列表 */
    public List<Integer> excludedTypes;

    /** 地图覆盖物控制器（路线绘制、Marker 管理等） */
    public MapController mapController;

    /** 地图容器 */
    public RelativeLayout mapContainer;

    /**
     * Created in startNavi as a 60 dp square and only positioned later in applyDefaultNavi, so
     * applyDefaultNavi needs startNavi to have run.
     */
    public RelativeLayout.LayoutParams guideLayoutParams;

    public IAjxContext ajxContext;

    /** 途经点 */
    public List<WayPointInfo> wayPoints;

    /** 导航事件监听 */
    public NaviEventListener naviListener;

    /** 导航视图 */
    public NaviSettings naviView;

    /** 当前缓存的起点坐标 */
    public LatLng startPoint = null;

    /** 当前缓存的终点坐标 */
    public LatLng endPoint = null;

    /** 平行路监听 */
    public ParallelRoadListener parallelRoadListener = null;

    /** 平行路状态模式，1 或 3 时回调平行路状态 */
    public int parallelRoadMode = 0;

    /**
     * Set in applyDefaultNavi: true only when the stored "playsound" preference is "3".
     */
    public boolean isGuideShown2 = false;

    /** 步行路线计算参数 */
    public int walkRouteMode = 3;

    /** 为 true 时延迟切换导航模式 */
    public boolean isLaneShown = false;

    /** 路口放大图属性 */
    public AVectorCrossAttr arrowAttr = new AVectorCrossAttr();

    /** 屏幕尺寸 */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /** 用于获取屏幕尺寸 */
    public WindowManager windowManager = (WindowManager) nativeContext.getSystemService("window");

    /**
     * Loaded from NaviSettings2.getOrderIdValue() during startNavi; it starts at 0 until then.
     */
    public AtomicInteger orderId2 = new AtomicInteger(0);

    /**
     * Installed on the map controller only when startNavi is not called from the input page.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override public View getInfoWindow(Marker marker) { return null; }
        @Override public View getInfoContents(Marker marker) { return null; }
    };

    /**
     * startNavi resets this to false on every start.
     */
    public boolean initialized = false;

    public String currentStatus = "0";

    /** 主线程消息处理器 */
    public MainHandler handler = new MainHandler(this);

    public int cachedIndex = -9999;

    /**
     * 启动驾驶导航。
     *
     * @param ajxContext     Ajx 上下文
     * @param naviView       导航视图
     * @param mapContainer   地图容器
     * @param fromInputPage  为 true 时不设置视图监听、InfoWindow 和地图边距
     */
    public final void startNavi(IAjxContext ajxContext, NaviSettings naviView, RelativeLayout mapContainer,
                                boolean fromInputPage) {
        // Cross-arrow attributes are set up only while the guide is shown. The area is full screen
        // width by 6/11 of it, in integer math: width 1080 gives 1080 * 6 / 11 = 589 px high.
        if (isGuideShown) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            arrowAttr.stAreaRect = new Rect(0, 0, screenWidth, screenWidth * 6 / 11);
            arrowAttr.stAreaColor = Color.argb(217, 95, 95, 95);
            arrowAttr.fArrowBorderWidth = DimensionUtils.dipToPixel(nativeContext, 22.0F);
            arrowAttr.stArrowBorderColor = Color.argb(0, 0, 50, 20);
            arrowAttr.fArrowLineWidth = DimensionUtils.dipToPixel(nativeContext, 18.0F);
            arrowAttr.stArrowLineColor = Color.argb(255, 255, 253, 65);
            arrowAttr.dayMode = true;
        }
        // Registers this controller and hands the view and overlay options to the shared bridge
        // before any view listener or navigation listener is attached.
        NativeJsBridge.getInstance().register(this);
        NativeJsBridge.getInstance().setNaviView(naviView);
        NativeJsBridge.getInstance().setOverlayOptions(overlayOptions);
        boolean isGuideAnimationEnabled = NaviSettings2.isGuideAnimationEnabled();
        naviView.getDriveGuideNaviAnimation().setDriveGuideNaviAnimation(isGuideAnimationEnabled);

        this.naviView = naviView;
        this.ajxContext = ajxContext;
        this.mapContainer = mapContainer;

        // A fresh config each start, with animation off and view mode 12. applyDefaultNavi later
        // overwrites these values from preferences.
        naviConfig = new NaviMapConfig();
        naviConfig.setNaviAnimation(false);
        naviConfig.setViewMode(12);
        naviConfig.setOverlayOptions(overlayOptions);
        if (!fromInputPage) {
            this.naviView.setNaviViewListener(naviViewListener);
        }

        guideLayoutParams = new RelativeLayout.LayoutParams(
                DimensionHelper.dipToPx(nativeContext, 60),
                DimensionHelper.dipToPx(nativeContext, 60));

        initialized = false;
        // Reads the stored "pre" value, which defaults to -1. Outside the "publish" environment,
        // any value other than -1 becomes the SCTX test mode. Otherwise test mode 1 is used
        // together with the app's test key.
        SharedPreferences preferences = ((CacheFactory) ServiceLocator2.getService(CacheFactory.class))
                .get(CacheKey.sdk_chenge_address.toString());
        int preValue = Integer.parseInt(preferences.getString("pre", "-1"));
        Integer.parseInt(preferences.getString("test", "-1"));
        if (!"publish".equals(AppConfig.getEnvironment())) {
            if (preValue != -1) {
                SCTXTestConfig.setTestEnable(true, preValue);
            } else {
                SCTXTestConfig.setTestEnable(true, 1);
                SCTXTestConfig.setTestKey(AppConfig.getTestKey());
            }
        }
        SCTXConfig.setKeepAliveEnable(NaviSettings2.isKeepAliveEnabled());
        mapController = new MapController(naviView, nativeContext, overlayOptions, fromInputPage);

        mapController.setOrderState(passengersWayMode == 1);
        mapController.setCarIcon(carIcon);
        mapController.setCarLocationVisible(true);
        mapController.setSelectRouteListener(selectRouteListener);
        // displayMode 1 gives car icon type 1 and a visible end point. Any other value gives type
        // 2 and hides the end point.
        int carIconType = displayMode == 1 ? 1 : 2;
        mapController.setCarIconType(carIconType);
        boolean endPointVisible = displayMode == 1;
        mapController.setEndPointVisible(endPointVisible);
        mapController.setEndPointIcon(endIcon);
        mapController.setRouteOption(NaviSettings2.getRouteOption());
        int naviModeValue = NaviSettings2.getNaviMode();
        orderId2.set(NaviSettings2.getOrderIdValue());
        // The stored navi mode is kept only when it is 1 and multipleRouteNaviMode is on. Every
        // other combination falls back to mode 0, e.g. stored 1 with multiple routes off gives 0.
        if (naviModeValue == 1 && multipleRouteNaviMode) {
        } else {
            naviModeValue = 0;
        }

        mapController.setDefaultRouteMode(naviModeValue);
        setPageModeNavi();
        mapController.setRouteSource(routeSource);
        // With an order end, the endpoints are set through setRouteEndpointsAlt, where orderEnd
        // takes priority over endPoint2. Without one, endPoint2 is the end. Both paths end in
        // createOrder.
        if (orderEnd != null) {
            setRouteEndpointsAlt(orderProperty2, orderStart, orderEnd, endPoint2);
        } else {
            setRouteEndpoints(orderProperty2, orderStart, endPoint2);
        }

        // refreshInterval is multiplied by 1000 before being handed to the controller, e.g. 5
        // becomes 5000. A value of zero or below leaves the controller's own interval in place.
        if (refreshInterval > 0) {
            int refreshRate = refreshInterval * 1000;
            mapController.setRefreshInterval(refreshRate);
        }
        mapController.setDriverRouteCallback(driverRouteCallback);
        mapController.setRouteIntersectionListener(routeIntersectionListener);
        if (!fromInputPage) {
            mapController.setInfoWindowAdapter(infoWindowAdapter);
        }

        naviService = SCTXServiceManager.getService(IAMapNaviService.class);
        // Audio is switched on only when isNotExcludedFlag is false.
        if (!isNotExcludedFlag) {
            NaviAudioManager manager = NaviAudioManager.getInstance();
            manager.setEnabled(true);
        }
        // Null statuses are ignored. The flags go to the navi callback only in road mode 1 or 3,
        // to the bridge as message type 13 only while the guide is shown, and always to
        // "sctxModule" as strings.
        parallelRoadListener = new ParallelRoadListener() {
            @Override
            public void notifyParallelRoad(AMapNaviParallelRoadStatus status) {
                if (status == null) {
                    return;
                }

                int flag = status.getmParallelRoadStatusFlag();
                int hwflag = status.getmElevatedRoadStatusFlag();

                if (getNaviCallback(NaviMapController.this) != null && isRoadModeActive()) {
                    getNaviCallback(NaviMapController.this).callback(flag, hwflag);
                }

                if (isGuideShown) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("type", 13);
                        JSONObject data = new JSONObject();
                        data.put("flag", flag);
                        data.put("hwflag", hwflag);
                        result.put("data", data);
                        NativeJsBridge.getInstance().sendMessage(result.toString());
                    } catch (JSONException e) {
                        ErrorLogger.logError(e);
                    }
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "updateParallelRoadFlag_callBack");
                    json.put("orderId", NaviMapController.this.getOrderId());
                    json.put("flag", flag + "");
                    json.put("hwflag", hwflag + "");
                    ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxModule", json.toString());
                } catch (Exception e) {
                }

            }
        };
        // The listener is added on every startNavi call, and no matching removal appears in this
        // class.
        naviService.addParallelRoadListener(parallelRoadListener);

        // 移除同一订单上一个控制器注册的导航监听
        try {
            // Looks up the controller previously registered for this order and detaches its
            // navigation listener, so that both it and the new one below do not receive the same
            // events. A listener of another type fails the cast; that exception is caught and
            // logged.
            NaviMapController controller = (NaviMapController) OrderStateManager.getInstance().getListener(orderId);
            if (controller != null) {
                naviService.removeAMapNaviListener(controller.naviListener);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        // The new listener wraps naviListener3 and is registered after the old one is removed. The
        // order status is applied only once it is registered.
        naviListener = new NaviEventListener(naviListener3);
        naviService.addAMapNaviListener(naviListener);
        applyOrderStatus(orderStatus);
        // Map padding is applied only outside the input page, matching the view listener and the
        // info window adapter.
        if (!fromInputPage) {
            setMapPadding(paddingLeft, paddingTop, paddingRight, this.paddingBottom);
        }
        ((NetworkBridge) ServiceLocator2.getService(NetworkBridge.class)).registerObserver(networkListener);
        // When waypoints exist, the controller draws them and the overlay's own waypoints are
        // hidden so they are not shown twice. Null or empty lists leave the overlay unchanged.
        if (wayPoints != null && wayPoints.size() > 0) {
            mapController.setWayPoints(wayPoints);
            overlayOptions.setWayPointVisible(false);
        }
        // Markers are made non-clickable and layered by getRouteTypeCode, so the car and the
        // start/end pairs get their own z-order. In multiple-route mode the start and end markers
        // are hidden.
        if (mapController.getCarMarker() != null) {
            ((Marker) mapController.getCarMarker()).setClickable(false);
            ((Marker) mapController.getCarMarker()).setZIndex(getRouteTypeCode("car"));
        }
        if (mapController.getStartMarker() != null) {
            mapController.getStartMarker().setClickable(false);
            mapController.getStartMarker().setZIndex(getRouteTypeCode("startEnd"));
            mapController.getStartMarker().setAnchor((float) pickUpAnchorX, (float) pickUpAnchorY);
            if (multipleRouteNaviMode) {
                mapController.getStartMarker().setVisible(false);
            }
        }
        if (mapController.getEndMarker() != null) {
            mapController.getEndMarker().setClickable(false);
            mapController.getEndMarker().setZIndex(getRouteTypeCode("startEnd"));
            mapController.getEndMarker().setAnchor((float) endAnchorX, (float) endAnchorY);
            if (multipleRouteNaviMode) {
                mapController.getEndMarker().setVisible(false);
            }
        }
        // Draws the parking-to-pick-up route only when a parking location was supplied.
        if (parkingLatLng != null) {
            drawRoute(parkingLatLng, pickUpLatLng, endPointInfo);
        }

        // Mode 0 here is the value isViewReady checks for.
        this.naviView.setNaviConfig(naviConfig);
        this.naviView.setNaviMode(0);
    }

    /**
     * 提交导航路径请求。
     *
     * @param naviData     请求数据
     * @param isSimulation 为 true 时先按订单缓存请求数据
     */
    public final void sendNaviPath(JSONObject naviData, boolean isSimulation) {
        // When isSimulation is true, the request body is cached before sending, under a key of
        // order id and state, e.g. order "A1" in state 2 gives "A1##2". The callback receives the
        // same data and flag.
        if (isSimulation) {
            String cacheKey = getOrderId() + "##" + getOrderState();
            NaviPrefsManager.getInstance().saveNaviPath(cacheKey, naviData.toString());
        }
        NetworkRequest.requestNaviPath("open_sdk_route", "navipath", naviData,
                new NavipathCallback(this, naviData, isSimulation));

    }

    /**
     * Null points keep the previously cached start or end. The order property is always replaced,
     * and createOrder runs on every call.
     */
    public void setRouteEndpoints(OrderProperty property, LatLng point1, LatLng point2) {
        if (point1 != null) {
            startPoint = point1;
        }
        if (point2 != null) {
            endPoint = point2;
        }
        orderProperty2 = property;
        createOrder();
    }

    /**
     * Requests a single-strategy route in walkRouteMode between the two points. On success it
     * draws it as a textured polyline plus an end marker anchored at its bottom centre, and
     * records both in NaviRouteHelper2.markers so they can be cleared together. A null group, main
     * path or coordinate list returns without drawing or logging.
     */
    public final void calcWalkRoute(@NonNull final LatLng endPoint, @NonNull final LatLng finalEndPoint, @Nullable BitmapDescriptor endIcon) {
        NaviRouteHelper2.calcIndependentRoute(endPoint, finalEndPoint, null, TravelStrategy.SINGLE.getValue(), walkRouteMode, new AMapNaviIndependentRouteListener() {
            @Override
            public void onIndependentCalculateSuccess(AMapNaviPathGroup group) {
                if (group == null) {
                    return;
                }
                AMapNaviPath naviPath = group.getMainPath();
                if (naviPath == null) {
                    return;
                }
                List<NaviLatLng> coordList = naviPath.getCoordList();
                if (coordList == null) {
                    return;
                }
                List<LatLng> linePoints = new ArrayList<>();
                // Converts every SDK coordinate to a map LatLng, keeping the order, because the
                // polyline helper takes map coordinates.
                for (NaviLatLng naviLatLng : coordList) {
                    linePoints.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                }
                BitmapDescriptor walkIcon = BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_walk);
                Polyline polyline = NaviRouteHelper2.addPolyline(NaviMapController.this.map, linePoints, walkIcon, 0, 30);
                Marker marker = NaviRouteHelper2.addMarker(NaviMapController.this.map, 0.5F, 1.0F, finalEndPoint, endIcon);
                if (marker != null) {
                    NaviRouteHelper2.markers.add(marker);
                }
                if (polyline != null) {
                    NaviRouteHelper2.markers.add(polyline);
                }
                ((LogReporter) ServiceLocator2.getService(LogReporter.class)).logEvent("sctxIndependentCalculateSucc", "walkSucc", "0", "");
            }

            @Override
            public void onIndependentCalculateFail(AMapCalcRouteResult amapCalcRouteResult) {
                // Clears the drawn routes before logging. A null result is logged with code "-1"
                // and an empty detail.
                NaviRouteHelper2.clearRoutes();
                String errorCode = amapCalcRouteResult != null ? amapCalcRouteResult.getErrorCode() + "" : "-1";
                String errorDetail = amapCalcRouteResult != null ? amapCalcRouteResult.getErrorDetail() : "";
                ((LogReporter) ServiceLocator2.getService(LogReporter.class)).logEvent("sctxIndependentCalculateFail", "walkFail", errorCode, errorDetail);
            }

            @Override
            public void onIndependentCalculateInvoke(int i) {
            }
        });
    }

    /**
     * toPoint is preferred over finalPoint for the end. If both are null, the cached end point
     * stays as it was.
     */
    public void setRouteEndpointsAlt(OrderProperty orderProperty, LatLng fromPoint, LatLng toPoint, LatLng finalPoint) {
        if (fromPoint != null) {
            startPoint = fromPoint;
        }
        if (toPoint != null) {
            endPoint = toPoint;
        } else if (finalPoint != null) {
            endPoint = finalPoint;
        }
        orderProperty2 = orderProperty;
        createOrder();
    }

    /**
     * navMode 0 also posts the refresh task. With the guide shown, animation is turned off and
     * type 1 is reported to JS; otherwise animation is on and type 0 is reported.
     */
    public final void applyDefaultNavi(int navMode) {
        if (navMode == 0) {
            postRefreshTask();
        }
        naviView.showStartPage();
        int modeType;
        if (isGuideShown) {
            naviConfig.setNaviAnimation(false);
            modeType = 1;
        } else {
            naviConfig.setNaviAnimation(true);
            modeType = 0;
        }
        naviConfig.setShowTraffic(true);
        naviConfig.setShowCompass(false);
        // Only "3" turns isGuideShown2 on, and it also clears the session cache. "1", "2", an
        // empty value and unknown values all leave it off.
        String playSound = NaviPrefsManager.getInstance().getPrefs().getString("playsound", "");
        if ("1".equals(playSound)) {
            isGuideShown2 = false;
        } else if ("2".equals(playSound)) {
            isGuideShown2 = false;
        } else if ("3".equals(playSound)) {
            isGuideShown2 = true;
            ((NaviSessionCache) ServiceLocator2.getService(NaviSessionCache.class)).clear();
        } else {
            isGuideShown2 = false;
        }

        // Caption "2" selects caption mode 1. Every other value, including a missing preference,
        // selects 0.
        String caption = NaviPrefsManager.getInstance().getPrefs().getString("caption", "");
        if ("1".equals(caption)) {
            naviConfig.setCaptionMode(0);
        } else if ("2".equals(caption)) {
            naviConfig.setCaptionMode(1);
        } else {
            naviConfig.setCaptionMode(0);
        }

        // Maps "1", "2" and "3" to view modes 11, 12 and 13. A missing or unknown value falls back
        // to 11, which replaces the 12 set in startNavi.
        String viewMode = NaviPrefsManager.getInstance().getPrefs().getString("viewMode", "");
        if ("1".equals(viewMode)) {
            naviConfig.setViewMode(11);
        } else if ("2".equals(viewMode)) {
            naviConfig.setViewMode(12);
        } else if ("3".equals(viewMode)) {
            naviConfig.setViewMode(13);
        } else {
            naviConfig.setViewMode(11);
        }

        // Auto change is enabled only for the exact string "1".
        naviConfig.setAutoChange("1".equals(NaviPrefsManager.getInstance().getPrefs().getString("autochange", "")));
        // RelativeLayout rule 9 aligns the guide to the parent's left, and rule 3 places it below
        // the middle navigation layout.
        guideLayoutParams.setMargins(25, 24, 0, 0);
        guideLayoutParams.addRule(9);
        guideLayoutParams.addRule(3, R.id.navi_sdk_lbs_navi_middle_layout);
        // The first two margins are 150 units either way. Showing the guide raises the last two
        // from 350 and 200 to 400 and 400.
        if (isGuideShown) {
            overlayOptions.margin(
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(400.0F));
        } else {
            overlayOptions.margin(
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(150.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(350.0F),
                    (int) DimensionUtils.standardUnitToPixelPrecise(200.0F));
        }
        // The overlay options are set again so the new margins reach the view together with the
        // rest of the config.
        naviConfig.setOverlayOptions(overlayOptions);
        naviView.setNaviConfig(naviConfig);
        // When isLaneShown is true, switching into guidance is left to showPendingNavi after 100
        // ms instead of setting mode 1 right away.
        if (isLaneShown) {
            handler.postDelayed(() -> showPendingNavi(), 100L);
        } else {
            naviView.setNaviMode(1);
        }
        Map params = new ArrayMap();
        params.put("action", "showDefaultNavi");
        params.put("type", modeType + "");
        ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendDefaultNavi("SCTXConfig", params);
    }

    /**
     * True only when orderType is exactly 303.
     */
    public final boolean isSpecialState() {
        return orderType == 303;
    }

    /**
     * Gates the parallel-road callback in startNavi: only modes 1 and 3 forward flags, and the
     * default 0 does not.
     */
    public boolean isRoadModeActive() {
        int mode = this.parallelRoadMode;
        return mode == 1 || mode == 3;
    }

    /**
     * A null exclusion list lets every order state through. Otherwise the state is rejected when
     * the list contains it.
     */
    public final boolean isNotExcluded() {
        List<Integer> list = excludedTypes;
        if (list == null) {
            return true;
        }
        return !list.contains(getOrderState());
    }

    /**
     * Delegates to the dispatcher's isStation flag.
     */
    public boolean isFeatureEnabled() {
        return NaviEventDispatcher.getInstance().isStation();
    }

    /**
     * False when no view has been stored yet, and true only while the view reports mode 0.
     */
    public final boolean isViewReady() {
        NaviSettings view = this.naviView;
        return view != null && view.getMode() == 0;
    }
}
