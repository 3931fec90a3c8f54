/*
 * Exposes navigation-view controls to the JS side under the module name diynavi: route
 * recalculation, follow and preview display modes, traffic display, parallel-road switching, zoom,
 * screen anchor and callback registration. Most calls reach the map controller, navigation view
 * and view options through the NaviJsBridge singleton, while traffic and zoom act on the AMap
 * fetched once in the constructor. Changes to view options take effect only when the options
 * object is passed back to the navigation view. Two results are echoed to JS as sctxDiyNavi events
 * through JsBridge, and the two registered JS callbacks are kept in fields so they can be swapped
 * or removed when the module is destroyed.
 */
package com.valdevia.business.sctx;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.SCTXNaviViewOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudConfigService;
import unnamed.ErrorLogger;
import unnamed.MapProvider;
import unnamed.NaviServiceProvider;
import unnamed.NaviJsBridge;
import unnamed.JsBridge;
import unnamed.ServiceLocator2;
import unnamed.NaviMapController;

/**
 *
 * 自定义导航模块
 */
@AjxModule(value = ModuleDiyNavi.MODULE_NAME)
public class ModuleDiyNavi extends AbstractModule {
    public static final String MODULE_NAME = "diynavi";
    private Context mContext;

    /**
     * Cached traffic switch, where 1 means on. It starts at 1 and changes only in
     * setTrafficStatus, so getTrafficStatus returns this value without querying the map.
     */
    public int mTrafficStatus = 1;

    private static final String KEY_IS_OPEN = "isOpen";

    /**
     * Fetched once in the constructor; the traffic and zoom calls return early when it is null.
     */
    private final AMap mSdkMap;

    /**
     * In the zoom methods, a current zoom at or above maxZoom, or at or below minZoom, forces the
     * target to that bound.
     */
    public float maxZoom = 18.0f;
    public float minZoom = 8.0f;
    /**
     * Route types passed to reCalculateRoute: SEND_DRIVING once the order state reaches 55000,
     * ACCEPT_DRIVING below it.
     */
    private static final int SEND_DRIVING = 10;
    private static final int ACCEPT_DRIVING = 17;
    /**
     * The currently registered JS callbacks, kept so that a replacement can remove the old one and
     * onModuleDestroy can remove both.
     */
    private JsFunctionCallback mNaviDataCallback;
    private JsFunctionCallback mNaviEventListener;

    public ModuleDiyNavi(IAjxContext ajxContext) {
        super(ajxContext);
        mContext = ajxContext.getNativeContext();
        mSdkMap = ServiceLocator2.getService(MapProvider.class)
            .getAMap();

    }

    /**
     * 是否走高德重算路线
     *
     * @return true为了走SCTX重算路线，false为走自有重算路线
     */
    private static boolean useSCTXRecalculate() {
        // Reads the ajx_cloud_nativeDepend JSON from cloud config. A parsed object without
        // routeRecalUseSCTX counts as 1 and gives true, while any parsing or lookup failure is
        // logged and leaves false.
        boolean useSCTXRecalculate = false;
        try {
            CloudConfigService service = ServiceLocator2
                .getService(CloudConfigService.class);
            String json = service.getString("ajx_cloud_nativeDepend",
                "");
            JSONObject object = new JSONObject(json);
            int recalculateTrigger = object.optInt(
                "routeRecalUseSCTX", 1);
            if (recalculateTrigger == 1) {
                useSCTXRecalculate = true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return useSCTXRecalculate;
    }

    @AjxMethod("refreshNavi")
    public void refreshNavi() {
        NaviMapController controller = NaviJsBridge.getInstance()
            .getMapController();
        // On the SCTX path the controller's onDropOff is called. Otherwise the route type comes
        // from the order state: for example, state 54999 gives ACCEPT_DRIVING (17) and 55000 gives
        // SEND_DRIVING (10).
        if (useSCTXRecalculate()) {
            controller.onDropOff();
        } else {
            //走原始的重算路线
            int orderState = controller.getOrderState();
            //订单状态小于55000时按接驾算路，否则按送驾算路
            if (orderState < 55000) {
                NaviServiceProvider calculateRouteWorker = ServiceLocator2
                    .getService(NaviServiceProvider.class);
                calculateRouteWorker.reCalculateRoute(ACCEPT_DRIVING);
            } else {
                NaviServiceProvider calculateRouteWorker = ServiceLocator2
                    .getService(NaviServiceProvider.class);
                calculateRouteWorker.reCalculateRoute(SEND_DRIVING);
            }
        }
        // 通知js侧已重新算路
        JSONObject jsonObject = new JSONObject();
        // The reCalculateNaviRoute event is sent whichever branch ran, and a JSON failure is only
        // logged.
        try {
            jsonObject.put("action","reCalculateNaviRoute");
            JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
            jsBridge.sendEvent("sctxDiyNavi",jsonObject.toString());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @AjxMethod("continueNavi")
    public void continueNavi() {
        // Does the same as stopPreviewNavi: hides the markers, then sets display mode 1, which
        // setScreenAnchor also uses.
        NaviJsBridge.getInstance()
            .getMapController().setMarkersVisible(false);
        NaviJsBridge
            .getInstance()
            .getNaviSettings().getNaviView()
            .setNaviShowMode(1);
    }

    @AjxMethod("previewNavi")
    public void previewNavi() {
        // 切换到路径预览模式
        SCTXNaviViewOptions options = NaviJsBridge.getInstance().getMapController().getViewOptions();
        SCTXNaviView view = NaviJsBridge.getInstance().getNaviSettings().getNaviView();
        RouteOverlayOptions routeOverlayOptions = NaviJsBridge.getInstance().getRouteOverlayOptions();
        // Route overlay options are reapplied only when options, view and overlay are all present.
        // The markers are hidden and mode 2 is set in every case.
        if (options != null && view != null && routeOverlayOptions != null) {
            options.setRouteOverlayOptions(routeOverlayOptions);
            view.setSCTXNaviViewOptions(options);
        }
        NaviJsBridge
            .getInstance()
            .getMapController()
            .setMarkersVisible(false);
        NaviJsBridge
            .getInstance()
            .getNaviSettings().getNaviView()
            .setNaviShowMode(2);
    }

    @AjxMethod("stopPreviewNavi")
    public void stopPreviewNavi() {
        NaviJsBridge
            .getInstance()
            .getMapController()
            .setMarkersVisible(false);
        NaviJsBridge
            .getInstance()
            .getNaviSettings().getNaviView()
            .setNaviShowMode(1);
    }

    /**
     * 获取路况开关状态
     */
    @AjxMethod(value = "getTrafficStatus", invokeMode = "sync")
    public int getTrafficStatus() {
        return mTrafficStatus;
    }

    /**
     * 设置路况
     */
    @AjxMethod("setTrafficStatus")
    public void setTrafficStatus(String value) {
        // Without a map nothing changes, not even the cached status; an empty value is ignored as
        // well.
        if (mSdkMap == null) {
            return;
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                // A missing isOpen key counts as 1. For example, {"isOpen":0} stores 0 and turns
                // off map traffic, and if options and view exist it also stops drawing the traffic
                // line on the route.
                mTrafficStatus = json.optInt(KEY_IS_OPEN, 1);
                // 1 是打开路况，其他值关闭路况
                mSdkMap.setTrafficEnabled(mTrafficStatus == 1);
                SCTXNaviViewOptions options = NaviJsBridge.getInstance()
                    .getMapController().getViewOptions();
                SCTXNaviView mapView = NaviJsBridge.getInstance()
                    .getNaviSettings().getNaviView();
                if (options != null && mapView != null) {
                    options.setDrawTrafficLine(mTrafficStatus == 1);
                    mapView.setSCTXNaviViewOptions(options);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    @AjxMethod("selectRouteIntersection")
    public void selectRouteIntersection(String value) {
        // The raw value string is forwarded unparsed to the controller's notifyOrderState.
        NaviJsBridge
            .getInstance()
            .getMapController()
            .notifyOrderState(value);
    }

    /**
     * 切换平行路
     */
    @AjxMethod("switchParallelRoad")
    public void switchParallelRoad(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // type is read as a string, defaulting to 0, and parsed to an int for the
                // controller. The same JSON object is then echoed to JS with action
                // notifyParallelRoad added, so the event keeps every field that was sent in.
                String type = jsonObject.optString("type", "0");
                NaviMapController controller = NaviJsBridge.getInstance()
                    .getMapController();
                controller.switchParallel(Integer.parseInt(type));

                jsonObject.put("action", "notifyParallelRoad");
                JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
                jsBridge.sendEvent("sctxDiyNavi", jsonObject.toString());
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * 放大地图
     */
    @AjxMethod("zoomInNavi")
    public void zoomInNavi(String params) {
        if (mSdkMap == null) {
            return;
        }
        // The target is the integer isOpen value, or 0 if the key is missing, unless the current
        // zoom is out of bounds. For example, current 12 with isOpen 15 moves to 15, current 18.5
        // moves to 18, and current 7 moves to 8.
        float currentZoom = mSdkMap.getCameraPosition().zoom;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                int isOpen = jsonObject.optInt(KEY_IS_OPEN, 0);
                float targetZoom = isOpen;
                if (currentZoom >= maxZoom) {
                    targetZoom = maxZoom;
                } else if (currentZoom <= minZoom) {
                    targetZoom = minZoom;
                }
                CameraUpdate updateZoom = CameraUpdateFactory.zoomTo(targetZoom);
                mSdkMap.moveCamera(updateZoom);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * 缩小地图
     */
    @AjxMethod("zoomOutNavi")
    public void zoomOutNavi(String params) {
        if (mSdkMap == null) {
            return;
        }
        // Computes the target exactly as zoomInNavi does, so the resulting zoom level comes from
        // the isOpen value the caller sends.
        float currentZoom = mSdkMap.getCameraPosition().zoom;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                int isOpen = jsonObject.optInt(KEY_IS_OPEN, 0);
                float targetZoom = isOpen;
                if (currentZoom >= maxZoom) {
                    targetZoom = maxZoom;
                } else if (currentZoom <= minZoom) {
                    targetZoom = minZoom;
                }
                CameraUpdate updateZoom = CameraUpdateFactory.zoomTo(targetZoom);
                mSdkMap.moveCamera(updateZoom);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
    }

    @AjxMethod("setNaviDataCallback")
    public void setNaviDataCallback(JsFunctionCallback callback) {
        // A null callback is ignored and the old one stays registered. Otherwise the old one is
        // removed, the new one is stored, and it is removed once more before being added.
        if (callback != null) {
            NaviJsBridge.getInstance().removeNaviDataCallback(mNaviDataCallback);
            mNaviDataCallback = callback;
            NaviJsBridge.getInstance().removeNaviDataCallback(mNaviDataCallback);
            NaviJsBridge.getInstance().addNaviDataCallback(mNaviDataCallback);
        }
    }

    @AjxMethod("setNaviEventListener")
    public void setNaviEventListener(JsFunctionCallback callback) {
        // Applies the same replacement sequence as setNaviDataCallback to the event listener.
        if (callback != null) {
            NaviJsBridge.getInstance().removeNaviEventListener(mNaviEventListener);
            mNaviEventListener = callback;
            NaviJsBridge.getInstance().removeNaviEventListener(callback);
            NaviJsBridge.getInstance().addNaviEventListener(callback);
        }
    }

    @AjxMethod("setMenuClick")
    public void setMenuClick() {

    }

    /**
     * 移动地图中心锚点
     */
    @AjxMethod("setScreenAnchor")
    public void setScreenAnchor(String value) {
        // Empty input or a missing controller returns before any parsing.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        NaviMapController mapController = NaviJsBridge.getInstance().getMapController();
        if (mapController == null) {
            return;
        }
        SCTXNaviViewOptions options = mapController.getViewOptions();
        SCTXNaviView view = NaviJsBridge.getInstance().getNaviSettings().getNaviView();
        try {
            JSONObject obj = new JSONObject(value);
            String xString = obj.optString("x", "0");
            String yString = obj.optString("y", "0");
            float x = Float.parseFloat(xString);
            float y = Float.parseFloat(yString);
            // x and y default to 0, and a zero in either one leaves the anchor unchanged. For
            // example, x 0.5 and y 0.6 centre the map on that point, and then display mode 1 is
            // set again.
            if (x != 0 && y != 0 && options != null && view != null) {
                options.setPointToCenter(x, y);
                view.setSCTXNaviViewOptions(options);
                // 修改地图显示中心点后，重新设置导航显示模式
                NaviJsBridge.getInstance().getNaviSettings().getNaviView().setNaviShowMode(1);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onModuleDestroy() {
        super.onModuleDestroy();
        // Removes whichever callbacks were last stored; fields that were never set are passed as
        // null.
        NaviJsBridge.getInstance().removeNaviDataCallback(mNaviDataCallback);
        NaviJsBridge.getInstance().removeNaviEventListener(mNaviEventListener);
    }
}
