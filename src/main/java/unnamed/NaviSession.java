/*
 * Lists what one order's navigation session must offer: order state and price updates, starting
 * and stopping guidance, drawing routes and the map, and registering JS callbacks. Only getOrderId
 * and isTaxiService return data; every query hands its answer to the JsFunctionCallback it is
 * given. Parameters often arrive as JSON strings or JSONObjects, so an implementation parses them
 * itself.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.Callback;

import java.util.List;

import org.json.JSONObject;

/**
 * One order's navigation session, as OrderStateManager keeps it per order id and as ModuleSCTX
 * drives it from the JS pages. OrderNaviModel holds the order, NaviMapController implements the
 * rest.
 */
public interface NaviSession {
    String getOrderId();

    void setOrderState(int orderState);

    void handleOrderUpdate(String json);

    void onComplete();

    /**
     * destroy and destroyNavi are separate methods, each with its own reason string, so a caller
     * ending a session decides which of the two to call, or both.
     */
    void destroy(String reason);

    void destroyNavi(String destroyReason);

    void setPathFindMode(int pathFindMode);

    void setDriverArriveTime(long driverArriveTime);

    void setDoubleParam(String type, double value);

    void callbackWithAction(String type, JsFunctionCallback callback, Callback extraCallback, String data);

    /**
     * startNavi takes two callbacks, the JS callback and a Callback of Boolean named
     * protocolCallback, along with a params string and a foundation string.
     */
    void startNavi(String params, JsFunctionCallback callback, Callback<Boolean> protocolCallback, String foundation);

    void onVisibilityChanged(String jsonStr);

    void setCarLocationVisible(boolean visible);

    void setMultipleRouteNaviMode(boolean multipleRouteNaviMode);

    void getRouteDetail(JsFunctionCallback callback);

    void getRouteInfo(JsFunctionCallback callback);

    void getCarInfo(JsFunctionCallback callback);

    void getNaviInfo(JsFunctionCallback callback);

    void getOrderInfo(JsFunctionCallback callback);

    boolean isTaxiService();

    void onRouteStart();

    void onRouteUpdate();

    void onRouteRefresh();

    void setWayPointVisible(boolean visible);

    void requestDataByType(int type, JsFunctionCallback callback);

    void addEventCallback(int type, JsFunctionCallback callback);

    /**
     * updateOrderPrice and updateViaPoint both take an order id, even though the session already
     * has one from getOrderId.
     */
    void updateOrderPrice(String orderId, double price);

    void switchParallelRoad(int type);

    void setCarIconType(int type);

    void onNaviStart();

    void onNaviStop();

    void onOrderFinish();

    void onOrderCancel();

    void onNaviReset();

    void setNetworkNaviClosed(boolean isNetworkNaviClosed);

    void bindJsCallback(JsFunctionCallback callback);

    void removeWayPoint(LatLng latLng);

    void updateProgress(int progress);

    void queryRemainingWayPoints(JsFunctionCallback callback);

    void queryAllRouteEta(JsFunctionCallback callback);

    void setRouteCallback(JsFunctionCallback callback);

    void setPassengerInfoCallback(JsFunctionCallback callback);

    /**
     * Waypoints come as a LatLng list while the end point and the route come as JSON, so one call
     * has to handle both forms.
     */
    void drawWayPointRoute(List<LatLng> normalWayPoints, JSONObject normalEndPoint, boolean isCurrentOrder, String routeJson);

    void parseExtraData(JSONObject data);

    void showWaitRoute(String params);

    void updateTipList(String params, JsFunctionCallback callback);

    void setHighYawCallback(String params, JsFunctionCallback callback);

    void updateCamera(int leftOffset, int topOffset, int rightOffset, int mapPadding);

    void updateViaPoint(String orderId, String viaPointJsonParam);

    void updatePointByWalk(String routeJson);

    void reCalculateNaviRoute();

    /**
     * The remove methods take no argument, so they cannot choose among several callbacks of the
     * same kind.
     */
    void setOrderStatusCallback(JsFunctionCallback callback);

    void removeOrderStatusCallback();

    void setParallelRoadCallback(JsFunctionCallback callback);

    void removeParallelRoadCallback();

    void setDriverNaviInfoCallback(JsFunctionCallback callback);

    void removeDriverNaviInfoCallback();

    void setDriverRouteChangeCallback(JsFunctionCallback callback);

    void removeDriverRouteChangeCallback();

    void setGpsWeakCallback(JsFunctionCallback callback);

    void setViaEtaCallback(JsFunctionCallback callback);

    void setCalculateNaviRouteListener(JsFunctionCallback listener);

    void removeCalculateNaviRouteListener();

    void setNaviStatusChangeCallback(JsFunctionCallback callback);

    void setProtocolStopped(boolean stopped);

    /**
     * isStop is a boxed Boolean, so an implementation may receive null and must check it before
     * unboxing.
     */
    void onStopNaviRequested(Boolean isStop);

    void setAutoRoutePreviewInterval(int interval);

    void setIconVisibility(String flag);

    void setDestinationFenceRadius(int radius);

    void hideInitDriveRoute();

    void showInitDriveRoute();
}
