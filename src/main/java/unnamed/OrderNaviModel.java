/*
 * Builds the shared navigation state for one ride order from a JSON string sent by the script
 * layer, and prepares the AMap route overlay options and order property that concrete subclasses
 * draw with. The constructor first reads global settings, then parses the order JSON into public
 * fields, swaps a parking spot into the pickup or end point depending on order state, and posts
 * several initOrder messages through JsBridge. After that it picks icons for the start point, end
 * point, way points and car. Subclasses must supply the car, end-point and parking visibility
 * setters, which onVisibilityChanged routes layer toggles to. Most NaviSession callbacks are empty
 * here, and all state lives in public fields that subclasses read and write directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.CarInfo;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.global.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OrderNaviModel implements NaviSession {

    /**
     * Never assigned in this class, so it stays null unless a subclass or caller sets it.
     */
    public ArrayList<NaviListener> listeners;

    public Context mContext;
    public AMap map;
    public IAjxContext ajxContext;
    public RouteOverlayOptions routeOverlayOptions;
    public OrderProperty orderProperty;

    /**
     * Read from the "carInfo" key; the constructor builds a CarInfo from it only when it holds a
     * non-empty plateNumber.
     */
    public JSONObject carInfoJson;//车牌基础信息

    public String orderId;  //订单id
    public String source;

    //起点，目的地
    public LatLng pickUpLatLng = null;
    /**
     * Stays null unless endPos has a positive lat and a positive lon; for orderState 65000 with a
     * parking spot it is overwritten by parkingLatLng.
     */
    public LatLng endLatLng = null;
    public String startPosName = "";
    public String endPosName = "";

    public LatLng midLatLng = null;

    public List<LatLng> normalWayPoints = null;
    /**
     * If the JSON leaves this empty, the constructor falls back to orderId before building the
     * OrderProperty.
     */
    public String sctxOrderId;
    /**
     * Set from the JSON with -1 when absent; setDriverArriveTime below does not update it.
     */
    public long driverArriveTime = -1;
    /**
     * After parsing, both anchors lie in [0, 1]; an out-of-range or missing value becomes 0.5 for
     * x and 1 for y.
     */
    public double pickUpAnchorX;// PickupPos的锚点的x和y
    public double pickUpAnchorY;

    public double endAnchorX;// EndPos的锚点的x和y
    public double endAnchorY;

    public boolean isNightMode;

    public boolean voiceEnabled;

    public IAjxContext getAjxContext() {
        return ajxContext;
    }

    // 路径规划方式
    public int pathFindMode;

    @Override
    public void setPathFindMode(int pathFindMode) {
        this.pathFindMode = pathFindMode;
    }

    /**
     * Only the value 1 counts as fast mode; the constructor defaults pathFindMode to 0 when the
     * key is absent.
     */
    public boolean isFastPathFindMode() {
        return pathFindMode == 1;
    }

    @Override
    public void callbackWithAction(String type, JsFunctionCallback callback, Callback extraCallback, String data) {
        // empty
    }

    @Override
    public void onVisibilityChanged(String jsonStr) {
        // Example: {"type":2,"visible":1} calls setEndPointVisible(true); any visible value other
        // than 1 hides the layer, an unknown type does nothing, and a missing key throws a
        // JSONException that is logged.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int layerType = jsonObject.getInt("type");
            boolean visible = jsonObject.getInt("visible") == 1;

            switch (layerType) {
                case 1:  // 车标图层
                    setCarVisible(visible);
                    break;
                case 2:  // 终点
                    setEndPointVisible(visible);
                    break;
                case 3:  //停车点
                    setParkingPosVisible(visible);
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public abstract void setCarVisible(boolean carVisible);

    @Override
    public void setCarLocationVisible(boolean visible) {
        // empty
    }

    public abstract void setEndPointVisible(boolean endPointVisible);

    public abstract void setParkingPosVisible(boolean parkingPosVisible);

    /**
     * Icon strings are handed to BitmapLoader; when one is empty or fails to load, the constructor
     * uses a bundled drawable instead. parkingIcon is only used by copying it into startIcon or
     * endIcon.
     */
    public String startIcon;
    public String parkingIcon;
    public String endIcon;
    public String driverIcon;
    public String normalWayPointIcon;
    /**
     * Margins in pixels, converted from the JSON "offset" object and passed into
     * createRouteOverlayOptions.
     */
    public int leftOffset = 0, rightOffset = 0, topOffset = 0, bottomOffset = 0;
    public boolean multipleRouteNaviMode = true;

    /**
     * Set to true when the JSON has a "passengersWay" key, which switches both parsing and icon
     * setup to the passenger-way branch.
     */
    public boolean passengersWayMode = false;

    public JSONObject parkingPos = null;
    public LatLng parkingLatLng = null; // 停车点的LatLng点、icon，以及被停车点替换前的点、icon
    public String parkingIconPlaceholder;
    /**
     * Holds the pickup or end point, with its icon, that the parking spot overwrote, so the
     * original stays available.
     */
    public LatLng replacedLatLng = null;
    public String replacedIcon = null;

    public boolean closeNetworkNavi = false;

    public boolean isStation = false;//是否是站
    public int navigationType;
    public int carLocationUploadInterval = -1;

    public int orderState = -1;

    public int showRouteWaiting = 0;

    public int orderType = -1;
    public int serviceType;

    public String pid;//产品线id

    public boolean unbindMap = false;

    public int noParkingEnable = 0;

    public boolean uploadOriginLocation = true;

    public boolean trafficVisible = false;

    public boolean sctxEnabled = false;

    /**
     * The JSON parse runs inside one try block, so an exception logs and skips the rest of that
     * block, leaving later fields at their initial values. If orderId ends up empty, the
     * constructor returns before orderProperty and the icons are set.
     */
    public OrderNaviModel(IAjxContext context, AMap aMap, boolean isNight, String data) {
        String orderSource = null;
        mContext = context.getNativeContext();
        map = aMap;
        ajxContext = context;
        isNightMode = NaviSettings2.isNightMode();
        voiceEnabled = NaviSettings2.isVoiceEnabled();
        trafficVisible = NaviSettings2.isTrafficVisible();
        sctxEnabled = NaviSettings2.isSctxEnabled();
        try {
            final JSONObject jsonObject = new JSONObject(data);

            orderId = jsonObject.optString("orderId");
            // Both names fall back to the same default string when their key is absent.
            startPosName = jsonObject.optString("startPosName", "目的地");
            endPosName = jsonObject.optString("endPosName", "目的地");
            orderState = jsonObject.optInt("orderState");
            orderType = jsonObject.optInt("orderType");
            serviceType = jsonObject.optInt("serviceType");
            driverArriveTime = jsonObject.optLong("driverArriveTime", -1);
            driverIcon = jsonObject.optString("driverIcon");
            closeNetworkNavi = jsonObject.optBoolean("closeNetworkNavi", false);
            orderSource = jsonObject.optString("source");
            pid = jsonObject.optString("pid");
            sctxOrderId = jsonObject.optString("sctxOrderId");
            isStation = jsonObject.optBoolean("isStation", false);
            navigationType = jsonObject.optInt("navigationType");
            carLocationUploadInterval = jsonObject.optInt("carLocationUploadInterval", -1);
            showRouteWaiting = jsonObject.optInt("showRouteWaiting", 0);
            multipleRouteNaviMode = jsonObject.optBoolean("multipleRouteNaviMode", true);
            carInfoJson = jsonObject.optJSONObject("carInfo");
            unbindMap = jsonObject.optBoolean("unbindMap", false);
            // The JSON default here is 1, while the field's initializer is 0; the field keeps 0
            // only if parsing fails before this line.
            noParkingEnable = jsonObject.optInt("noParkingEnable", 1);
            uploadOriginLocation = jsonObject.optBoolean("uploadOriginLocation", true);

            pathFindMode = jsonObject.optInt("pathFindMode", 0);

            parkingPos = jsonObject.optJSONObject("parkingPos");
            final JSONObject offset = jsonObject.optJSONObject("offset");

            //地图视野的边距
            if (offset != null) {
                // Example: left 10 becomes standardUnitToPixelPrecise(10f), and the int cast
                // truncates the fraction toward zero.
                leftOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offset.optDouble("left", 0));
                topOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offset.optDouble("top", 0));
                rightOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offset.optDouble("right", 0));
                bottomOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offset.optDouble("bottom", 0));
            }

            // Built after the offsets are read so the margins are included; every icon set later
            // in the constructor writes into this object.
            routeOverlayOptions = MapRouteHelper.createRouteOverlayOptions(context.getNativeContext(), isNight, leftOffset, rightOffset, topOffset, bottomOffset);

            if (NaviSettings2.isExitDirectionChangeEnabled()) {
                // Only when the setting is on: any value other than 1, including a missing key
                // (0), turns on the animated view-mode change.
                int exitMode = jsonObject.optInt("changeNaviExitDirection", 0);
                routeOverlayOptions.setChangeViewModeWithAnimation(exitMode != 1);
            }

            // Publishes the order id and state to the app config; setOrderState keeps the state
            // entry in sync later.
            ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().set("orderId", orderId);
            ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().set("orderState", orderState);

            // With no pid, the product id comes from the current order info; any failure there is
            // ignored, and an empty productId leaves the store unchanged.
            if (TextUtils.isEmpty(pid)) {
                try {
                    String info = ServiceLocator2.getService(OrderService.class).getCurrentOrderInfo();
                    JSONObject orderInfo = new JSONObject(info);
                    String productId = orderInfo.optString("productId");
                    if (!TextUtils.isEmpty(productId)) {
                        ProductStore.setCurrentProductId(productId);
                    }
                } catch (Exception ignored) {
                }
            } else {
                ProductStore.setCurrentProductId(pid);
            }

            // This branch skips pickup, end, parking, way-point and midpoint parsing, and the
            // hasNormalWayPoint message. parsePassengersWay is empty here and runs during
            // construction, before any subclass field initializers.
            if (jsonObject.has("passengersWay")) {

                passengersWayMode = true;
                parsePassengersWay(jsonObject);

            } else {

                final JSONObject pickUpPos = jsonObject.optJSONObject("pickUpPos");
                // If pickUpPos is missing, optJSONObject returns null and this call throws, which
                // ends parsing through the outer catch. A missing lat or lon gives NaN, which
                // fails the > 0 test, so pickUpLatLng stays null.
                final double pLon = pickUpPos.optDouble("lon");
                final double plat = pickUpPos.optDouble("lat");
                if (pLon > 0 && plat > 0) {
                    pickUpLatLng = new LatLng(plat, pLon);
                    startIcon = pickUpPos.optString("icon");
                }

                pickUpAnchorX = pickUpPos.optDouble("anchorX", -1);
                pickUpAnchorY = pickUpPos.optDouble("anchorY", -1);

                // 默认值，ajx不传或传错的时候
                if (pickUpAnchorX < 0 || pickUpAnchorX > 1) {
                    pickUpAnchorX = 0.5;
                }
                if (pickUpAnchorY < 0 || pickUpAnchorY > 1) {
                    pickUpAnchorY = 1;
                }

                final JSONObject endPos = jsonObject.optJSONObject("endPos");
                final double elat = endPos.optDouble("lat");
                final double elon = endPos.optDouble("lon");
                if (elat > 0 && elon > 0) {
                    endLatLng = new LatLng(elat, elon);
                    endIcon = endPos.optString("icon");
                }

                endAnchorX = endPos.optDouble("anchorX", -1);
                endAnchorY = endPos.optDouble("anchorY", -1);

                // 默认值，ajx不传或传错的时候
                if (endAnchorX < 0 || endAnchorX > 1) {
                    endAnchorX = 0.5;
                }
                if (endAnchorY < 0 || endAnchorY > 1) {
                    endAnchorY = 1.0;
                }

                //如果有停车位，判断一下，
                if (!hasParkingPos()) {

                    parkingLatLng = null;
                    parkingIcon = null;
                    replacedLatLng = null;
                    replacedIcon = null;

                } else {

                    final double lat = parkingPos.optDouble("lat");
                    final double lon = parkingPos.optDouble("lon");
                    // If these coordinates are rejected, parkingLatLng and parkingIcon stay null,
                    // and the swap below still copies those nulls in.
                    if (lat > 0 && lon > 0) {
                        parkingLatLng = new LatLng(lat, lon);
                        parkingIcon = parkingPos.optString("icon");
                    }

                    //订单状态<55000，停车点替换起点；==65000，停车点替换终点，原点位备份
                    if (55000 > orderState) {
                        replacedLatLng = pickUpLatLng;
                        replacedIcon = startIcon;
                        pickUpLatLng = parkingLatLng;
                        startIcon = parkingIcon;
                    } else if (65000 == orderState) {
                        replacedLatLng = endLatLng;
                        replacedIcon = endIcon;
                        endLatLng = parkingLatLng;
                        endIcon = parkingIcon;
                    }

                }

                //中途点
                final JSONArray pathsArray = jsonObject.optJSONArray("normalWayPoint");
                // normalWayPoints stays null when the array is absent or empty. Entries are added
                // without the positivity check, so a missing lat or lon yields NaN in the LatLng.
                if (pathsArray != null && pathsArray.length() > 0) {
                    normalWayPoints = new ArrayList<>();
                    for (int i = 0; i < pathsArray.length(); i++) {
                        final JSONObject wayPoint = pathsArray.getJSONObject(i);
                        final Double wlat = wayPoint.optDouble("lat");
                        final Double wlon = wayPoint.optDouble("lon");
                        normalWayPoints.add(new LatLng(wlat, wlon));
                    }
                }

                normalWayPointIcon = jsonObject.optString("normalWayPointIcon");

                final JSONObject midPos = jsonObject.optJSONObject("midPos");
                if (midPos != null) {
                    final double lat = midPos.optDouble("lat");
                    final double lon = midPos.optDouble("lon");
                    // Uses the same rule as pickup and end: both values must be above zero, or
                    // midLatLng stays null.
                    if (lat > 0 && lon > 0) {
                        midLatLng = new LatLng(lat, lon);
                    }
                }

                //传递orderId给前端，同时通知hasNormalWayPoint
                final JSONObject jsonInit = new JSONObject();
                jsonInit.put("actionCode", "111001004");
                final JSONObject value = new JSONObject();
                value.put("orderId", orderId);
                // True whenever the "normalWayPoint" key is present, even for an empty array.
                value.put("hasNormalWayPoint", pathsArray != null);
                jsonInit.put("value", value);
                ServiceLocator2.getService(JsBridge.class).callJs("initOrder", jsonInit.toString());
            }

            // Sent in both branches. ArrayMap.toString produces map text rather than JSON.
            Map<String, Object> initMap = new ArrayMap<>();
            initMap.put("action", "initOrder");
            initMap.put("data", data);
            initMap.put("ajxPath", context.getJsPath());
            ServiceLocator2.getService(JsBridge.class).callJs("initOrder", initMap.toString());

        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        // Without an order id, no route-start event is reported and orderProperty and the route
        // icons are never set.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        try {
            JSONObject routeStart = new JSONObject();
            routeStart.put("orderId", orderId);
            ServiceLocator2.getService(JsBridge.class).reportEvent("calRoute_Start", routeStart);
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        if (TextUtils.isEmpty(sctxOrderId)) {
            sctxOrderId = orderId;
        }
        // In passenger-way mode, way points are hidden and the start and end markers use a
        // transparent bitmap, so the route line shows without visible endpoint markers.
        if (passengersWayMode) {
            orderProperty = new OrderProperty(1, sctxOrderId);
            routeOverlayOptions.setWayPointVisible(false);
            // 起终点使用透明图标
            Bitmap transparentBmp = MapRouteHelper.loadScaledBitmap(R.drawable.transparent, 25, 33);
            routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(transparentBmp));
            routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(transparentBmp));
        } else {
            orderProperty = new OrderProperty(0, sctxOrderId);

            // Each marker prefers the icon named in the JSON; an empty name or a failed load falls
            // back to a bundled drawable scaled to the given size.
            final Bitmap startBmp = TextUtils.isEmpty(startIcon) ? null : BitmapLoader.loadBitmap(context, startIcon);
            if (startBmp != null) {
                routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(startBmp));
            } else {
                routeOverlayOptions.startPointIcon(BitmapDescriptorFactory.fromBitmap(MapRouteHelper.loadScaledBitmap(R.drawable.map_icon_origin, 25, 33)));
            }

            final Bitmap endBmp = TextUtils.isEmpty(endIcon) ? null : BitmapLoader.loadBitmap(context, endIcon);
            if (endBmp != null) {
                routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(endBmp));
            } else {
                routeOverlayOptions.endPointIcon(BitmapDescriptorFactory.fromBitmap(MapRouteHelper.loadScaledBitmap(R.drawable.map_icon_destination, 25, 33)));
            }

            final Bitmap wayPointBmp = TextUtils.isEmpty(normalWayPointIcon) ? null : BitmapLoader.loadBitmap(context, normalWayPointIcon);
            if (wayPointBmp != null) {
                routeOverlayOptions.setNormalWayPointDescriptor(BitmapDescriptorFactory.fromBitmap(wayPointBmp));
            } else {
                routeOverlayOptions.setNormalWayPointDescriptor(BitmapDescriptorFactory.fromBitmap(MapRouteHelper.loadScaledBitmap(R.drawable.map_ic_tujingdian, 33, 33)));
            }
        }

        // source keeps its earlier value when the JSON gives none, but setBizSource always
        // receives the raw orderSource, even when empty.
        if (!TextUtils.isEmpty(orderSource)) {
            source = orderSource;
        }
        orderProperty.setBizSource(orderSource);

        // 0：非高德来源；1：etravel来源视为高德；2：高德来源
        int etravelRemark = NaviSettings2.getEtravelRemark();
        Map<String, Object> remarkMap = new HashMap<>();
        remarkMap.put("action", "sctx.etravelRemark");
        remarkMap.put("orderId", getOrderId());
        remarkMap.put("value", "etravelRemark " + etravelRemark + " source " + orderSource);
        ServiceLocator2.getService(JsBridge.class).callJs("initOrder", remarkMap.toString());
        // Example: remark 1 with source "etravel" sets true, and remark 1 with any other source
        // sets false. Values other than 0, 1 and 2 leave setFromAMap uncalled.
        if (etravelRemark == 0) {
            orderProperty.setFromAMap(false);
        } else if (etravelRemark == 1) {
            orderProperty.setFromAMap(!TextUtils.isEmpty(orderSource) && "etravel".equals(orderSource));
        } else if (etravelRemark == 2) {
            orderProperty.setFromAMap(true);
        }

        String plateNumber;
        int vehicleType;
        int powerType;
        // CarInfo is attached only when there is a non-empty plate number; a missing vehicleType
        // defaults to 6 and a missing powerType to 0.
        if (carInfoJson != null && !TextUtils.isEmpty(carInfoJson.optString("plateNumber", ""))) {
            CarInfo carInfo = new CarInfo();
            plateNumber = carInfoJson.optString("plateNumber", "");
            powerType = carInfoJson.optInt("powerType");
            vehicleType = carInfoJson.optInt("vehicleType", 6);
            carInfo.setPlateNumber(plateNumber);
            carInfo.setPowerType(powerType);
            carInfo.setVehicleType(vehicleType);
            orderProperty.setCarInfo(carInfo);
            try {
                JSONObject carLog = new JSONObject();
                carLog.put("action", "initOrder_carInfo");
                JSONObject carValue = new JSONObject();
                carValue.put("orderId", orderId);
                carValue.put("plateNumber", plateNumber);
                carValue.put("powerType", "" + powerType);
                carValue.put("vehicleType", "" + vehicleType);
                carLog.put("value", carValue);
                ServiceLocator2.getService(JsBridge.class).callJs("initOrder", carLog.toString());
            } catch (Exception ignored) {
            }
        } else {
            // These zero values are used only in the log message below.
            plateNumber = "";
            vehicleType = 0;
            powerType = 0;
        }

        try {
            // Repeats the setFromAMap rule for logging; && binds tighter than ||, so this reads
            // (remark 1 and source "etravel") or remark 2.
            boolean isFromAMap = etravelRemark == 1 && !TextUtils.isEmpty(orderSource) && "etravel".equals(orderSource) || etravelRemark == 2;
            JSONObject remarkLog = new JSONObject();
            remarkLog.put("action", "sctx.etravelRemark");
            remarkLog.put("orderId", orderId);
            remarkLog.put("isFromAMap", isFromAMap);
            remarkLog.put("plateNumber", plateNumber);
            remarkLog.put("powerType", "" + powerType);
            remarkLog.put("vehicleType", "" + vehicleType);
            remarkLog.put("orderSource ", orderSource);
            remarkLog.put("etravelRemark ", "" + etravelRemark);
            ServiceLocator2.getService(JsBridge.class).callJs("initOrder", remarkLog.toString());
        } catch (Exception ignored) {
        }

        // Car icon priority: the driverIcon from the JSON, then a taxi drawable when orderType is
        // 302, otherwise the generic car drawable.
        final Bitmap bmp = TextUtils.isEmpty(driverIcon) ? null : BitmapLoader.loadBitmap(context, driverIcon);
        if (bmp != null) {
            routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(bmp));
        } else if (orderType == 302) {
            routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(MapRouteHelper.loadScaledBitmap(R.drawable.map_icon_taxi, 38, 38)));
        } else {
            routeOverlayOptions.carIcon(BitmapDescriptorFactory.fromBitmap(MapRouteHelper.loadScaledBitmap(R.drawable.map_icon_car, 38, 38)));
        }
    }

    public boolean hasParkingPos() {
        // Requires orderType 3 as well as a parsed parkingPos object, so a parking spot sent with
        // any other order type is ignored.
        return orderType == 3 && parkingPos != null;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /**
     * Does nothing; the driverArriveTime field keeps the value parsed in the constructor.
     */
    @Override
    public void setDriverArriveTime(long driverArriveTime) {

    }

    /**
     * Updates the field and the app config entry that the constructor first wrote, so both hold
     * the same state.
     */
    @Override
    public void setOrderState(int orderState) {
        this.orderState = orderState;
        ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().set("orderState", orderState);
    }

    @Override
    public void setDoubleParam(String type, double value) {

    }

    @Override
    public void getRouteDetail(JsFunctionCallback callback) {
    }

    @Override
    public void getRouteInfo(JsFunctionCallback callback) {
    }

    @Override
    public void getCarInfo(JsFunctionCallback callback) {
    }

    /**
     * Empty here; the constructor calls it in passenger-way mode, so a subclass override runs
     * before that subclass's own field initializers.
     */
    public void parsePassengersWay(JSONObject orderData) {

    }

    @Override
    public void getNaviInfo(JsFunctionCallback callback) {

    }

    @Override
    public void getOrderInfo(JsFunctionCallback callback) {

    }

    @Override
    public boolean isTaxiService() {
        // Only serviceType 1 counts as taxi; the constructor reads it with a default of 0.
        return serviceType == 1;
    }

    public boolean isUnbindMap() {
        return unbindMap;
    }

    /**
     * This hook and the remaining NaviSession callbacks below do nothing here; subclasses override
     * the ones they need.
     */
    @Override
    public void onRouteStart() {

    }

    @Override
    public void onRouteUpdate() {

    }

    @Override
    public void setWayPointVisible(boolean visible) {

    }

    @Override
    public void requestDataByType(int type, JsFunctionCallback callback) {

    }

    @Override
    public void switchParallelRoad(int type) {

    }

    @Override
    public void onRouteRefresh() {

    }

    @Override
    public void setCarIconType(int type) {

    }

    @Override
    public void onNaviStart() {

    }

    @Override
    public void onNaviStop() {

    }

    @Override
    public void onOrderFinish() {

    }

    @Override
    public void setNetworkNaviClosed(boolean isNetworkNaviClosed) {

    }

    @Override
    public void onOrderCancel() {

    }

    @Override
    public void onNaviReset() {

    }

    @Override
    public void bindJsCallback(JsFunctionCallback callback) {

    }
}
