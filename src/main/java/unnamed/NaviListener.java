/*
 * Implements every AMapNaviListener callback as an empty method, so a subclass overrides just the
 * events it cares about and every other event is received and dropped. The class is abstract yet
 * declares no abstract method; it exists to be extended, as NaviEventListener does. Each @Override
 * ties a method to the interface, so a renamed or removed SDK callback stops this file from
 * compiling instead of leaving a dead method behind.
 */
package unnamed;

import android.graphics.Bitmap;

import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.sctx.driver.overlay.CustomOverlayScene;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * An AMapNaviListener that ignores every event; subclasses override what they handle.
 */
public abstract class NaviListener implements AMapNaviListener {
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    /**
     * Two-argument voice text. NaviEventListener forwards it with a null sound id, while the
     * three-argument form further down carries the id.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
    }

    /**
     * NaviEventListener does not override this text-only form, so text delivered this way ends in
     * this empty body.
     */
    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    /**
     * The int form carries only an error code. The AMapCalcRouteResult overload below is a
     * separate method, so a subclass that handles failures has to override both to receive either.
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int index) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    /**
     * Lane infos plus two raw byte arrays. The single-info overload below is a separate callback
     * with its own empty body.
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommended) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo info) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    /**
     * The upper-case O follows the interface's own method names, in both the array form and the
     * single-facility form.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    /**
     * The three-argument text callback adds a sound id string to the type and the text.
     */
    @Override
    public void onGetNavigationText(int type, String text, String soundId) {
    }

    @Override
    public void onManeuverInfoUpdate(int type, Bitmap icon) {
    }

    @Override
    public void onNextManeuverInfoUpdate(int type, Bitmap icon) {
    }

    @Override
    public void onUpdateDriveEvent(AMapNaviDriveEvent event) {
    }

    /**
     * The overlay callbacks take a CustomOverlayScene from the sctx driver overlay package rather
     * than a navi model type; all three share the same parameters.
     */
    @Override
    public void onDrawOverlay(CustomOverlayScene scene, boolean visible, String data) {
    }

    @Override
    public void onRemoveOverlay(CustomOverlayScene scene, boolean visible, String data) {
    }

    @Override
    public void onUpdateOverlay(CustomOverlayScene scene, boolean visible, String data) {
    }
}
