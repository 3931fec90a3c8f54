/*
 * Bridges ride-hailing navigation between AJX JavaScript pages and native code, under the module
 * name "sctx". Most methods forward to the NaviSession held in mOnOrderStateChangeListener, which
 * initOrder installs through setOrderStateChangeListener; until then those calls do nothing. Walk
 * navigation goes to the WalkNaviManager singleton, while mode, map-mode and common listeners are
 * registered with NaviEventCenter one at a time and removed in onModuleDestroy. The
 * isNotNeedShowProtocol flag is set through the callback handed to the session in startNavi and is
 * read by isInNavi and stopNavi. Several calls also send a JSON event over JsBridge describing the
 * action.
 */
package com.valdevia.business.sctx;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.global.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertHelper;
import unnamed.AppInfoUtils;
import unnamed.CalcNaviHelper;
import unnamed.JsBridge;
import unnamed.LocationConfig;
import unnamed.ErrorLogger;
import unnamed.MapProvider;
import unnamed.NaviAudioManager;
import unnamed.NaviEventCenter;
import unnamed.NaviMapController;
import unnamed.NaviSessionCache;
import unnamed.NaviSettings2;
import unnamed.NaviStateHolder;
import unnamed.NaviRouteHelper2;
import unnamed.OrderStatusService;
import unnamed.NaviSession;
import unnamed.OrderStateManager;
import unnamed.RouteStateNotifier;
import unnamed.ServiceLocator2;
import unnamed.SctxLauncher;
import unnamed.SpUtils;
import unnamed.WalkNaviManager;

@AjxModule(ModuleSCTX.MODULE_NAME)
public class ModuleSCTX extends AbstractModule {

    /**
     * Key read from the setOrderVia text; when true, a via text identical to the previous one is
     * still forwarded.
     */
    private static final String KEY_IS_UPLOAD_ROUTE_MSG = "isUploadRouteMsg";
    /**
     * 在ajx注册
     */
    public static final String MODULE_NAME = "sctx";
    /**
     * 外部注册的监听事件
     */
    public NaviSession mOnOrderStateChangeListener;
    /**
     * 是否无需展示导航协议
     */
    private boolean isNotNeedShowProtocol = true;
    /**
     * Kept here so that a session installed later by setOrderStateChangeListener receives it, and
     * so that onModuleDestroy knows to detach it.
     */
    private JsFunctionCallback mOrderStatusJsFunctionCallback;
    /**
     * Non-null only after setParallelRoadCallback; onModuleDestroy detaches it from the session
     * only in that case.
     */
    private JsFunctionCallback mNaviParallelRoadCallback;
    /**
     * Each of these three listeners is removed from NaviEventCenter before its replacement is
     * added, so the module has at most one of each registered at a time.
     */
    private JsFunctionCallback mNaviModeChangeListener;
    private JsFunctionCallback mNaviMapModeListener;
    private JsFunctionCallback mCommonListener;
    /**
     * Last via text actually forwarded to a session; setOrderVia compares against it to drop
     * repeats.
     */
    private String mLastOrderVia = null;

    public ModuleSCTX(IAjxContext context) {
        super(context);
    }

    @Override
    public void onModuleDestroy() {
        // Detaches only the session callbacks this module set, drops the session reference,
        // unregisters the three NaviEventCenter listeners, then sends a "sctxModuleDestory" event.
        // Any exception from sending is swallowed so that teardown still finishes.
        super.onModuleDestroy();
        if (mOnOrderStateChangeListener != null) {
            if (mNaviParallelRoadCallback != null) {
                mOnOrderStateChangeListener.setParallelRoadCallback(null);
            }
            if (mOrderStatusJsFunctionCallback != null) {
                mOnOrderStateChangeListener.setOrderStatusCallback(null);
            }

            mOnOrderStateChangeListener = null;
        }
        NaviEventCenter.getInstance().removeCommonListener(mCommonListener);
        NaviEventCenter.getInstance().removeNaviModeChangeListener(mNaviModeChangeListener);
        NaviEventCenter.getInstance().removeNaviMapModeListener(mNaviMapModeListener);
        mNaviModeChangeListener = null;
        try {
            JSONObject data = new JSONObject();
            data.put("action", "sctxModuleDestory");
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", data.toString());
        } catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * 开始导航
     *
     * @param callback           终端回调接口
     * @param startNaviParams 行程数据
     * @param foundation         附加参数
     */
    @AjxMethod("startNavi")
    public void startNavi(String startNaviParams, JsFunctionCallback callback, String foundation) {
        // Passes setIsNotNeedShowProtocolCallback so the session can update the flag that isInNavi
        // reads. With no session the request is dropped and the JS callback is never called.
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.startNavi(startNaviParams, callback,
                setIsNotNeedShowProtocolCallback, foundation);
        }
    }

    /**
     * 结束导航
     *
     * @param isStop 是否通知监听者结束导航
     */
    @AjxMethod("stopNavi")
    public void stopNavi(Boolean isStop) {
        // The event is dispatched first, whether or not navigation is running.
        NaviEventCenter.getInstance().dispatchEvent("onStopNavi", null);
        // Stops navigation through this module's session when there is one, otherwise through
        // OrderStateManager's current listener. Both casts need the object to be a
        // NaviMapController, or a ClassCastException is thrown. If neither listener exists the
        // method returns here.
        if (isInNavi()) {
            if (mOnOrderStateChangeListener != null) {
                ((NaviMapController) mOnOrderStateChangeListener).stopNavigation();
            } else {
                if (OrderStateManager.getInstance().getCurrentListener() == null) {
                    return;
                }
                ((NaviMapController) OrderStateManager.getInstance().getCurrentListener()).stopNavigation();
            }
        }
        // The protocol and stop-request steps below need this module's own session.
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        // A false flag means the protocol step is still pending, so the session is told it was
        // stopped.
        if (!isNotNeedShowProtocol) {
            mOnOrderStateChangeListener.setProtocolStopped(true);
        }
        // isStop is boxed, so a null from JS counts as false.
        if (isStop != null && isStop) {
            mOnOrderStateChangeListener.onStopNaviRequested(isStop);
        }
    }

    /**
     * 路线预览 偏移
     *
     * @param params ajx传递过来的路线预览参数
     */
    @AjxMethod("routePreview")
    public void routePreview(String params) {
        // Skipped while isInNavi is true, which includes the state in which the protocol is still
        // pending.
        if (isInNavi()) {
            return;
        }
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Each offset is read in standard units, defaults to 0 when missing, is converted to
            // pixels and truncated to int. For example, a missing "leftOffSet" gives 0 and
            // therefore 0 px.
            int leftOffSet = (int) DimensionUtils
                    .standardUnitToPixelPrecise((float) jsonObject.optDouble("leftOffSet", 0));
            int topOffSet = (int) DimensionUtils
                    .standardUnitToPixelPrecise((float) jsonObject.optDouble("topOffSet", 0));
            int rightOffSet = (int) DimensionUtils
                    .standardUnitToPixelPrecise((float) jsonObject.optDouble("rightOffSet", 0));
            int bottomOffSet = (int) DimensionUtils
                    .standardUnitToPixelPrecise((float) jsonObject.optDouble("bottomOffSet", 0));
            mOnOrderStateChangeListener
                    .updateCamera(leftOffSet, topOffSet, rightOffSet, bottomOffSet);
        } catch (JSONException e) {
            // On malformed JSON the camera is left unchanged.
            ErrorLogger.logError(e);
        }
    }


    /**
     * 自动发起路线预览
     */
    @AjxMethod("autoRoutePreview")
    public void autoRoutePreview(String params) {
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            // getBoolean throws when "enable" is missing, so nothing is set in that case.
            boolean enable = jsonObject.getBoolean("enable");
            // -1 is sent when auto preview is disabled.
            int routeMoveInterval = -1;
            if (enable) {
                // When enabled, a missing "interval" throws, and the interval stays as it was.
                routeMoveInterval = jsonObject.getInt("interval");
            }
            mOnOrderStateChangeListener.setAutoRoutePreviewInterval(routeMoveInterval);
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 弹出提示框
     */
    @AjxMethod("alert")
    public void alert(String params, JsFunctionCallback callback) {
        new AlertHelper().showAlert(getNativeContext(), params, callback);
    }

    /**
     * Ajx 预览线路前需要获取数据
     *
     * @param params   传递的参数
     * @param callback 回调函数
     */
    @AjxMethod("walkRoutePlan")
    public void walkRoutePlan(String params, JsFunctionCallback callback) {
        // Empty params are answered at once with {"type":-1}; navigation is left untouched.
        if (TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject();
                json.put("type", -1);
                callback.callback(json.toString());
            } catch (JSONException e) {
                //Do nothing
            }
            return;
        }
        //进入步行前销毁当前导航
        NaviMapController naviMapController = NaviMapController.currentInstance;
        // Any running car navigation is completed and then destroyed before walk planning starts.
        if (naviMapController != null) {
            naviMapController.onComplete();
            naviMapController.destroyNavi("walkPlan");
        }
        WalkNaviManager.getInstance().initWalkNavi(params, callback);
    }

    /**
     * 步行导航路线预览
     */
    @AjxMethod("walkRoutePreview")
    public void walkRoutePreview() {
        WalkNaviManager.getInstance().drawRouteOverlay();
    }

    /**
     * 开始步行导航
     */
    @AjxMethod("startWalkNavi")
    public void startWalkNavi(String params) {
        WalkNaviManager.getInstance().startNavi();
    }

    /**
     * 更新步行停车点
     *
     * @param info 步行停车点信息
     */
    @AjxMethod("updatePointByWalk")
    public void updatePointByWalk(String info) {
        // Empty info is ignored entirely: no event is sent and the session is not updated.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("action", "updateWalkParkBeginOrEndPoint");
            json.put("info", info);
            // A failure while sending the event is swallowed, so the session below is still
            // updated.
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxManager", json.toString());
        } catch (Exception e) {
            //Do nothing
        }
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.updatePointByWalk(info);
        }
    }

    /**
     * 结束步行导航
     */
    @AjxMethod("stopWalkNavi")
    public void stopWalkNavi() {
        WalkNaviManager.getInstance().stopNavi();
    }

    /**
     * 继续步行导航
     */
    @AjxMethod("continueWalkNavi")
    public void continueWalkNavi() {
        WalkNaviManager.getInstance().continueNavi();
    }

    /**
     * 摧毁步行导航动画相关资源
     */
    @AjxMethod("cleanWalkHandle")
    public void cleanWalkHandle() {
        WalkNaviManager.getInstance().cleanupWalkNavi();
    }

    /**
     * 终端模块 是否处于导航中
     *
     * @return 未展示导航协议前或导航中返回true
     */
    @AjxMethod(value = "isInNavi", invokeMode = "sync")
    public boolean isInNavi() {
        // A false flag (protocol pending) reports navigation as running even when NaviEventCenter
        // does not.
        if (!isNotNeedShowProtocol) {
            return true;
        }
        //调用终端接口 判断是否处于导航中
        return NaviEventCenter.getInstance().isNaviRunning();
    }

    /**
     * 当前导航地图模式：地图类型为3或6时返回1，其他情况返回2
     *
     * @return
     */
    @AjxMethod(value = "getNaviMapMode", invokeMode = "sync")
    public int getNaviMapMode() {
        // Returns 1 only when the map type is 3 or 6. Any other type, or no map at all, gives 2.
        AMap aMap = ServiceLocator2.getService(MapProvider.class).getAMap();
        if (aMap == null) {
            return 2;
        } else {
            int mapType = aMap.getMapType();

            if (mapType == 3 || mapType == 6) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * 导航中返回当前的导航模式，否则返回none
     *
     * @return
     */
    @AjxMethod(value = "getNaviMode", invokeMode = "sync")
    public String getNaviMode() {
        // Because isInNavi is also true while the protocol is pending, a mode name is returned in
        // that state too.
        if (isInNavi()) {
            return NaviEventCenter.getInstance().getNaviModeName();
        } else {
            return "none";
        }
    }

    /**
     * 车导 导航中设置按钮的显示状态
     *
     * @param flag 按钮显示参数
     */
    @AjxMethod("setIconVisibility")
    public void setIconVisibility(String flag) {
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        mOnOrderStateChangeListener.setIconVisibility(flag);
    }

    /**
     * 车导 设置自定义导航页面Icon 暂未使用
     */
    @AjxMethod("setNaviIcon")
    public void setNaviIcon(String ret) {
        //暂时未使用
    }

    /**
     * 车导 设置自定义导航页面 暂未使用
     */
    @AjxMethod("setNaviCustomView")
    public void setNaviCustomView(String jsonData) {
        //暂时未使用
    }

    /**
     * 车导 更新导航中心参数 暂未使用
     */
    @AjxMethod("updateNaviCenterParams")
    public void updateNaviCenterParams(String jsonData) {
    }

    /**
     * 车导 重置自定义导航页面 暂未使用
     */
    @AjxMethod("resetNaviCustomView")
    public void resetNaviCustomView(String jsonData) {
    }

    /**
     * 车导 更新自定义导航页面左上角视图 暂未使用
     */
    @AjxMethod("upDateNaviTopLeftView")
    public void upDateNaviTopLeftView(String jsonData) {
    }

    /**
     * 车导 自定义导航页面设置文字信息 暂未使用
     */
    @AjxMethod("setNaviBottomMessage")
    public void setNaviBottomMessage(String jsonData) {
    }

    /**
     * 设置导航信息回调
     *
     * @param callback
     */
    @AjxMethod("setDriverNaviInfoCallback")
    public void setDriverNaviInfoCallback(JsFunctionCallback callback) {
        // Like most setters below, this does nothing before initOrder has installed a session. The
        // callback is not stored, so one passed earlier must be registered again after initOrder.
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setDriverNaviInfoCallback(callback);
        }
    }

    /**
     * 移除导航信息回调
     */
    @AjxMethod("removeDriverNaviInfoCallback")
    public void removeDriverNaviInfoCallback() {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.removeDriverNaviInfoCallback();
        }
    }

    /**
     * 设置车导路线变化回调
     */
    @AjxMethod("setDriverRouteChangeCallback")
    public void setDriverRouteChangeCallback(JsFunctionCallback callback) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setDriverRouteChangeCallback(callback);
        }
    }

    /**
     * 移除车导路线变化回调
     */
    @AjxMethod("removeDriverRouteChangeCallback")
    public void removeDriverRouteChangeCallback() {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.removeDriverRouteChangeCallback();
        }
    }

    /**
     * 车导 注册订单状态回调
     */
    @AjxMethod("setOrderStatusCallback")
    public void setAjxOrderStatusCallback(JsFunctionCallback callback) {
        // Stored before forwarding, so that a session installed later still gets it through
        // setOrderStateChangeListener.
        mOrderStatusJsFunctionCallback = callback;
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setOrderStatusCallback(mOrderStatusJsFunctionCallback);
        }
    }

    /**
     * 车导 移除订单状态回调
     */
    @AjxMethod("removeOrderStatusCallback")
    public void removeAjxOrderStatusCallback() {
        // Cleared so that a session installed later is not given the old callback.
        mOrderStatusJsFunctionCallback = null;
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.removeOrderStatusCallback();
        }
    }

    /**
     * 车导 注册 gps微弱或者失去gps回调方法
     */
    @AjxMethod("setGpsWeakCallback")
    public void setAjxGpsWeakCallback(JsFunctionCallback callback) {
        // Unlike the order status callback, this one is not kept for a later session.
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setGpsWeakCallback(callback);
        }
    }

    /**
     * 初始化订单信息
     */
    @AjxMethod("initOrder")
    public void initOrderInfo(String drivingSession) {
        try {
            JSONObject json = new JSONObject();
            // The event carries the order text, a stored patch version string (or a fixed fallback
            // message), the ADB setting, app names, and the current session and route manager
            // objects.
            json.put("action", "ajx.initOrder");
            final String coldBootPatchVersion = SpUtils.getPreferences()
                .getString("SP_TINKER_COLD_BOOT_VERSION", "冷启动补丁版本获取失败");
            json.put("orderInfo", drivingSession);
            json.put("coldBootPatchVersion", coldBootPatchVersion);
            json.put("terminalId", "1");
            // The ADB setting defaults to 0 when absent; any value above 0 counts as enabled.
            final boolean enableAdb = Settings.Secure
                .getInt(getNativeContext().getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
            json.put("enableAdb", enableAdb);
            json.put("applicationName", AppInfoUtils.getApplicationName());
            json.put("pmProxyName", AppInfoUtils.getPmProxyName());
            json.put("OnOrderStateChangeListener", mOnOrderStateChangeListener);
            json.put("DriverRouteManager", NaviStateHolder.getInstance().driverRouteManager);

            ServiceLocator2.getService(JsBridge.class).sendEvent("initOrder", json.toString());
        } catch (Exception e) {
            // Failures while building or sending the event are only logged; the session setup
            // after this block still runs.
            ErrorLogger.logError(e);
        }
        // Runs whether or not the log above succeeded.
        // The order's controller becomes the listener of this module's calls.
        setOrderStateChangeListener(SctxLauncher.getInstance().getHelper().initOrder(getContext(), drivingSession));
    }

    /**
     * 车导 更新订单价格
     */
    @AjxMethod("updateOrder")
    public void updateOrderInfo(String order) {
        // Empty text is ignored.
        if (TextUtils.isEmpty(order)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(order);
            // A missing orderId becomes "" and a missing price becomes NaN; both are forwarded
            // unchanged.
            String orderId = json.optString("orderId");
            double orderPrice = json.optDouble("price");
            if (mOnOrderStateChangeListener != null) {
                mOnOrderStateChangeListener.updateOrderPrice(orderId, orderPrice);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 传入订单途经点信息
     *
     * @param orderId 订单id
     * @param text    传入的订单信息
     */
    @AjxMethod("setOrderVia")
    public void setOrderVia(String orderId, String text) {
        // Empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // 与上次相同且无需上传路线信息时不再下发
            if (text.equals(mLastOrderVia)
                    && !new JSONObject(text).optBoolean(KEY_IS_UPLOAD_ROUTE_MSG, false)) {
                return;
            }
            // mLastOrderVia changes only when a session exists, so text sent before initOrder is
            // not remembered and will not count as a repeat later.
            if (mOnOrderStateChangeListener != null) {
                mLastOrderVia = text;
                mOnOrderStateChangeListener.updateViaPoint(orderId, text);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 是否使用新的路线云控开关
     */
    @AjxMethod(value = "useNewRouteCloudSwitch", invokeMode = "sync")
    public boolean useNewRouteCloudSwitch() {
        return NaviSettings2.isNewRouteCloudEnabled();
    }

    /**
     * 车导 导航中插入SDK播报语音
     *
     * @param text 需要插入的播报语音
     */
    @AjxMethod(value = "addSDKTTS", invokeMode = "sync")
    public void addSDKTTS(String text) {
        // These three sync TTS methods delegate straight to the NaviSessionCache service.
        ServiceLocator2.getService(NaviSessionCache.class).addSDKTTS(text);
    }

    /**
     * 车导 修改SDK播报语音
     */
    @AjxMethod(value = "changeSDKTTS", invokeMode = "sync")
    public void changeSDKTTS(String params) {
        ServiceLocator2.getService(NaviSessionCache.class).changeSDKTTS(params);
    }

    /**
     * 车导 清除SDK播报语音
     */
    @AjxMethod(value = "clearSDKTTS", invokeMode = "sync")
    public void clearSDKTTS() {
        ServiceLocator2.getService(NaviSessionCache.class).clearSDKTTS();
    }

    /**
     * 清除测算导航的缓存信息
     */
    @AjxMethod("clearCalculateNaviInfo")
    public void clearCalculateNaviInfo() {
        CalcNaviHelper.clearInfo();
    }

    /**
     * 获取测算导航信息
     */
    @AjxMethod(value = "getCalculateNaviInfo", invokeMode = "sync")
    public String getCalculateNaviInfo() {
        return CalcNaviHelper.getInfo();
    }

    /**
     * 清除路线
     */
    @AjxMethod("clearRoute")
    public void clearRoute() {
        NaviStateHolder.getInstance().clearRoute();
    }

    /**
     * 配置历史定位点并注册回调
     */
    @AjxMethod("configHistoryLocation")
    public void configHistoryLocation(String params, JsFunctionCallback callback) {
        try {
            // If parsing throws, the config is not saved and the callback is not registered.
            LocationConfig config = JsonUtil.fromString(params, LocationConfig.class);
            NaviAudioManager instance = NaviAudioManager.getInstance();
            instance.saveConfig(config);
            instance.setHistoryLocationCallback(callback);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @AjxMethod("getHistoryLocations")
    public void getHistoryLocations(int count, JsFunctionCallback callback) {
        try {
            NaviAudioManager instance = NaviAudioManager.getInstance();
            // count is stored only if a config was saved earlier through configHistoryLocation;
            // otherwise it has no effect.
            LocationConfig config = instance.getConfig();
            if(config != null) {
                config.setMaxCount(count);
                instance.saveConfig(config);
            }
            List<SCTXTraceLocation> list = instance.getTraceLocations();
            // An empty list answers JS with an empty array.
            if (list.isEmpty()) {
                if (callback != null) {
                    callback.callback(new JSONArray().toString());
                }
                return;
            }
            // Each trace point becomes {"lat":..,"lon":..}. For example, two points give a
            // two-element array, in the list's order.
            JSONArray array = new JSONArray();
            for (SCTXTraceLocation location : list) {
                JSONObject obj = new JSONObject();
                obj.put("lat", location.getLocation().latitude);
                obj.put("lon", location.getLocation().longitude);
                array.put(obj);
            }
            if(callback != null) {
                callback.callback(array.toString());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 获取是否支持DIY导航
     */
    @AjxMethod(value = "isSupportDiyNavi", invokeMode = "sync")
    public boolean isSupportDiyNavi() {
        return NaviSettings2.isDiyNaviSupported();
    }

    /**
     * 重新计算导航路线
     */
    @AjxMethod("reCalculateNaviRoute")
    public void reCalculateNaviRoute() {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.reCalculateNaviRoute();
        }
    }

    /**
     * 输入普通途经点和终点进行规划
     *
     * @param jsonString 请求参数，包含 normalWayPoint、endPoint、isUploadRouteMsg
     */
    @AjxMethod("setNormalWayPointList")
    public void setNormalWayPointList(String jsonString) {
        // The session is used only when it exists and the text is non-empty. The event after this
        // block is sent in every case.
        if (mOnOrderStateChangeListener != null && !TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // Defaults to false when the key is absent.
                boolean isUploadRouteMsg = false;
                if (jsonObject.has("isUploadRouteMsg")) {
                    isUploadRouteMsg = jsonObject.optBoolean("isUploadRouteMsg",false);
                }

                // Stays null, rather than becoming an empty list, when "normalWayPoint" is missing
                // or empty.
                List<LatLng> wayPointList = null;
                if(jsonObject.has("normalWayPoint")) {
                    JSONArray array = jsonObject.optJSONArray("normalWayPoint");
                    if (array != null && array.length() > 0) {
                        wayPointList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // Missing lat or lon values become NaN.
                            LatLng latLng = new LatLng(array.optJSONObject(i).optDouble("lat"),array.optJSONObject(i).optDouble("lon"));
                            wayPointList.add(latLng);
                        }
                    }
                }
                // The end point object is passed when present; otherwise the route is drawn with a
                // null end point. The raw JSON text is passed in both cases.
                if(jsonObject.has("endPoint")) {
                    JSONObject obj = jsonObject.optJSONObject("endPoint");
                    if (obj != null) {
                        mOnOrderStateChangeListener.drawWayPointRoute(wayPointList,obj,isUploadRouteMsg,jsonString);
                        return;
                    }
                }
                mOnOrderStateChangeListener.drawWayPointRoute(wayPointList,null,isUploadRouteMsg,jsonString);
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }
        // Sent whether or not the session step ran or succeeded.
        try {
            JSONObject json = new JSONObject();
            json.put("action","setNormalWayPointList");
            json.put("data",jsonString);
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", json.toString());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 删除普通途经点
     */
    @AjxMethod("removeNormalWayPoint")
    public void removeNormalWayPoint(String jsonString) {
        if (mOnOrderStateChangeListener != null && !TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // Missing lat or lon become NaN, and that point is still passed for removal.
                LatLng latLng = new LatLng(jsonObject.optDouble("lat"),jsonObject.optDouble("lon"));
                mOnOrderStateChangeListener.removeWayPoint(latLng);
            } catch (JSONException e) {
                ErrorLogger.logError(e);
            }
        }


        // As in setNormalWayPointList, the event is sent even without a session.
        try {
            JSONObject json = new JSONObject();
            json.put("action","removeNormalWayPoint");
            json.put("data",jsonString);
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", json.toString());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 设置途经点预计到达时间和距离的回调
     *
     * @param viaEtaCallback
     */
    @AjxMethod("setViaEtaCallback")
    public void setViaEtaCallback(JsFunctionCallback viaEtaCallback) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setViaEtaCallback(viaEtaCallback);
        }
    }

    /**
     * 清除途经点预计到达时间和距离的回调
     */
    @AjxMethod("removeViaEtaCallback")
    public void removeViaEtaCallback() {
        if (mOnOrderStateChangeListener != null) {
            // Removal is done by setting a null callback.
            mOnOrderStateChangeListener.setViaEtaCallback(null);
        }
    }

    /**
     * 移除测算导航路线监听
     */
    @AjxMethod("removeCalculateNaviRouteListener")
    public void removeCalculateNaviRouteListener() {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.removeCalculateNaviRouteListener();
        }
    }

    @AjxMethod("removeCustomWalkLine")
    public void removeCustomWalkLine() {
        // Clears routes through the static helper, independent of any session.
        NaviRouteHelper2.clearRoutes();
    }

    /**
     * 添加测算导航路线监听
     */
    @AjxMethod("addCalculateNaviRouteListener")
    public void setCalculateNaviRouteListener(JsFunctionCallback calculateNaviRouteListener) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setCalculateNaviRouteListener(calculateNaviRouteListener);
        }
    }

    @AjxMethod(value = "isSupportSctxOptimization", invokeMode = "sync")
    public boolean isSupportSctxOptimization() {
        return true;
    }

    /**
     * 获取剩余的普通途经点
     */
    @AjxMethod("getNormalRemainingWayPoint")
    public void getNormalRemainingWayPoint(JsFunctionCallback callback) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.queryRemainingWayPoints(callback);
        }
    }

    public void setOrderStateChangeListener(NaviSession listener) {
        // Replaces the session outright; a null listener disconnects every session-forwarding
        // method. Only the stored order status callback is attached again here. Other callbacks
        // have to be set again by JS.
        mOnOrderStateChangeListener = listener;
        if (mOrderStatusJsFunctionCallback != null && listener != null) {
            listener.setOrderStatusCallback(mOrderStatusJsFunctionCallback);
        }
    }

    /**
     * 更新订单状态
     *
     * @param data
     */
    @AjxMethod("setOrderState")
    public void setOrderState(String data) {
        try {
            // Empty data is ignored before parsing.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            //{"orderId":"3732325n","orderState":7}
            JSONObject object = new JSONObject(data);
            String orderId = object.optString("orderId");
            // A missing orderState becomes 0.
            int orderState = object.optInt("orderState");
            // Every parsed update reaches RouteStateNotifier, even one with an empty orderId or a
            // state of 0, which stop the steps below.
            RouteStateNotifier.notifyState(orderId, orderState);
            if (TextUtils.isEmpty(orderId) || orderState == 0) {
                return;
            }
            OrderStatusService orderService = ServiceLocator2.getService(OrderStatusService.class);
            orderService.updateOrderStatus(orderId, orderState);

            // The session is looked up by orderId in OrderStateManager, not taken from this
            // module, and must report the same orderId. For example,
            // {"orderId":"abc","orderState":5} with no "passengersWay" updates the status service,
            // calls setOrderState(5), then sends the event below.
            NaviSession listener = OrderStateManager.getInstance().getListener(orderId);
            if (listener == null) {
                return;
            }
            if (!orderId.equals(listener.getOrderId())) {
                return;
            }
            JSONArray array = object.optJSONArray("passengersWay");
            // A non-empty passenger array hands the whole update text to the session; otherwise
            // only the numeric state is passed.
            if (array != null && array.length() > 0) {
                listener.handleOrderUpdate(data);
            } else {
                listener.setOrderState(orderState);
            }
            // The "ajx.setOrderState" event is sent on the "initOrder" channel, only after the
            // session was updated.
            JSONObject json = new JSONObject();
            json.put("action", "ajx.setOrderState");
            JSONObject value = new JSONObject();
            value.put("orderId", orderId);
            value.put("orderStatus", orderState);
            json.put("value", value);
            ServiceLocator2.getService(JsBridge.class)
                .sendEvent("initOrder", json.toString());
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 注册监听方法
     *
     * @param data     包含监听类型type的参数
     * @param callback 回调函数
     */
    @AjxMethod("addEventListener")
    public void addEventListener(String data, JsFunctionCallback callback) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing or non-numeric type defaults to -1 and is ignored.
            int type = jsonObject.optInt("type", -1);
            if (type == -1) {
                return;
            }
            if (mOnOrderStateChangeListener != null) {
                mOnOrderStateChangeListener.addEventCallback(type, callback);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 设置终点围栏半径
     * @param value
     */
    @AjxMethod("setDestinationFenceRadius")
    public void setDestinationFenceRadius(int value){
        if(mOnOrderStateChangeListener != null){
            mOnOrderStateChangeListener.setDestinationFenceRadius(value);
        }
    }

    /**
     * 传入到达时间
     */
    @AjxMethod("setDriverArriveTime")
    public void setDriverArriveTime(long value){
        if(mOnOrderStateChangeListener == null){
            return ;
        }
        mOnOrderStateChangeListener.setDriverArriveTime(value);
    }

    /**
     * 设置导航模式变化监听
     *
     * @param callback
     */
    @AjxMethod("setNaviModeChangeListener")
    public void setNaviModeChangeListener(JsFunctionCallback callback) {
        // The previous listener is always removed first, so passing null just unregisters it. The
        // event reports whether a callback is now set.
        NaviEventCenter.getInstance().removeNaviModeChangeListener(mNaviModeChangeListener);
        mNaviModeChangeListener = callback;
        NaviEventCenter.getInstance().addNaviModeChangeListener(mNaviModeChangeListener);
        try {
            JSONObject json = new JSONObject();
            json.put("action", "setNaviModeChangeListener");
            json.put("callback", mNaviModeChangeListener == null ? false : true);
            ServiceLocator2.getService(JsBridge.class).sendEvent("sctxModule", json.toString());
        } catch (Exception e) {
            //Do nothing
        }
    }

    @AjxMethod("setNaviMapModeListener")
    public void setNaviMapModeListener(JsFunctionCallback callback) {
        // Same replace pattern as the mode listener, but no event is sent.
        NaviEventCenter.getInstance().removeNaviMapModeListener(mNaviMapModeListener);
        mNaviMapModeListener = callback;
        NaviEventCenter.getInstance().addNaviMapModeListener(mNaviMapModeListener);
    }

    @AjxMethod("setCommonListener")
    public void setCommonListener(JsFunctionCallback callback) {
        // Same replace pattern; onModuleDestroy removes whatever listener is current.
        NaviEventCenter.getInstance().removeCommonListener(mCommonListener);
        mCommonListener = callback;
        NaviEventCenter.getInstance().addCommonListener(mCommonListener);
    }

    /**
     * ajx调用切换平行路线
     *
     * @param routeIndex 路线序号
     */
    @AjxMethod("switchParallelRoad")
    public void switchParallelRoad(double routeIndex) {
        // JS numbers arrive as double; the cast truncates, so 1.9 selects route 1.
        int value = (int) routeIndex;
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.switchParallelRoad(value);
        }
    }

    /**
     * 设置 ajx 平行路线 回调方法
     *
     * @param callback
     */
    @AjxMethod("setParallelRoadCallback")
    public void setNaviParallelRoadCallback(JsFunctionCallback callback) {
        // Stored so that onModuleDestroy can detach it from the session.
        mNaviParallelRoadCallback = callback;
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setParallelRoadCallback(mNaviParallelRoadCallback);
        }
    }

    /**
     * 移除 ajx 平行路线 回调方法
     */
    @AjxMethod("removeParallelRoadCallback")
    public void removeNaviParallelRoadCallback() {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.removeParallelRoadCallback();
        }
    }

    @AjxMethod("setHighYawCallback")
    public void setHighYawCallback(String data, JsFunctionCallback callback) {
        // Both the session update and the "configHistoryLawTips"-free path are skipped without a
        // session; when there is one, the raw data is also sent as a map on the "sctxNavi"
        // channel.
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setHighYawCallback(data, callback);
            Map<String,String> paramsMap = new ArrayMap<>();
            paramsMap.put("action","configHighYawTips");
            paramsMap.put("params",data);
            ServiceLocator2.getService(JsBridge.class).sendMap("sctxNavi", paramsMap);
        }
    }

    @AjxMethod("setNaviStatusChangeCallback")
    public void setNaviStatusChangeCallback(JsFunctionCallback callback) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setNaviStatusChangeCallback(callback);
        }
    }

    @AjxMethod("setPathFindMode")
    public void setPathFindMode(int pathFindMode) {
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        mOnOrderStateChangeListener.setPathFindMode(pathFindMode);
    }

    /**
     * 设置多路线导航模式是否可用
     */
    @AjxMethod("setMultipleRouteNaviMode")
    public void setMultipleRouteNaviMode(boolean isCanMultipleRoute) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.setMultipleRouteNaviMode(isCanMultipleRoute);
        }
    }

    /**
     * 显示等待路线
     */
    @AjxMethod(value = "showWaitRoute", invokeMode = "sync")
    public void showWaitRoute(String drivingSession) {
        if (mOnOrderStateChangeListener != null) {
            mOnOrderStateChangeListener.showWaitRoute(drivingSession);
        }
    }

    /**
     * 隐藏初始驾车路线
     */
    @AjxMethod(value = "hideInitDriveRoute")
    public void hideInitDriveRoute() {
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        mOnOrderStateChangeListener.hideInitDriveRoute();
    }

    /**
     * 显示初始驾车路线
     */
    @AjxMethod(value = "showInitDriveRoute")
    public void showInitDriveRoute() {
        if (mOnOrderStateChangeListener == null) {
            return;
        }
        mOnOrderStateChangeListener.showInitDriveRoute();
    }

    /**
     * 释放当前导航
     */
    @AjxMethod(value = "recycleDriverRoute")
    public void recycleDriverRoute() {
        // Acts on the static current NaviMapController rather than this module's session, and does
        // nothing if there is none.
        NaviMapController naviMapController = NaviMapController.currentInstance;
        if (naviMapController != null) {
            naviMapController.destroyNavi("recycleDriverRoute");
        }
    }

    /**
     * 是否处于步行导航中
     */
    @AjxMethod(value = "isInWalkNavi", invokeMode = "sync")
    public boolean isInWalkNavi() {
        return WalkNaviManager.getInstance().isNavigating();
    }

    /**
     * 终端记录是否点过导航页面的协议
     * true点过 false没有点过
     */
    public Callback setIsNotNeedShowProtocolCallback =
        new Callback() {

            // Writes the flag read by isInNavi and stopNavi; false makes isInNavi report true. The
            // param must be a Boolean: null, or any other type, throws on the cast or unboxing.
            @Override
            public void callback(Object param) {
                isNotNeedShowProtocol = (boolean) param;
            }

            // Errors are ignored, so the flag keeps its previous value.
            @Override
            public void error(Throwable err, boolean isPost) {

            }

        };

}
