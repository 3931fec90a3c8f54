/*
 * Declares the callbacks that a guidance listener must implement; none has a default body, so an
 * implementer has to handle every one, even those it ignores. Shown views come in show and hide
 * pairs for the junction picture, the 3D junction model and the lanes. The custom overlays arrive
 * through draw, update and remove calls that take the same scene, visibility and data arguments.
 * Several events come in two forms, one with the SDK's result object and one with bare codes or
 * ids.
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
 * Everything the navigation engine reports while guiding: start and arrival, route calculation,
 * location and progress, voice texts, cameras, junctions and lanes, GPS, parallel roads and the
 * custom overlays. NaviEventListener feeds it from the SDK.
 */
public interface NaviTipController {
    /**
     * Undoes showCross; hideLaneInfo and hideModeCross likewise undo their show calls.
     */
    void hideCross();

    void hideLaneInfo();

    void hideModeCross();

    void notifyParallelRoad(int type);

    void onArriveDestination();

    void onArrivedWayPoint(int waypoint);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    /**
     * Same event as the overload above, carrying only the error code.
     */
    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    /**
     * The bare form of route success, carrying only the ids of the calculated routes.
     */
    void onCalculateRouteSuccess(int[] routeIds);

    void onDrawOverlay(CustomOverlayScene scene, boolean visible, String data);

    void onEndEmulatorNavi();

    /**
     * The soundId is the kind of id that NaviSessionCache.speak(text, soundId) takes when the
     * engine supplies one.
     */
    void onGetNavigationText(int type, String text, String soundId);

    void onGpsOpenStatus(boolean enabled);

    void onGpsSignalWeak(boolean weak);

    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onLocationChange(AMapNaviLocation location);

    void onManeuverInfoUpdate(int type, Bitmap icon);

    void onNaviInfoUpdate(NaviInfo naviInfo);

    void onNaviRouteNotify(AMapNaviRouteNotifyData naviRouteNotifyData);

    void onNextManeuverInfoUpdate(int type, Bitmap icon);

    void onPlayRing(int type);

    void onReCalculateRouteForTrafficJam();

    void onReCalculateRouteForYaw();

    void onRemoveOverlay(CustomOverlayScene scene, boolean visible, String data);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos);

    void onStartNavi(int type);

    void onTrafficFacilityInfo(AMapNaviTrafficFacilityInfo facilityInfo);

    void onTrafficStatusUpdate();

    void onUpdateDriveEvent(AMapNaviDriveEvent event);

    void onUpdateOverlay(CustomOverlayScene scene, boolean visible, String data);

    void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficInfos);

    void showCross(AMapNaviCross cross);

    void showLaneInfo(AMapLaneInfo laneInfo);

    /**
     * Lane form that passes the raw lane background and recommended bytes beside the lane objects.
     */
    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

    void showModeCross(AMapModelCross cross);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo);

    void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);

    void updateCameraInfo(AMapNaviCameraInfo[] infos);

    /**
     * Passes the cameras at the start and end of a camera section, together with that section's
     * segment type.
     */
    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int segmentType);
}
