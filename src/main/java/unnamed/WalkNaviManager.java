/*
 * Runs one walking-navigation session on an AMap map and reports its progress to a JavaScript
 * caller. initWalkNavi registers this object with the navigation service and asks for a walk
 * route. The route-success callback builds the position bubble, draws the route and markers, and
 * starts the service; startNavi then turns on user following and touch handling. Service callbacks
 * are passed on two ways: as type-coded JSON through the stored JsFunctionCallback, and as
 * "walkNavi" events on the JsBridge. Turn-by-turn NaviInfo also goes to registered Observers. Most
 * methods expect initServices and planWalkRoute to have filled walkParams, naviService and the
 * static map references.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.common.R;
import com.autonavi.utils.os.UiExecutor;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.global.AMapAppGlobal;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class WalkNaviManager extends Observable implements AMapNaviListener, AMap.OnMapTouchListener {

    /**
     * Markers, route overlay and bubble are created lazily and set back to null on teardown, so
     * null here means "not currently on the map".
     */
    public Marker endMarker;
    public LatLng endLatLng;
    public JsFunctionCallback callback;
    public NaviOverlay bubbleOverlay;
    public IAMapNaviService naviService;

    /**
     * True only from startNavi until stopNavi or cleanupWalkNavi; it gates spoken guidance in
     * onGetNavigationText.
     */
    public boolean walking;
    /**
     * Parsed request from planWalkRoute; sendCallback, marker creation, bubble icon loading and
     * camera padding all read it.
     */
    public WalkRouteParams walkParams;
    /**
     * Seeded from the last known device location in planWalkRoute, then replaced on each
     * onLocationChange; updateOverlayHeading measures the bubble heading from it.
     */
    public NaviLatLng currentLocation;

    public RouteOverLay routeOverlay;
    /**
     * Chooses the transparency passed to the route overlay: showRouteAndMarkers sets it true
     * (1.0f), onArriveDestination sets it false (0.0f) for the next redraw.
     */
    public boolean routeTransparent = false;
    public Marker startMarker;
    public LatLng startLatLng;
    public String playSound;

    /**
     * Static, so every caller shares the map view and map set by the most recent initServices
     * call.
     */
    public static NaviSettings sMapView;
    public static AMap sAMap;

    /**
     * Makes the bubble visible again and reports operating state 0. onTouch posts it 5 seconds
     * after a touch, and the stop and cleanup paths cancel it.
     */
    public final Runnable hideBubbleTask = new Runnable() {
        @Override
        public void run() {
            if (bubbleOverlay != null) {
                bubbleOverlay.setVisible(true);
            }
            sendOperatingState(0);
        }
    };

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first used, and the JVM's class
     * initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final WalkNaviManager INSTANCE = new WalkNaviManager();

        public static WalkNaviManager getInstance() {
            return INSTANCE;
        }
    }

    public static WalkNaviManager getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Must run before route planning or drawing, since those use naviService and the static map
     * fields. It also registers this object for navigation events.
     */
    public final void initServices() {
        naviService = SCTXServiceManager.getService(IAMapNaviService.class);
        naviService.addAMapNaviListener(this);
        MapProvider mp = ServiceLocator2.get(MapProvider.class);
        sMapView = mp.getMapView();
        sAMap = mp.getAMap();
    }

    /**
     * Wraps data as {type, data, orderId} for the JS callback. Types used in this class are: 1
     * navi info, 2 off-route recalculation, 3 operating state, 4 route success, 5 route failure, 6
     * arrival, 7 GPS weakness, 8 speech, 9 map mode. A null callback or null walkParams throws
     * inside the try, so the message is only logged.
     */
    public final void sendCallback(int type, JSONObject data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
            jo.put("data", data);
            jo.put("orderId", walkParams.orderId);
            callback.callback(jo.toString());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Always reports map mode 0, as callback type 9.
     */
    public final void sendNaviMapMode() {
        JSONObject data = new JSONObject();
        try {
            data.put("naviMapMode", 0);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        sendCallback(9, data);
    }

    /**
     * Falls back to "1" when no "playsound" value is cached.
     */
    public final void loadPlaySoundSetting() {
        playSound = ServiceLocator2.get(CacheFactory.class)
                .get(CacheKey.save_map_data.toString())
                .getString("playsound", "1");
    }

    @Override
    public void onGetNavigationText(String string) {
        // No speech is sent while the play-sound setting is "3".
        if (walking && !TextUtils.isEmpty(string)) {
            if (!"3".equals(playSound)) {
                JSONObject ttsObj = new JSONObject();
                try {
                    ttsObj.put("ttsPlayType", 1);
                    ttsObj.put("content", string);
                    ttsObj.put("url", "");
                    ttsObj.put("priority", 1000);
                    ttsObj.put("expDate", 90000);
                    sendCallback(8, ttsObj);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * Sends 1 when the user touches the map and 0 when the bubble is shown again (hideBubbleTask,
     * centerMapOnUser).
     */
    public final void sendOperatingState(int state) {
        JSONObject data = new JSONObject();
        try {
            data.put("isWalkOperating", state);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        sendCallback(3, data);
    }

    public final void removeMarkers() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    /**
     * The icon is loaded from the top page's Ajx context, so that page must be an Ajx3Page. The
     * overlay is built only once, and later calls leave the existing overlay unchanged.
     */
    public final void initOverlay() {
        Bitmap bubbleBmp = BitmapLoader.loadBitmap(((Ajx3Page) ActivityStack.getTopPage()).getAjxView().getAjxContext(),
                walkParams.bubbleIcon);
        if (bubbleOverlay == null) {
            bubbleOverlay = new NaviOverlay(AMapAppGlobal.getApplication(), bubbleBmp);
        }
    }

    /**
     * Only the start point is passed to calculateWalkRoute. The service answers through
     * onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    public final void planWalkRoute(String paramsString) {
        try {
            walkParams = WalkRouteParams.parse(paramsString);

            LocationProvider lp = ServiceLocator2.get(LocationProvider.class);
            // A null last location throws here and is logged, so no route is calculated and only
            // the failure callback is sent.
            Location lastLocation = lp.getLastLocation(true);
            currentLocation = new NaviLatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

            // Markers always use these two points, even when the flag below moves the route start
            // to the end point.
            startLatLng = new LatLng(walkParams.startPoint.latitude, walkParams.startPoint.longitude);
            endLatLng = new LatLng(walkParams.endPoint.latitude, walkParams.endPoint.longitude);

            LatLng flagLocation = startLatLng;
            // A flag that parses to 65000 makes the route start from the end point. A non-numeric
            // flag throws NumberFormatException, and the catch below logs it and reports failure,
            // so no route is requested.
            if (!TextUtils.isEmpty(walkParams.flag)) {
                if (65000 == Integer.parseInt(walkParams.flag)) {
                    flagLocation = endLatLng;
                }
            }

            NaviLatLng walkStartLatLng = new NaviLatLng(flagLocation.latitude, flagLocation.longitude);
            naviService.calculateWalkRoute(walkStartLatLng);
        } catch (Exception e) {
            ErrorLogger.log(e);
            sendCallback(5, new JSONObject());
        }
    }

    /**
     * Every teardown step shares one try, so a throw part way skips the steps after it. The
     * "cleanWalkHandle" event after the try is still sent.
     */
    public void cleanupWalkNavi() {
        try {
            // Observers are dropped first, so no further NaviInfo reaches them during teardown.
            clearObservers();
            walking = false;
            UiExecutor.removeCallbacks(hideBubbleTask);
            sAMap.removeOnMapTouchListener(this);
            naviService.removeAMapNaviListener(this);
            sendNaviMapMode();
            if (bubbleOverlay != null) {
                bubbleOverlay.release();
                bubbleOverlay = null;
            }
            if (routeOverlay != null) {
                routeOverlay.destroy();
                routeOverlay = null;
            }
            removeMarkers();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("action", "cleanWalkHandle");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", jo.toString());
    }

    /**
     * Does nothing until there is a computed path, a bubble overlay and a map. That is why
     * onCalculateRouteSuccess calls initOverlay before getting here.
     */
    public void drawRouteOverlay() {
        if (naviService == null) {
            return;
        }
        AMapNaviPath naviPath = naviService.getNaviPath();
        if (naviPath != null && bubbleOverlay != null && sAMap != null) {
            // The first call builds the overlay with custom textures and with its own lights,
            // markers and arrows turned off. Later calls only swap in the current path and add it
            // again.
            if (routeOverlay == null) {
                Application app = AMapAppGlobal.getApplication();
                this.routeOverlay = new RouteOverLay(sAMap, naviPath, app);
                RouteOverlayOptions routeOl = new RouteOverlayOptions();
                routeOl.setUnknownTraffic(BitmapFactory.decodeResource(app.getResources(), R.drawable.custtexture_walk));
                routeOl.setVeryJamTraffic(BitmapFactory.decodeResource(app.getResources(), R.drawable.sctx_custtexture_grey));
                routeOl.setPassFairRoute(BitmapFactory.decodeResource(app.getResources(), R.drawable.sctx_custtexture_grey));
                this.routeOverlay.setLightsVisible(false);
                this.routeOverlay.showStartMarker(false);
                this.routeOverlay.showEndMarker(false);
                this.routeOverlay.showRouteStart(false);
                this.routeOverlay.showRouteEnd(false);
                this.routeOverlay.setZindex(10);
                this.routeOverlay.setArrowOnRoute(false);
                this.routeOverlay.setRouteOverlayOptions(routeOl);
                this.routeOverlay.addToMap();
            } else {
                routeOverlay.setAMapNaviPath(naviPath);
                this.routeOverlay.addToMap();
            }
            routeOverlay.setTransparency(routeTransparent ? 1.0f : 0.0f);
            updateOverlayHeading(naviPath);
            LatLngBounds naviPathBound = naviPath.getBoundsForPath();
            // The camera is then fitted to the whole path's bounds, inset by the left, right, top
            // and bottom padding from the request.
            WalkRouteParams.CameraPadding padding = walkParams.padding;

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(naviPathBound,
                    padding.left, padding.right, padding.top, padding.bottom);

            sAMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Existing markers are removed first, so repeated calls never stack duplicates.
     */
    public final void addStartEndMarkers() {
        NaviRoute naviRoute = ActivityStack.getTopPage();
        removeMarkers();
        Ajx3Page page = (Ajx3Page) naviRoute;
        Bitmap startBmp = BitmapLoader.loadBitmap(page.getAjxView().getAjxContext(), walkParams.startPoint.iconRes);
        MarkerOptions startMo = new MarkerOptions()
                .anchor((float) walkParams.startPoint.anchorX, (float) walkParams.startPoint.anchorY)
                .position(startLatLng)
                .zIndex(120)
                .icon(BitmapDescriptorFactory.fromBitmap(startBmp));
        startMarker = sAMap.addMarker(startMo);

        Bitmap endBmp = BitmapLoader.loadBitmap(page.getAjxView().getAjxContext(), walkParams.endPoint.iconRes);
        MarkerOptions endMo = new MarkerOptions()
                .anchor((float) walkParams.endPoint.anchorX, (float) walkParams.endPoint.anchorY)
                .position(endLatLng)
                .zIndex(100)
                .icon(BitmapDescriptorFactory.fromBitmap(endBmp));
        endMarker = sAMap.addMarker(endMo);
    }

    /**
     * Computes the bearing from the current location to the path's second coordinate, so the path
     * needs at least two points. Callers have already checked that bubbleOverlay is non-null.
     */
    public final void updateOverlayHeading(AMapNaviPath naviPath) {
        if (currentLocation != null) {
            NaviLatLng nextNaviLatLng = naviPath.getCoordList().get(1);
            float heading = NaviRouteHelper2.computeBearing(currentLocation, nextNaviLatLng);
            LatLng currentLatLng = new LatLng(currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            bubbleOverlay.updatePosition(sAMap, currentLatLng, heading);
            if (naviPath.getEndPoint() != null) {
                LatLng endLatLng = new LatLng(naviPath.getEndPoint().getLatitude(),
                        naviPath.getEndPoint().getLongitude());
                bubbleOverlay.updateDestination(endLatLng);
            }
        }
    }

    public boolean isNavigating() {
        return walking;
    }

    /**
     * Observable.notifyObservers does nothing unless setChanged has been called, so the two calls
     * must stay in this order.
     */
    public void notifyNaviInfo(NaviInfo naviInfo) {
        setChanged();
        notifyObservers(naviInfo);
    }

    public final void showRouteAndMarkers() {
        routeTransparent = true;
        drawRouteOverlay();
        addStartEndMarkers();
    }

    /**
     * The bubble is created here if needed, because cleanup sets it to null and the lines below
     * use it. Redrawing the route fits the camera back to the whole path.
     */
    public void stopNavi() {
        if (bubbleOverlay == null) {
            initOverlay();
        }
        UiExecutor.removeCallbacks(hideBubbleTask);
        bubbleOverlay.setVisible(false);
        bubbleOverlay.followUser = false;
        sAMap.removeOnMapTouchListener(this);
        drawRouteOverlay();
        walking = false;
        sendNaviMapMode();
        JSONObject data = new JSONObject();
        try {
            data.put("action", "stopNavi");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
    }

    public void clearObservers() {
        deleteObservers();
    }

    /**
     * initServices comes first because planWalkRoute uses naviService. The callback is stored
     * before planning so that a planning failure can still report type 5.
     */
    public void initWalkNavi(String params, JsFunctionCallback callback) {
        initServices();
        this.callback = callback;
        planWalkRoute(params);
        loadPlaySoundSetting();
    }

    @Override
    public void onArriveDestination() {
        sendCallback(6, new JSONObject());
        // Only takes effect at the next drawRouteOverlay call, such as the one in stopNavi.
        routeTransparent = false;
        JSONObject data = new JSONObject();
        try {
            data.put("action", "onArrivedDestination");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        sendCallback(5, new JSONObject());
        JSONObject data = new JSONObject();
        try {
            data.put("action", "onCalculateRouteFailure");
            data.put("calType", result.getCalcRouteType());
            data.put("code", result.getErrorCode());
            data.put("detail", result.getErrorDetail());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
        LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
        logReporter.report("sctxCalculateRouteFail", "walk", String.valueOf(result.getErrorCode()), result.getErrorDetail());
    }

    /**
     * initOverlay must come before showRouteAndMarkers, or drawRouteOverlay skips drawing. The
     * service is started here, but walking stays false until startNavi() runs, so no speech is
     * sent before then.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        sendCallback(4, new JSONObject());
        initOverlay();
        showRouteAndMarkers();
        naviService.startNavi(1);
        JSONObject data = new JSONObject();
        try {
            data.put("action", "onCalculateRouteSuccess");
            data.put("calType", result.getCalcRouteType());
            data.put("routeId", result.getRouteid());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
        LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
        logReporter.report("sctxCalculateRouteSucc", "walkRouteSuccess", "0", "");
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
        JSONObject data = new JSONObject();
        try {
            data.put("GPSiSWeak", weak);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        // Weak GPS is reported twice: as callback type 7 and as an "updateGPSSignal" JsBridge
        // event.
        sendCallback(7, data);
        JSONObject event = new JSONObject();
        try {
            event.put("action", "updateGPSSignal");
            event.put("data", weak);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", event.toString());
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // currentLocation changes only while a bubble exists. The route polyline is updated
        // whenever an overlay exists, independent of the bubble.
        NaviOverlay overlay = bubbleOverlay;
        if (overlay != null && location != null) {
            currentLocation = location.getCoord();
            LatLng point = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
            overlay.updatePosition(sAMap, point, location.getBearing());
        }
        if (routeOverlay != null) {
            routeOverlay.updatePolyline(location);
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Null updates are dropped before they reach the JS callback or the observers.
        if (naviInfo == null) {
            return;
        }
        sendCallback(1, NaviRouteHelper2.toJson(naviInfo));
        notifyNaviInfo(naviInfo);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        sendCallback(2, new JSONObject());
        JSONObject data = new JSONObject();
        try {
            data.put("action", "recalculateRouteForYaw");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
    }

    /**
     * Only active after startNavi registers it. Each touch reports state 1, hides the bubble, and
     * restarts the 5-second timer. For example, touches at 0 s and 3 s bring the bubble back at 8
     * s.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        sendOperatingState(1);
        bubbleOverlay.setVisible(false);
        UiExecutor.removeCallbacks(hideBubbleTask);
        UiExecutor.postDelayed(hideBubbleTask, 5000L);
    }

    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    public void continueNavi() {
        centerMapOnUser();
        JSONObject data = new JSONObject();
        try {
            data.put("action", "continueWalkNavi");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
    }

    /**
     * Puts the map's centre point at the view's pixel midpoint using integer division. A 1080×1921
     * view gives (540, 960).
     */
    public final void centerMapOnUser() {
        int width = sMapView.getWidth() / 2;
        int height = sMapView.getHeight() / 2;

        sAMap.setPointToCenter(width, height);

        bubbleOverlay.setVisible(true);
        sendOperatingState(0);
    }

    /**
     * Needs the bubble from onCalculateRouteSuccess, because followUser is set on it directly
     * without a null check.
     */
    public void startNavi() {
        walking = true;

        naviService.startNavi(1);

        centerMapOnUser();

        bubbleOverlay.followUser = true;
        sAMap.addOnMapTouchListener(this);

        sendNaviMapMode();
        JSONObject data = new JSONObject();
        try {
            data.put("action", "startNavi");
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("walkNavi", data.toString());
    }

    /**
     * The listener methods from here to the end ignore their events. Route results are handled by
     * the AMapCalcRouteResult overloads above.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void notifyParallelRoad(int status) {
    }

    @Override
    public void onArrivedWayPoint(int point) {
    }

    /**
     * This int overload is ignored. The AMapCalcRouteResult overload above sends the failure
     * callback and event.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * This overload is ignored. Speech goes through the single-String onGetNavigationText above.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData routeNotifyData) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }
}
