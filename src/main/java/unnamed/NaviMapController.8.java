/*
 * Draws and updates the navigation map for one order from JSON strings sent by the JS side. It
 * draws the waiting route and its info window, stores detour tip points, positions the camera,
 * applies new pickup and end points, and tears everything down. Results go back to JS as JsBridge
 * events obtained from ServiceLocator2, and through the stored JsFunctionCallback fields. The
 * methods share the public fields below: points, cached JSON, per-order caches and state flags.
 * After destroyNavi, mapController and naviService are null, so methods that check them do
 * nothing.
 */
package unnamed;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 导航地图控制器
 */
public class NaviMapController extends OrderNaviModel {
    /**
     * Cleared together with INSTANCE in destroyNavi, but only on the branch where mapController is
     * still non-null.
     */
    public static NaviMapController currentInstance;
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();
    public IAMapNaviService naviService;
    public JsFunctionCallback etaQueryCallback;
    public List<Marker> markers;
    public JsFunctionCallback routeCallback;
    public JsFunctionCallback naviCallback;
    public List<Integer> excludedTypes;
    public MapController mapController;
    public CrossOverlay crossOverlay;
    public JsFunctionCallback jsCallback;
    public JsFunctionCallback crossCallback;
    public int lastRouteStatus;
    public NaviInfo naviInfo;
    public String orderExtra;
    public LinearLayout bottomLayout;
    public int mapPadding;
    public SctxNaviListener naviListener;
    public JsFunctionCallback pageCallback;
    public RouteSwitchView naviView;
    public LatLng startPoint = null;
    public LatLng endPoint = null;
    public ParallelRoadListener parallelRoadListener = null;
    public int naviMode = 0;
    public boolean isNaviStarted = false;
    public boolean isRouteShown = false;
    public boolean isNaviRunning = false;
    /**
     * Returns null from both callbacks, so this adapter supplies no custom view of its own.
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
    /**
     * Compared verbatim in updateViaPoint: an identical string sets calcStage to
     * "modification_route", and any other string replaces this cache.
     */
    public String cachedRouteJson = null; // 上次设置的途经点数据
    /**
     * Keyed by order id; updateViaPoint removes the current order's entry so values from before
     * the change are not reused.
     */
    public final HashMap<String, String> etaCache = new HashMap<>();
    public final HashMap<String, String> iconCache = new HashMap<>();
    /**
     * Keyed by LatLng, so a start or end point at the same position as an earlier one overwrites
     * its text; rebuilt by each accepted updateTipList call.
     */
    public Map<LatLng, String> latLngLabels = new ArrayMap<>(); // 偏航提示点位 -> 提示内容
    public AtomicLong lastTrafficTime = new AtomicLong(0L); // 当前提示列表对应的 path_id

    public Polyline routePolyline = null;

    public Bitmap pickUpIcon2 = null;
    public JsFunctionCallback dataCallback;
    public NaviInfo lastNaviInfo = null;
    public JsFunctionCallback stateCallback;
    public boolean isSctxShown = false;
    public AMapLaneInfo laneInfo = null;
    public String currentStatus = "0";
    public AMapNaviCross crossInfo = null;
    public String crossId = "0";

    @Override
    public void showWaitRoute(String params2) {
        // Acts only on a non-empty payload while the order state is 55000; in every other case it
        // just clears the overlays.
        if (!TextUtils.isEmpty(params2) && getOrderState() == 55000) {
            try {
                // 每次展示前先清空覆盖物
                clearOverlays();

                ArrayList<LatLng> points = new ArrayList<LatLng>();
                JSONObject jsonObject = new JSONObject(params2);
                final String params = jsonObject.optString("route");
                // The "route" field holds a JSON string, not an object, so it is parsed a second
                // time.
                JSONObject routeJson = new JSONObject(params);
                String points2 = routeJson.optString("points");

                String position = routeJson.optString("position");
                LatLng position3;
                // optString yields the literal "null" for a JSON null, so that string is rejected
                // along with empty. Input is "lng,lat": "116.4,39.9" gives LatLng(39.9, 116.4).
                if (!"null".equals(position) && !TextUtils.isEmpty(position)) {
                    String[] split = position.split(",");
                    position3 = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                } else {
                    position3 = null;
                }

                String anchorPoint = jsonObject.optString("anchorPoint");
                LatLng position4;
                // anchorPoint is read from the outer object, not from the route. Each coordinate
                // is rounded to six decimals through DecimalFormat and parsed back, so 116.1234567
                // becomes 116.123457.
                if (!"null".equals(anchorPoint) && !TextUtils.isEmpty(anchorPoint)) {
                    String[] split = anchorPoint.split(",");
                    DecimalFormat df = new DecimalFormat("0.000000");
                    String latitude = df.format(Double.parseDouble(split[1]));
                    String longitude = df.format(Double.parseDouble(split[0]));
                    position4 = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } else {
                    position4 = null;
                }

                String tips = jsonObject.optString("tips");
                String title;
                String content;
                String iconUrl;
                // Without tips, title, content and iconUrl are empty strings, and the info window
                // below is skipped.
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips)) {
                    JSONObject tipsObj = new JSONObject(tips);
                    title = tipsObj.optString("title");
                    content = tipsObj.optString("content");
                    iconUrl = tipsObj.optString("iconUrl");
                } else {
                    title = "";
                    content = "";
                    iconUrl = "";
                }

                // 点串以分号分隔，每个点为 "经度,纬度"
                if (!TextUtils.isEmpty(points2)) {
                    String[] pointArray = points2.split(";");
                    if (pointArray.length > 0) {
                        for (String point : pointArray) {
                            String[] split = point.split(",");
                            // Segments without exactly two comma-separated parts are skipped. A
                            // part that is not a number throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            if (split.length == 2) {
                                double longitude = Double.parseDouble(split[0]);
                                double latitude = Double.parseDouble(split[1]);
                                points.add(new LatLng(latitude, longitude));
                            }
                        }
                    }
                }

                final NaviEvent naviEvent = new NaviEvent(points, position3, position4,
                        title, content, iconUrl, null);

                // 使用指定的布局文件创建InfoWindow视图
                bottomLayout = (LinearLayout) LayoutInflater.from(AMapAppGlobal.getApplication())
                        .inflate(R.layout.wait_info_window, null);

                final ImageView markerIcon = (ImageView) bottomLayout.findViewById(R.id.marker_icon);
                final ImageView imageView = markerIcon;
                // The info window needs both tips and a parsed position. With an icon URL,
                // onNaviEvent runs only from the preload callback, after the load succeeds or
                // fails. Without one, showWaitInfo runs at once with the icon hidden.
                if (!"null".equals(tips) && !TextUtils.isEmpty(tips) && position3 != null) {
                    if (!"null".equals(iconUrl) && !TextUtils.isEmpty(iconUrl)) {
                        // 预加载图标
                        ImageCache.getInstance(nativeContext)
                                .preLoad(getAjxContext(), naviEvent.iconUrl, new ImageCallback() {
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        imageView.setVisibility(View.INVISIBLE);
                                        onNaviEvent(NaviMapController.this, naviEvent);
                                    }

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        // The loaded bitmap is attached to the event before
                                        // onNaviEvent receives it.
                                        naviEvent.iconBitmap = bitmap;
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setImageBitmap(bitmap);
                                        onNaviEvent(NaviMapController.this, naviEvent);
                                    }

                                    @Override
                                    public void onGifLoaded(GifDrawable drawable) {
                                    }
                                });
                    } else {
                        markerIcon.setVisibility(View.INVISIBLE);
                        showWaitInfo(naviEvent);
                    }
                }

                // Nothing is drawn or reported for an empty point list, so only non-empty routes
                // produce a polyline and an event.
                final int size = points.size();
                if (size > 0) {
                    // 上报 showWaitRoute 点数
                    JSONObject js = new JSONObject();
                    js.put("action", "showWaitRoute");
                    js.put("overlaysCount", size);
                    ((JsBridge) ServiceLocator2.get(JsBridge.class)).sendEvent("sctxNavi", js.toString());
                    // 创建 Polyline 并添加到地图
                    Polyline polyline = routePolyline = map.addPolyline(
                            new PolylineOptions()
                                    .zIndex(2f)
                                    .width(MapRouteHelper.dpToPx(
                                            AppContextProvider.getContext(),
                                            30))
                                    .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                                    .setCustomTexture(
                                            BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green))
                                    .addAll(points));
                    MapRouteHelper.polylines.add(polyline);
                }

                // 以上车点为中心取锚点的对称点，使两点都在视野内
                LatLng pickUpPos = pickUpLatLng;
                LatLng targetCarPos = position4;
                // Mirrors the anchor through the pickup point. Pickup (39.90, 116.40) and anchor
                // (39.91, 116.42) give (39.89, 116.38), so the bounds of the mirror point and the
                // anchor are centred on the pickup. If either point is null, the camera is not
                // moved.
                LatLng carPos = (pickUpPos != null && targetCarPos != null)
                        ? new LatLng((2 * pickUpPos.latitude) - targetCarPos.latitude, (2 * pickUpPos.longitude) - targetCarPos.longitude)
                        : null;
                if (carPos != null) {
                    // The padding order is left, right, top, bottom; mapPadding, as last stored by
                    // updateCamera, is the bottom padding.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(
                            LatLngBounds.builder().include(carPos).include(targetCarPos).build(),
                            leftOffset,
                            rightOffset,
                            topOffset,
                            mapPadding
                    );
                    map.moveCamera(cameraUpdate);
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        } else {
            clearOverlays();
        }
    }

    public Bitmap endIcon2 = null;

    @Override
    public void bindJsCallback(JsFunctionCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    public String orderType2 = "0";


    public int displayMode = 1;
    public int refreshCode = 201;

    @Override
    public void setCarIconType(int type) {
        if (mapController != null) {
            mapController.setCarIconType(type);
        }
    }

    /**
     * 设置多路线导航模式，并上报给 JS
     */
    @Override
    public void setCarLocationVisible(boolean visible) {
        // Before a controller exists, or after destroyNavi, this does nothing and sends no event.
        if (mapController == null) return;
        try {
            // The flag is forwarded as the multiple-route navi mode, and the same value is
            // reported to JS with the order id and state.
            mapController.setMultipleRouteNaviMode(visible);
            JSONObject obj = new JSONObject();
            obj.put("orderId", getOrderId());
            obj.put("action", "setMultipleRouteNaviMode");
            obj.put("value", visible);
            obj.put("orderState", getOrderState());
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).sendEvent("sctxNaviService", obj.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onOrderFinish() {
        // Drops only dataCallback; the other callbacks stay until destroyNavi.
        dataCallback = null;
    }

    @Override
    public void onOrderCancel() {
        routeCallback = null;
    }

    @Override
    public void onNaviReset() {
        reCalculateRoute();
    }

    /**
     * 设置停车位是否显示
     */
    @Override
    public void setParkingPosVisible(boolean visible) {
        if (mapController != null && mapController.getParkingMarker() != null) {
            mapController.getParkingMarker().setVisible(visible);
        }
    }

    @Override
    public void updateTipList(String params, JsFunctionCallback callback) {
        // The callback is stored even when the payload is later rejected or empty.
        this.stateCallback = callback;
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String path_id = jsonObject.optString("path_id");
            String orderId = jsonObject.optString("orderId");
            String yaw_notice_list = jsonObject.optString("yaw_notice_list");
            // Tips for a different order, or a missing list, are ignored, and the previous labels
            // stay in place.
            if ("null".equals(orderId) || TextUtils.isEmpty(orderId) || !orderId.equals(getOrderId()) || "null".equals(yaw_notice_list) || TextUtils.isEmpty(yaw_notice_list)) {
                return;
            }
            // Labels are cleared only after validation passes, so a rejected payload never wipes
            // the current set.
            latLngLabels.clear();
            JSONObject jsonTip = new JSONObject(); // showTip, tipContent
            for (int i = 0, yaw_notice_listSize = (new JSONArray(yaw_notice_list)).length(); i < yaw_notice_listSize; i++) {
                JSONArray jsonArray = new JSONArray(yaw_notice_list);
                JSONObject yaw_notice = new JSONObject(jsonArray.getString(i));

                String start = yaw_notice.optString("start");
                String end = yaw_notice.optString("end");

                LatLng pos;

                String tipContent = yaw_notice.optString("tipContent");
                // One jsTip object is reused across entries, but each put stores its toString()
                // snapshot. A start point gets showTip true and an end point gets showTip false,
                // both with the same tipContent.
                jsonTip.put("tipContent", tipContent);

                if (!TextUtils.isEmpty(start)) {
                    JSONObject jsonObject1 = new JSONObject(start);
                    jsonTip.put("showTip", true);
                    // A missing lat or lon becomes NaN through optDouble.
                    pos = new LatLng(jsonObject1.optDouble("lat"), jsonObject1.optDouble("lon"));
                    latLngLabels.put(pos, jsonTip.toString());
                }

                if (!TextUtils.isEmpty(end)) {
                    JSONObject jsonObject1 = new JSONObject(end);
                    jsonTip.put("showTip", false);
                    pos = new LatLng(jsonObject1.optDouble("lat"), jsonObject1.optDouble("lon"));
                    latLngLabels.put(pos, jsonTip.toString());
                }
            }
            // Stores path_id parsed as a long. An empty or non-numeric value throws
            // NumberFormatException, which the JSONException handler does not catch; by then
            // latLngLabels has already been rebuilt.
            this.lastTrafficTime.set(Long.parseLong(path_id));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void updateCamera(final int leftOffset, final int topOffset, final int rightOffset, final int mapPadding) {

        final boolean isOpenTraffic = map.isTrafficEnabled();
        // The stored field becomes the bottom padding in showWaitRoute. The calls below use the
        // parameter, so they always get the caller's value.
        if (getOrderState() == 55000) {
            this.mapPadding = mapPadding;
        } else {
            this.mapPadding = 0;
        }

        if (naviMode == 0) {
            // Outside navigation, service type 3 centres on startPoint at zoom 16; any other type
            // fits the pickup and destination into the padded view.
            if (serviceType != 3) {
                MapRouteHelper.zoomToRoute(map, pickUpLatLng, destLatLng, leftOffset, topOffset, rightOffset, mapPadding);
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16.0F));
            }
        } else {
            if (mapController == null) return;
            // The controller takes the padding as left, right, top, bottom, which differs from
            // this method's parameter order.
            mapController.setMapPadding(leftOffset, rightOffset, topOffset, mapPadding);
            mapController.refreshCamera();
            isNaviRunning = true;
            // The traffic state is read before the controller calls. When it was off, it is
            // explicitly set off again afterwards.
            if (!isOpenTraffic) {
                map.setTrafficEnabled(isOpenTraffic);
            }
        }
    }

    public boolean destroyed = false; // 销毁标记

    @Override
    public void destroyNavi(String destroyReason) {

        // Teardown runs in this order: global cleaners and overlays, the map controller, markers,
        // the cross overlay, the navi service, audio, order state, network listener, and finally
        // the fields.
        NaviCleaner.clear();

        clearOverlays(); // 清除地图覆盖物

        if (naviView != null && isFeatureEnabled()) {
            naviView.setMode(0);
        }
        NaviSessionManager.getInstance().clearTasks();
        if (mapController != null) {

            // 上报 SCTX 销毁来源
            try {
                JSONObject destroyEvent = new JSONObject();
                destroyEvent.put("action", "destroySCTX");
                destroyEvent.put("orderId", getOrderId());
                destroyEvent.put("source", destroyReason);
                // The source string and this object's toString() are reported so JS can tell which
                // instance was destroyed.
                destroyEvent.put("DriverRouteManager", "" + this);
                ((JsBridge) ServiceLocator2.get(JsBridge.class)).sendEvent("initOrder", destroyEvent.toString());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            // 统一清理监听器和资源
            mapController.setRouteListener(null);

            selectRouteListener = null;

            mapController.setSelectRouteListener(null);

            mapController.setStatusListener(null);

            mapController.destroy();

            mapController = null;

            NaviStateHolder.getInstance().activeController = null;

            infoWindowAdapter = null;

            // 清除全局静态实例
            NaviSessionManager.getInstance().getRouteCache().clear();
            // The static references are cleared only here, so they survive a destroy that runs
            // when mapController is already null.
            INSTANCE.set(null);

            currentInstance = null;

        }

        // 清理Marker
        if (markers != null && markers.size() > 0) {
            // Each marker is hidden, removed from the map and destroyed; the list is then emptied
            // but kept.
            for (Marker marker : markers) {
                marker.setVisible(false);
                marker.remove();
                marker.destroy();
            }
            markers.clear();
        }

        if (crossOverlay != null) {
            crossOverlay.remove();
        }

        if (null != naviService) {
            // Navigation is stopped before the listeners are removed and the service is destroyed;
            // the listener fields are then nulled so they are not reused.
            naviService.stopNavi();
            naviService.removeParallelRoadListener(parallelRoadListener);
            naviService.removeAMapNaviListener(naviListener);
            naviService.destroy();
            parallelRoadListener = null;
            naviListener = null;
            naviInfoListener = null;
            naviService = null;
        }

        // Audio is stopped only when the navigation is not shared.
        if (!isSharedNavi) {
            NaviAudioManager audioManager = NaviAudioManager.getInstance();
            audioManager.stopNavi();
        }

        OrderStateManager.getInstance().removeOrder(getOrderId());

        // 移除网络监听器
        INetworkBridge bridge = (INetworkBridge) ServiceLocator2.get(INetworkBridge.class);
        bridge.removeListener(networkListener);

        // 重置所有回调和状态
        naviCallback = null;
        dataCallback = null;
        etaQueryCallback = null;
        routeCallback = null;
        jsCallback = null;
        crossCallback = null;
        pageCallback = null;

        // Callbacks, cached navi state, icons and contexts are reset, so this instance keeps no
        // references to JS or Android contexts.
        destroyed = true;
        lastNaviInfo = null;
        isSctxShown = false;
        laneInfo = null;
        currentStatus = "0";
        crossInfo = null;
        crossId = "0";
        endIcon2 = null;
        orderType2 = "0";
        naviInfo = null;
        ajxContext = null;
        nativeContext = null;
        pickUpIcon2 = null;
    }

    public boolean isRefreshing = false;
    public String calcStage = "first_calculate_route";

    @Override
    public void updateViaPoint(String orderId, String viaPointJsonParam) {
        // isRefreshing and lastRouteStatus are set before parsing, so they change even when the
        // payload turns out to be invalid.
        isRefreshing = true;
        lastRouteStatus = naviView.getMode();
        LatLng endPosParam = null;
        LatLng pickUpPos = null;
        String pickUpPosIcon = null;
        String endPosIcon = null;

        try {
            JSONObject jsonParams = new JSONObject(viaPointJsonParam);
            // Expected shape: {"pickUpPos":{"lat","lon","icon"},"endPos":{"lat","lon","icon"}};
            // either part may be absent.
            if (jsonParams.has("pickUpPos")) {
                JSONObject pickUpPosTemp = jsonParams.optJSONObject("pickUpPos");
                if (pickUpPosTemp != null) {
                    pickUpPos = new LatLng(pickUpPosTemp.optDouble("lat"), pickUpPosTemp.optDouble("lon"));
                    pickUpPosIcon = pickUpPosTemp.optString("icon");
                }
            }
            if (jsonParams.has("endPos")) {
                JSONObject endPosTemp = jsonParams.optJSONObject("endPos");
                if (endPosTemp != null) {
                    endPosParam = new LatLng(endPosTemp.optDouble("lat"), endPosTemp.optDouble("lon"));
                    endPosIcon = endPosTemp.optString("icon");
                }
            }

            // 与上次数据相同则视为修改路线
            if (viaPointJsonParam.equals(cachedRouteJson)) {
                calcStage = "modification_route";
            } else {
                // Integer.valueOf makes remove() delete the state value from the list rather than
                // treat it as an index.
                if (excludedTypes != null && excludedTypes.contains(getOrderState())) {
                    excludedTypes.remove(Integer.valueOf(getOrderState()));
                }
            }

            // The raw string is cached and reported even if neither point parses, because the
            // early return comes later.
            cachedRouteJson = viaPointJsonParam;

            // 上报途经点数据
            JSONObject vp = new JSONObject();
            vp.put("action", "setOrderViaPoint");
            vp.put("value", viaPointJsonParam);
            ((JsBridge) ServiceLocator2.get(JsBridge.class)).sendEvent("sctxModule", vp.toString());

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // With no usable point, nothing about the route changes beyond the cache and the event
        // already sent.
        if (pickUpPos == null && endPosParam == null) return;

        setEndPointIcon(endPosIcon);

        setStartPointIcon(pickUpPosIcon);

        // Dropping the cached ETA and icon for this order means the new points are not paired with
        // old values.
        etaCache.remove(getOrderId());
        iconCache.remove(getOrderId());

        isRouteShown = false;
        isNaviStarted = false;

        // Only the points that were supplied replace startPoint and endPoint; a missing one keeps
        // its earlier value.
        if (endPosParam != null) {
            endPoint = endPosParam;
        }

        if (pickUpPos != null) {
            startPoint = pickUpPos;
        }

        // The order is rebuilt from the updated points before the route is recalculated with the
        // reason "setOrderVia".
        createOrder();
        mapController.recalculateRoute("setOrderVia");
    }

}
