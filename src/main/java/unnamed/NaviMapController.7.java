/*
 * Connects the order's navigation service to an on-screen navigation view and forwards navigation
 * state to the JS layer as JSON events. Route JSON from callbackWithAction is kept in
 * lastPathJson, and updateLayoutPadding later reads it to set the map container margins.
 * Navigation starts directly once the declaration has been agreed to, or through the declaration
 * page's agree listener otherwise. Cross, lane and marker icon updates change native views and
 * overlay options first, then report the same state to the JS side. Delayed work goes through the
 * shared MainHandler: message 1 is a refresh and message 7 carries an end icon.
 */
package unnamed;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.view.DriveWayView;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.business.sctx.NaviDeclarePage;
import com.valdevia.global.AMapAppGlobal;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

// Map-side navigation work: binding and layout of the navi view, marker icons, the
// declaration page, cross and lane images, and route request callbacks.
public class NaviMapController extends OrderNaviModel {

    public int naviState;
    public NaviConfig naviConfig;
    public IAMapNaviService naviService;
    public String pageTag;
    public int routeIndex;
    public MapController mapController;
    public RelativeLayout mapContainer;
    /**
     * Route JSON from the last callbackWithAction call; updateLayoutPadding reads its "padding"
     * object when the order state is 1.
     */
    public String lastPathJson;
    public NaviSettings naviView;
    /**
     * Margins last built by updateLayoutPadding; resetView zeroes them only when this is non-null.
     */
    public RelativeLayout.LayoutParams layoutParams;

    public LatLng startPoint = null;
    public LatLng endPoint = null;

    public boolean isNaviStarted = false;

    /**
     * Keyed by order id; updatePointByWalk removes the current order's entry when a point moves.
     */
    public final HashMap<String, String> etaCache = new HashMap<>();
    public final HashMap<String, String> iconCache = new HashMap<>();

    public boolean isNaviRunning = false;
    public boolean isTrafficShown = false;

    public boolean destroyed = false;

    public boolean isSimulating = false;

    public JsFunctionCallback crossCallback;
    public com.valdevia.global.Callback callback;

    public int callbackCount = 0;
    public int gpsStatus = 0;
    public int routeStatus = 0;

    public boolean isStaticMode = false;

    public AMapLaneInfo laneInfo=null;

    public String currentStatus="0";

    public AMapNaviCross crossInfo=null;
    public String crossId="0";

    public Bitmap endIcon2 = null;
    public String orderType2 = "0";

    public int displayType = 1;

    public AMapNaviLocation naviLocation = null;

    /**
     * Set the first time showDeclarePage opens the declaration page and never cleared here, so the
     * page opens at most once per controller.
     */
    public boolean agreeDialogShown = false;

    /**
     * Message what 1 is the refresh posted by scheduleRefresh; what 7 carries the end icon from
     * postBitmapMessage.
     */
    public MainHandler handler = new MainHandler(this);

    public int refreshCode = 201;

    /**
     * Installed on the map in bindNaviView; both methods return null for every marker.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Does nothing for an empty string. When the JSON has no "offset" object, the inherited
     * offsets keep their old values and still go to updateCamera.
     */
    public void bindNaviView(String route) {
        if (TextUtils.isEmpty(route)) {
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(route);
                JSONObject offsetInfo = jsonObject.optJSONObject("offset");
                if (offsetInfo != null) {
                    // Offsets arrive in standard units and become whole pixels; a missing side
                    // defaults to 0.
                    leftOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("left", 0));
                    topOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("top", 0));
                    rightOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("right", 0));
                    bottomOffset = (int) DimensionUtils.standardUnitToPixelPrecise((float) offsetInfo.optDouble("bottom", 0));
                }
                // View options and the listener are set before the view is attached, and the
                // camera is fitted to the offsets only after attachment.
                naviView.getNaviView().setSCTXNaviViewOptions(naviConfig.getViewOptions());
                naviView.setNaviListener(naviListener2);
                mapController.attachNaviView(naviView);
                updateCamera(leftOffset, topOffset, rightOffset, bottomOffset);
                mapController.setInfoWindowAdapter(infoWindowAdapter);

                naviView.getNaviView().onResume();

                // The success event is built only after every step above has run; a JSONException
                // skips it and is only logged.
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "bindMapView");
                obj.put("value", "2-bindMapView:success 绑定SCTXNaviView完成");
                ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("initOrder", obj.toString());
            } catch (JSONException e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Builds new match-parent params on every call. When the early returns fire, those params are
     * stored but never applied to mapContainer.
     */
    public final void updateLayoutPadding(int orderState){
        this.layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Only state 1 reads padding from lastPathJson; any other state clears all four margins.
        if (orderState == 1) {
            if (lastPathJson == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(lastPathJson);
                if (jsonObject.has("padding")) {
                    JSONObject pd = jsonObject.optJSONObject("padding");
                    // Only top and bottom are converted to pixels
                    int left = pd.optInt("left");
                    int top = pd.optInt("top");
                    int right = pd.optInt("right");
                    int bottom = pd.optInt("bottom");
                    // Example: a "top" of 10 becomes whatever pixel count DimensionUtils gives for
                    // 10 units, while "left" 10 stays at 10 pixels.
                    top = (int) DimensionUtils.standardUnitToPixelPrecise((float) top);
                    bottom = (int) DimensionUtils.standardUnitToPixelPrecise((float) bottom);
                    this.layoutParams.setMargins(left, top, right, bottom);
                } else {
                    return;
                }
            } catch (JSONException e1) {
                ErrorLogger.log(e1);
            }
        } else {
            this.layoutParams.setMargins(0, 0, 0, 0);
        }
        this.mapContainer.setLayoutParams(this.layoutParams);

    }

    /**
     * An empty URL or a bitmap that fails to load leaves the marker and the overlay options
     * unchanged.
     */
    public final void setEndPointIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.load(this.ajxContext, iconUrl);
            if (bitmap != null) {
                Marker busMaker = mapController.getEndMarker();
                BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (busMaker != null) {
                    busMaker.setIcon(desc);
                }
                // Also stored in the overlay options, so the end marker keeps this icon when the
                // route overlay is drawn again.
                routeOverlayOptions.endPointIcon(desc);
            }
        }
    }

    /**
     * The cancel and agree listeners both call back with true and hide the cross view. Only agree
     * saves the agreement and requests the route.
     */
    public final void showDeclarePage(String pathJson, JsFunctionCallback callback) {
        NetworkRequest.track("dri-fullNavigatorsafe", "show", null);
        NaviDeclarePage.OnActionListener declareListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                setCrossShown(NaviMapController.this, false);
                if (isNightMode) {
                    AppState.getInstance().dispatchEvent("onNaviError", null);
                }
                NetworkRequest.track("dri-fullNavigatorsafe", "cancelClick", null);
                if (getCallback(NaviMapController.this) != null) {
                    getCallback(NaviMapController.this).callback(true);
                }
            }
        };

        NaviDeclarePage.OnActionListener agreeListener = new NaviDeclarePage.OnActionListener() {
            @Override
            public void onAction() {
                saveNaviDeclareAgreed(true);
                NetworkRequest.track("dri-fullNavigatorsafe", "agreeClick", null);
                // In overview mode the route request is skipped, but the callback still fires.
                if (!isOverviewMode(NaviMapController.this)) {
                    requestRoute(NaviMapController.this, pathJson, callback);
                }
                if (getCallback(NaviMapController.this) != null) {
                    getCallback(NaviMapController.this).callback(true);
                }
                setCrossShown(NaviMapController.this, false);
            }
        };

        // A repeat call while agreeDialogShown is true builds the listeners but opens nothing.
        if (!agreeDialogShown) {
            agreeDialogShown = true;
            RouteResultListener mRouteResultListener = new RouteResultListener();
            mRouteResultListener.putObject("bundle_key_cancel_listener", declareListener);
            mRouteResultListener.putObject("bundle_key_agree_listener", agreeListener);
            ActivityStack.getInstance().startPage(NaviDeclarePage.class, mRouteResultListener);
        }
    }

    /**
     * Mirrors setEndPointIcon for the start marker and the overlay's start icon.
     */
    public final void setStartPointIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapLoader.load(ajxContext, iconUrl);
            if (bitmap != null) {

                Marker busMaker = mapController.getStartMarker();
                BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(bitmap);
                if (busMaker != null) {
                    busMaker.setIcon(desc);
                }

                routeOverlayOptions.startPointIcon(desc);
            }
        }
    }

    /**
     * Clears any pending refresh first, so only one is ever queued and each call moves the
     * deadline to 60 seconds after the latest call.
     */
    public void scheduleRefresh() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 60000L);
    }

    /**
     * The view is turned into the marker bitmap when the options are built.
     */
    public final MarkerOptions buildMarkerOptions(LatLng pos, View view, double anchorX, double anchorY) {
        MarkerOptions options = new MarkerOptions();
        options.position(pos);
        options.icon(BitmapDescriptorFactory.fromView(view));

        // Both anchors must lie in [0, 1]; for example, anchorX 1.2 with anchorY 0.5 drops both to
        // the centre (0.5, 0.5).
        if (anchorX >= 0 && anchorX <= 1 && anchorY >= 0 && anchorY <= 1) {
            options.anchor((float) anchorX, (float) anchorY);
        } else {
            options.anchor(0.5F, 0.5F);
        }
        return options;
    }

    /**
     * Returns at once unless isNightMode is true. The cross and type are saved before any JSON is
     * built.
     */
    public void showCrossImage(AMapNaviCross cross,String type) {

        if (!isNightMode) {
            return;
        }
        this.crossInfo = cross;
        this.crossId = type;

        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 5);

            JSONObject data = new JSONObject();
            data.put("value",type);

            // The cross bitmap is loaded into the custom cross view only for type "1" with a
            // non-null cross; other types change only the JSON reports.
            if (cross!=null && TextUtils.equals("1", type))
            {
                NaviSessionManager.getInstance().getCrossWayLayout().getmCustomCrossWayView().setRealBitmapInCrossWayView(cross);
            }

            dataJson.put("data", data);
            NaviJsBridge.getInstance().sendNaviInfo(dataJson.toString());

            // "action" is added after the first send, so only the JsBridge payload carries it.
            dataJson.put("action", "showCrossImg");
            ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxDiyNavi", dataJson.toString());
        } catch (JSONException e1) {
            ErrorLogger.log(e1);
        }
    }

    /**
     * Margins reset only when updateLayoutPadding has built params. setPageModeDefault is posted
     * 10 ms later, so it runs after exitNavi and after the callback is cleared.
     */
    public void resetView() {
        if (layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, 0);
            mapContainer.setLayoutParams(layoutParams);
        }
        mapContainer.postDelayed(() -> setPageModeDefault(), 10);
        exitNavi();
        callback = null;
    }

    /**
     * Like showCrossImage, this does nothing unless isNightMode is true. The lane info and type
     * are saved before the lane image is rendered.
     */
    public void showDriveWay(AMapLaneInfo info, String type) {

        if (!isNightMode) {
            return;
        }
        this.laneInfo = info;
        this.currentStatus = type;

        Bitmap bitmap=null;

        int laneW= 0;
        int laneH= 0;

        if (info!=null) {
            // The lane image is drawn by a DriveWayView and read back as a bitmap through a
            // view-based descriptor.
            DriveWayView driveWayView = new DriveWayView(nativeContext.getApplicationContext());
            driveWayView.loadDriveWayBitmap(info);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(driveWayView);
            bitmap = bitmapDescriptor.getBitmap();
        }

        // The lane view shows the bitmap only for type "1"; otherwise it is cleared and the
        // reported width and height stay 0.
        if (TextUtils.equals("1", type) && bitmap!=null){
            NaviSessionManager.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(bitmap);
            // Size is reported in standard units, converted from the bitmap's pixel size.
            laneW = (int) DimensionUtils.pixelToStandardUnit(bitmap.getWidth());
            laneH = (int) DimensionUtils.pixelToStandardUnit(bitmap.getHeight());
        }else {
            NaviSessionManager.getInstance().getDriveWayLayout().getmDriveWayView().setImageBitmap(null);

        }

        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 6);

            JSONObject data = new JSONObject();
            data.put("value",type);

            data.put("width", laneW);
            data.put("height", laneH);
            dataJson.put("data", data);

            NaviJsBridge.getInstance().sendNaviInfo(dataJson.toString());
        } catch (JSONException e1) {
            ErrorLogger.log(e1);
        }

        // This second event is separate from the first, so a failure in the first still lets it
        // run; its own exceptions are dropped without logging.
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "showDriveWay");
            obj.put("AMapLaneInfo",""+info);
            obj.put("type",type);
            // true only when the type is exactly "1".
            obj.put("value", !TextUtils.isEmpty(type) && TextUtils.equals(type, "1"));
            ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxDiyNavi", obj.toString());
        } catch (Exception e1) {
        }
    }

    /**
     * Does nothing when no navigation service is set.
     */
    public void switchParallel(int i) {
        if (naviService != null) {
            naviService.switchParallelRoad(i);
        }
    }

    /**
     * Both payloads share one try block, so a failure while building or sending the first skips
     * the JsBridge event.
     */
    public void sendGpsWeakState(boolean weak) {
        try {
            JSONObject dataJson = new JSONObject();

            dataJson.put("type", 2);

            JSONObject data = new JSONObject();
            data.put("GPSiSWeak", weak);

            dataJson.put("data", data);
            NaviJsBridge.getInstance().sendGpsInfo(dataJson.toString());

            JSONObject obj = new JSONObject();
            obj.put("action", "updateGpsWeak_callBack");
            JSONObject valueJson = new JSONObject();
            valueJson.put("gpsWeak", weak);
            obj.put("value", valueJson);
            ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxModule", obj.toString());
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
    }

    public void reCalculateRoute() {
        // Only order states from 25001 to 65000 inclusive go on. For example, 25000 returns and
        // 65000 continues.
        if (orderState > 65000 || orderState <= 25000) {
            return;
        }
        // Returns quietly when fine location permission has not been granted.
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(),
                "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // No navigation path or not simulating: ask the page to recalculate the route
        if (naviService != null && naviService.getNaviPath() == null || !isSimulating) {
            mapController.refreshRoute("noNaviPath");
            isTrafficShown = false;
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", getOrderId());
                obj.put("action", "doReCalculateRoute");
                obj.put("orderState", getOrderState());
                ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxManager", obj.toString());
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Does nothing unless isNightMode is true. The icon and order type are stored in fields as
     * well as sent, so the handler can read both.
     */
    public void postBitmapMessage(Bitmap endIcon, String orderType) {

        if (!isNightMode){
            return;
        }
        // Message 7 carries the icon as its obj and is queued with no delay.
        if (handler!=null){
            this.endIcon2=endIcon;
            this.orderType2=orderType;

            Message message = handler.obtainMessage();
            message.what = 7;
            message.obj = endIcon;
            handler.sendMessage(message);
        }
    }

    /**
     * Resets the route index, reports the start, then clears isNaviStarted and puts the app and
     * the default navi into mode 0.
     */
    public final void startNavi(String pathJson, JsFunctionCallback callback) {
        this.routeIndex = 0;
        try {
            JSONObject obj = new JSONObject();
            obj.put("orderId", getOrderId());
            obj.put("action", "startNavi");
            ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("sctxNavi", obj.toString());
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
        this.isNaviStarted = false;
        AppState.getInstance().setNaviMode(0);
        applyDefaultNavi(0);
        // With no network, traffic is marked shown and a refresh is queued for 60 seconds later.
        if (!NetworkChecker.isNetworkAvailable(AMapAppGlobal.getApplication())) {
            this.isTrafficShown = true;
            scheduleRefresh();
        }
    }

    @Override
    public void onNaviStop() {
        // Drops the cross callback so nothing more is sent through it after the stop.
        this.crossCallback = null;
    }

    /**
     * Moves the start or end point from walk-navigation JSON, clears per-order caches and rebuilds
     * the order before the route is refreshed.
     */
    @Override
    public void updatePointByWalk(String routeJson) {
        try {
            NaviRouteHelper2.reset();
            JSONObject json = new JSONObject(routeJson);

            if (json.has("point")) {
                JSONObject jsonObject2 = json.optJSONObject("point");
                // A "point" key that is not an object ends the call, and the walkNavi event is
                // skipped too.
                if (jsonObject2 == null) return;
                int orderState = json.optInt("orderState");
                int needWalkLine = json.optInt("needWalkLine");
                double lng = jsonObject2.optDouble("lon");
                double lat = jsonObject2.optDouble("lat");
                String iconUrl = jsonObject2.optString("icon");
                // This local shadows the endPoint field; it is the new point for either end.
                LatLng endPoint = new LatLng(lat, lng);
                LatLng walkEndPoint = this.lastPickUpLatLng;
                // The default target for the walk line is the last pick-up point, or the order's
                // end point if there is none.
                if (walkEndPoint == null) {
                    walkEndPoint = endLatLng;
                }
                String iconUrlFinal = null;
                // Below 55000 the start point moves and the walk line goes to the pick-up point;
                // at exactly 65000 the end point moves. Any other state moves no marker and gives
                // the walk line a null icon.
                if (55000 > orderState) {
                    iconUrlFinal = TextUtils.isEmpty(lastPickUpIcon) ? pickUpIcon : lastPickUpIcon;
                    walkEndPoint = this.lastPickUpLatLng == null ? pickUpLatLng : lastPickUpLatLng;
                    setStartPointIcon(iconUrl);
                    this.startPoint = endPoint;
                } else if (65000 == orderState) {
                    iconUrlFinal = TextUtils.isEmpty(lastPickUpIcon) ? endIcon : lastPickUpIcon;
                    setEndPointIcon(iconUrl);
                    this.endPoint = endPoint;
                }

                // The walk line is drawn only when needWalkLine is exactly 1; a missing key reads
                // as 0.
                if (needWalkLine == 1) {
                    drawRoute(endPoint, walkEndPoint, iconUrlFinal);
                }

                // Cached ETA and icon entries for the order are cleared and both navi flags reset
                // before createOrder, so the rebuilt order starts fresh.
                this.etaCache.remove(getOrderId());
                this.iconCache.remove(getOrderId());
                this.isNaviRunning = false;
                this.isNaviStarted = false;
                createOrder();
                mapController.refreshRoute("updatePointByWalk");
            }

        } catch (Exception e) {
            Logger.log(e);
        }

        // Runs even when the parsing above failed, and passes routeJson through unchanged as a
        // string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "updatePointByWalk");
            obj.put("data", routeJson);
        } catch (JSONException e) {
            Logger.log(e);
        }
        ((JsBridge) ServiceLocator2.getService(JsBridge.class)).sendEvent("walkNavi", obj.toString());
    }

    /**
     * Ignored once destroyed. Otherwise it stores the page tag and route JSON, which
     * updateLayoutPadding reads, then either opens the declaration page or starts navigation.
     */
    @Override
    public void callbackWithAction(String route, JsFunctionCallback jsCallback,
            com.valdevia.global.Callback callback, String actionType) {
        if (this.destroyed) {
            return;
        }
        this.pageTag = actionType;
        this.lastPathJson = route;
        boolean agree = isAgreeNaviDeclare();
        if (!agree) {
            showDeclarePage(route, jsCallback);
        } else {
            startNavi(route, jsCallback);
        }
        // The callback is stored only after showDeclarePage or startNavi returns. It is then told
        // whether the declaration was already agreed to.
        this.callback = callback;
        callback.callback(agree);
    }
}
