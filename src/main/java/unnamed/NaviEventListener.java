/*
 * Relays the navigation SDK's events to one NaviTipController. Each callback that NaviListener
 * declares is overridden here except the text-only onGetNavigationText(String), and each override
 * makes a single call on the controller with the same arguments. The class keeps no state besides
 * that controller, so when and on which thread a controller method runs depends on whoever
 * delivers the SDK callback. Two callbacks change shape on the way: the two-argument voice text
 * gains a null sound id, and the single traffic facility goes to a differently named controller
 * method.
 */
package unnamed;

import android.graphics.Bitmap;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.driver.overlay.CustomOverlayScene;

/**
 * The listener registered with the navigation service: it hands each SDK callback to the
 * controller's NaviTipController. A voice text without a sound id goes on with a null id.
 */
public class NaviEventListener extends NaviListener {
    /**
     * Set once in the constructor and used by every override; it is the only place the events this
     * listener receives are sent.
     */
    private final NaviTipController tip;

    /**
     * The constructor does not check tip, so a null controller shows up only as a
     * NullPointerException when the first callback fires.
     */
    public NaviEventListener(NaviTipController tip) {
        this.tip = tip;
    }

    @Override
    public void onInitNaviFailure() {
        tip.onInitNaviFailure();
    }

    @Override
    public void onInitNaviSuccess() {
        tip.onInitNaviSuccess();
    }

    @Override
    public void onStartNavi(int type) {
        tip.onStartNavi(type);
    }

    @Override
    public void onTrafficStatusUpdate() {
        tip.onTrafficStatusUpdate();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        tip.onLocationChange(location);
    }

    /**
     * Both voice-text overloads end in the same three-argument controller method, so the
     * controller has one entry point for spoken text whichever form the SDK calls.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        tip.onGetNavigationText(type, text, null);
    }

    @Override
    public void onGetNavigationText(int type, String text, String soundId) {
        tip.onGetNavigationText(type, text, soundId);
    }

    @Override
    public void onEndEmulatorNavi() {
        tip.onEndEmulatorNavi();
    }

    @Override
    public void onArriveDestination() {
        tip.onArriveDestination();
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        tip.onCalculateRouteFailure(errorCode);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        tip.onReCalculateRouteForYaw();
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        tip.onReCalculateRouteForTrafficJam();
    }

    @Override
    public void onArrivedWayPoint(int index) {
        tip.onArrivedWayPoint(index);
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        tip.onGpsOpenStatus(enabled);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        tip.onNaviInfoUpdate(naviInfo);
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        tip.updateCameraInfo(infos);
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
        tip.updateIntervalCameraInfo(start, end, status);
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
        tip.onServiceAreaUpdate(infos);
    }

    @Override
    public void showCross(AMapNaviCross cross) {
        tip.showCross(cross);
    }

    @Override
    public void hideCross() {
        tip.hideCross();
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
        tip.showModeCross(cross);
    }

    @Override
    public void hideModeCross() {
        tip.hideModeCross();
    }

    /**
     * The two byte arrays are handed over as the same references, so the controller sees exactly
     * the lane drawing data the SDK supplied.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) {
        tip.showLaneInfo(infos, background, recommended);
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
        tip.showLaneInfo(info);
    }

    @Override
    public void hideLaneInfo() {
        tip.hideLaneInfo();
    }

    /**
     * Route success arrives in two overloads, a route id array and a full result. Each is
     * forwarded on its own, so the controller gets both calls if the SDK sends both.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        tip.onCalculateRouteSuccess(routeIds);
    }

    @Override
    public void notifyParallelRoad(int type) {
        tip.notifyParallelRoad(type);
    }

    /**
     * The capital O comes from the SDK interface's method name; on the controller side the array
     * form uses a lower-case name.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
        tip.onUpdateTrafficFacility(infos);
    }

    /**
     * The single-facility form goes to onTrafficFacilityInfo, not onUpdateTrafficFacility, so the
     * controller can tell it apart from the array form above.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
        tip.onTrafficFacilityInfo(info);
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
        tip.updateAimlessModeStatistics(stat);
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
        tip.updateAimlessModeCongestionInfo(info);
    }

    @Override
    public void onPlayRing(int type) {
        tip.onPlayRing(type);
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        tip.onCalculateRouteSuccess(result);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        tip.onCalculateRouteFailure(result);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
        tip.onNaviRouteNotify(data);
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
        tip.onGpsSignalWeak(weak);
    }

    @Override
    public void onManeuverInfoUpdate(int type, Bitmap icon) {
        tip.onManeuverInfoUpdate(type, icon);
    }

    @Override
    public void onNextManeuverInfoUpdate(int type, Bitmap icon) {
        tip.onNextManeuverInfoUpdate(type, icon);
    }

    @Override
    public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
        tip.onUpdateDriveEvent(event);
    }

    /**
     * The three overlay events pass scene, visibility flag and data string through unchanged; what
     * draw, remove and update mean for each scene is left to the controller.
     */
    @Override
    public void onDrawOverlay(CustomOverlayScene scene, boolean visible, String data) {
        tip.onDrawOverlay(scene, visible, data);
    }

    @Override
    public void onRemoveOverlay(CustomOverlayScene scene, boolean visible, String data) {
        tip.onRemoveOverlay(scene, visible, data);
    }

    @Override
    public void onUpdateOverlay(CustomOverlayScene scene, boolean visible, String data) {
        tip.onUpdateOverlay(scene, visible, data);
    }
}
