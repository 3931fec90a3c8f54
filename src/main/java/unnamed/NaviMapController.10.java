/*
 * Turns navigation callbacks (speed updates, turn icons, navigation info, calculated paths, trace
 * history) into JSON messages for NaviMessageBridge, updates of the views held by SctxViewManager,
 * and EventLogger events. Route upload runs in a fixed chain: handleRouteResult decides whether to
 * upload now or schedule one delayed retry, uploadRouteData builds the payload with
 * buildRouteJson, sends it and then records the order state with recordRouteSent. resetRouteState
 * loads the retry limit and delays from NaviSettings2, so it must run before handleRouteResult for
 * the retry counters to hold meaningful values. MainHandler carries queued work back onto the
 * controller through a weak reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.sctx.SCTXNaviViewOptions;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.autonavi.common.json.JsonUtil;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import com.valdevia.global.AMapAppGlobal;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviMapController extends BaseNaviController {
    /**
     * Holds at most one controller instance, and swaps it atomically.
     */
    public static final AtomicReference<NaviMapController> INSTANCE = new AtomicReference<>();
    public NaviMapConfig naviConfig;
    public OverlayController mapController;
    /**
     * Read only by buildRouteJson, which reports it as "source" when a path is rejected.
     */
    public String calcStage = "first_calculate_route";
    /**
     * Counts route results that were not uploaded immediately since the last resetRouteState;
     * compared against lastGpsIndex, which holds the retry limit from settings.
     */
    public int retryCount = 0;
    public int lastGpsIndex;
    public int pathCount;
    public int routeCount;
    public RelativeLayout.LayoutParams layoutParams;
    public boolean isCompassEnabled = true;
    public boolean isNightMode2 = true;
    /**
     * Written by updateSpeed with the latest speed, truncated to an int.
     */
    public int callbackCount = 0;
    public boolean isStaticMode = false;
    public boolean isWaitingRoute = false;
    /**
     * updateSpeed treats a positive value as a pending marker and clears it back to 0 once more
     * than 1500 ms have passed.
     */
    public long lastRerouteTime = 0L;
    /**
     * canRetry lets handleRouteResult schedule only one delayed upload until resetRouteState sets
     * it back to true; retryMultiplier scales that delay.
     */
    public boolean canRetry = true;
    public int retryMultiplier = 1;
    /**
     * Starts at -1 so the first voice-enabled speed update always sends the type 14 message.
     */
    public int lastErrorCode = -1;
    /**
     * Distinct order states for which a route was sent successfully, filled by recordRouteSent.
     */
    public List<Integer> excludedTypes;
    public boolean isRouting = false;
    public AMapLaneInfo laneInfo = null;
    public String currentStatus = "0";
    public String orderType2 = "0";
    public int displayMode = 1;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the controller.
     */
    public MainHandler handler = new MainHandler(this);

    /**
     * Maps a route kind to a fixed code; any other string gives 10, and a null argument throws
     * from the string switch. "startEnd" increments refreshCode before returning it, so the first
     * call returns 202 and the next one 203.
     */
    public final int getRouteTypeCode(String arg0) {
        switch (arg0) {
            case "passenger":
                return 1;
            case "car":
                return 251;
            case "route":
                return 51;
            case "startEnd":
                ++refreshCode;
                return refreshCode;
            default:
                return 10;
        }
    }

    public void updateSpeed(AMapNaviLocation arg0) {
        if (arg0 == null) {
            return;
        }
        // The float speed is truncated, so 12.9 becomes 12.
        int v = (int) arg0.getSpeed();
        callbackCount = v;
        if (isVoiceEnabled) {
            long v0 = System.currentTimeMillis();
            // Fires only when a marker is set, is older than 1500 ms, and no routing is running.
            // For example, a marker of 10000 with a current time of 11600 gives a difference of
            // 1600, so the text style is restored, the circle view is hidden and its animation
            // cleared, and all three flags are cleared.
            if (v0 - lastRerouteTime > 1500L && lastRerouteTime > 0L && !isRouting) {
                if (SctxViewManager.getInstance().getNaviView() != null) {
                    String color = SctxViewManager.getInstance().getTextColor();
                    TextView textView = SctxViewManager.getInstance().getNaviView().getmTextView();
                    textView.setTextColor(Color.parseColor(color));
                    textView.setBackground(SctxViewManager.getInstance().getTextBackground(ajxContext, SctxViewManager.getInstance().getBackgroundStyle()));
                    View circleView = SctxViewManager.getInstance().getNaviView().getmCircleView();
                    if (circleView.getVisibility() == View.VISIBLE) {
                        circleView.setVisibility(View.GONE);
                        circleView.clearAnimation();
                    }
                }
                lastRerouteTime = 0L;
                isWaitingRoute = false;
                isStaticMode = false;
            }
            // While routing, the method returns before the speed text is touched, so the displayed
            // value stays frozen.
            if (isRouting) {
                return;
            }
            // lastErrorCode is set to 0 before sending, so the type 14 message goes out once per
            // change away from 0 rather than on every update.
            if (lastErrorCode != 0) {
                try {
                    lastErrorCode = 0;
                    JSONObject wrapper = new JSONObject();
                    wrapper.put("type", 14);
                    JSONObject msgData = new JSONObject();
                    msgData.put("value", "0");
                    wrapper.put("data", msgData);
                    NaviMessageBridge.getInstance().send(wrapper.toString());
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
        }
        // Skips redrawing when the truncated speed is unchanged; the -9999 start value makes sure
        // the first reading is drawn.
        if (cachedIndex == v) {
            return;
        }
        // Negative speeds show as "--" instead of a number.
        if (v < 0) {
            if (SctxViewManager.getInstance().getNaviView() != null && SctxViewManager.getInstance().getNaviView().getmTextView() != null) {
                SctxViewManager.getInstance().getNaviView().getmTextView().setText("--");
            }
        } else {
            if (SctxViewManager.getInstance().getNaviView() != null && SctxViewManager.getInstance().getNaviView().getmTextView() != null) {
                SctxViewManager.getInstance().getNaviView().getmTextView().setText(String.valueOf(v));
            }
        }
        // Updated only after a real change, so it always mirrors what the text view shows.
        cachedIndex = v;
    }

    public void updateTurnTip(int arg0, Bitmap arg1) {
        // Only acts when isNightMode is set and at least one tip view is registered; otherwise it
        // just logs a turnTipError event, and only when trafficVisible is set.
        if (isNightMode && SctxViewManager.getInstance().getTipViews().size() > 0) {
            try {
                if (trafficVisible) {
                    JSONObject json = new JSONObject();
                    json.put("action", "allTurnTip");
                    json.put("iconType", arg0);
                    json.put("bitmap", arg1);
                    ((EventLogger) ServiceLocator.get(EventLogger.class)).logEvent("sctxDiyNavi", json.toString());
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            // A null bitmap falls back to the default icon for the given type. An index outside
            // the table leaves the bitmap null, so the view loop below changes nothing.
            if (arg1 == null) {
                // fall back to the built-in turn icon for this type
                int resIds[] = NextTurnTipView.defaultIconTypes;
                if (arg0 > -1 && arg0 < resIds.length) {
                    arg1 = BitmapFactory.decodeResource(nativeContext.getResources(), resIds[arg0]);
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("action", "updateTurnTipView");
                    json.put("iconType", arg0);
                    json.put("defaultIconSize", resIds.length);
                    json.put("bitmap", arg1);
                    ((EventLogger) ServiceLocator.get(EventLogger.class)).logEvent("sctxDiyNavi", json.toString());
                } catch (Exception e2) {
                    LogUtil.logError(e2);
                }
            } else {
                // With sctxEnabled set, passing the same bitmap object as last time returns early
                // and avoids re-setting every view. guideBitmap is updated only on this non-null
                // path.
                if (sctxEnabled) {
                    if (guideBitmap == arg1)
                        return;
                    guideBitmap = arg1;
                }
            }

            // Applies the icon to every registered tip view and skips null entries.
            for (Map.Entry<String, Ajx3NextTurnTipView> mEntry : SctxViewManager.getInstance().getTipViews().entrySet()) {
                if (mEntry.getValue() != null && arg1 != null) {
                    mEntry.getValue().getmNextTurnTipView().setImageBitmap(arg1);
                }
            }
        } else if (trafficVisible) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "turnTipError");
                json.put("type", arg0);
                json.put("tipList", SctxViewManager.getInstance().getTipViews().size());
                ((EventLogger) ServiceLocator.get(EventLogger.class)).logEvent("sctxDiyNavi", json.toString());
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
    }

    public OverlayController getRouteStore() {
        return mapController;
    }

    /**
     * Holds the controller through a weak reference, so queued messages do not keep it alive;
     * messages that arrive after it has been collected are ignored.
     */
    public static class MainHandler extends Handler {
        public WeakReference<NaviMapController> activityRef;

        public MainHandler(NaviMapController activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                NaviMapController activity = activityRef.get();
                if (activity != null) {
                    switch (msg.what) {
                        // With a network connection the route is recalculated at once; without
                        // one, a refresh is scheduled instead.
                        case 1: {
                            if (NetworkChecker.isConnected(AMapAppGlobal.getApplication())) {
                                activity.reCalculateRoute();
                            } else {
                                activity.scheduleRefresh();
                            }
                        } break;
                        // Expects a Bitmap in msg.obj. Null reports value "0" in a type 5 message;
                        // otherwise the bitmap is set on the crossway view and "1" is reported.
                        case 7: {
                            Bitmap map = (Bitmap)msg.obj;
                            JSONObject msgOnrider = new JSONObject();
                            msgOnrider.put("type", 5);
                            JSONObject msgOnriderData = new JSONObject();
                            if (map == null) {
                                msgOnriderData.put("value", "0");
                            } else {
                                SctxViewManager.getInstance().getCrossWayView().getmCustomCrossWayView().setModeBitmapInCrossWayView(map);
                                msgOnriderData.put("value", "1");
                            }
                            msgOnrider.put("data", msgOnriderData);
                            NaviMessageBridge.getInstance().send(msgOnrider.toString());
                        } break;
                    }
                }
            } catch (Exception e) {
                // Any failure, including a wrong obj type, is logged with its stack trace instead
                // of reaching the looper.
                Map<String, Object> map = new ArrayMap<>();
                map.put("action", "mMainHandler");
                map.put("msg", Log.getStackTraceString(e));
                ((EventLogger)ServiceLocator.get(EventLogger.class)).logEvent("exception", map.toString());
            }
        }
    }
    
    /**
     * Starts at 201 and grows each time getRouteTypeCode("startEnd") runs.
     */
    public int refreshCode = 201;

    /**
     * Sentinel that no real truncated speed can equal, so updateSpeed's first comparison never
     * matches.
     */
    public int cachedIndex = -9999;
    public Bitmap guideBitmap = null;

    public SCTXNaviViewOptions getViewOptions() {
        return naviConfig.getViewOptions();
    }

    /**
     * Has an effect only when isNightMode is set. Mode 1 sends "1" in a type 4 message, and any
     * other mode sends "0"; for example, mode 2 gives "0".
     */
    public void setPassengerMode(int mode) {
        if (isNightMode) {
            this.displayMode = mode;
            try {
                JSONObject msgOnrider = new JSONObject();
                msgOnrider.put("type", 4);
                JSONObject msgOnriderData = new JSONObject();
                msgOnriderData.put("value", mode == 1 ? "1" : "0");
                msgOnrider.put("data", msgOnriderData);
                NaviMessageBridge.getInstance().send(msgOnrider.toString());
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void switchParallelRoad(int arg0) {
        doSwitchParallelRoad(arg0);
    }

    /**
     * Ignores null info; otherwise sends a type 1 message with the handler's JSON through the
     * asynchronous send path.
     */
    public void sendNaviInfo(NaviInfo arg0) {
        if (arg0 == null) {
            return;
        }
        NaviInfoHandler handler = NaviInfoHandler.create(arg0, isSpecialState());
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", 1);
            msg.put("data", handler.toJsonObject());
            NaviMessageBridge.getInstance().sendAsync(msg.toString());
        } catch (JSONException se) {
            Logger.logException(se);
        }
    }

    public final void uploadHistoryLocations() {
        List<SCTXTraceLocation> traceLocationList = NaviAudioManager.getInstance().getTraceLocations();
        // An empty trace list returns before the overlay update and the JS callback, so nothing is
        // reported for it.
        if (traceLocationList.isEmpty()) {
            return;
        }
        mapController.updateTrace(traceLocationList);
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", 0);
            data.put("locations", JsonUtil.toJson(traceLocationList));
            // The callback is optional; the log event is still written when it is absent, and an
            // exception thrown by the callback is caught below.
            JsFunctionCallback jsFunctionCallback = NaviAudioManager.getInstance().getUploadCallback();
            if (jsFunctionCallback != null) {
                jsFunctionCallback.callback(data.toString());
            }
            JSONObject obj = new JSONObject();
            obj.put("action", "sdk.uploadHistoryLocations");
            ((EventLogger)ServiceLocator.get(EventLogger.class)).logEvent("initOrder", obj.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public final void uploadRouteData(AMapNaviPath routeData, int type, boolean flag) {
        JSONObject routeJson = buildRouteJson(routeData, type);
        // buildRouteJson returns null for paths with fewer than 5 points, and then nothing is
        // sent.
        if (routeJson != null) {
            try {
                sendNaviPath(routeJson, flag);
                // Runs only after sendNaviPath returns normally; any exception skips it and goes
                // to reportRouteError.
                recordRouteSent();
            } catch (Exception e) {
                reportRouteError(e);
            }
        }
    }

    public final String getDriverAutoNavi() {
        // Returns an empty string when the setting is absent.
        return ((ConfigStore) ServiceLocator.get(ConfigStore.class)).get("persistentSettingConfig").getString("driverAutoNavi", "");
    }

    public final void reportRouteError(Exception e) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("action", "uploadRouteByLog");
        map.put("orderId", getOrderId());
        map.put("orderState", "" + getOrderState());
        map.put("msg", "error:" + Log.getStackTraceString(e));
        ((EventLogger) ServiceLocator.get(EventLogger.class)).logEvent("sctxNavi", map.toString());
    }

    public final JSONArray getRouteLatLngJson() {
        List<LatLng> latLngList = mapController.getRoutePoints();
        // Returns null, not an empty array, when the overlay has no route points.
        if (latLngList != null) {
            JSONArray jsonArray = new JSONArray();
            int i = 0;
            for (int size = latLngList.size(); i < size; ++i) {
                LatLng latLng = latLngList.get(i);
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("latitude", latitude);
                    jSONObject.put("longitude", longitude);
                } catch (JSONException e) {
                    Logger.logException(e);
                }
                jsonArray.put(jSONObject);
            }
            return jsonArray;
        }
        return null;
    }

    public final void handleRouteResult(AMapNaviPath routeData, int type) {
        // Types 0 and 12 always upload at once with the flag set to true. Other types go through
        // the retry logic only when isCompassEnabled is set, and are otherwise dropped.
        if (type == 0 || type == 12) {
            uploadRouteData(routeData, type, true);
        } else if (isCompassEnabled) {
            int i = retryCount + 1;
            retryCount = i;
            // Uploads directly while the count stays within the limit. For example, with a limit
            // of 3 the first three results upload and the fourth schedules the delayed upload.
            if (i <= lastGpsIndex) {
                uploadRouteData(routeData, type, false);
            } else if (canRetry) {
                // Order id and state are captured now, so the delayed call uses the values from
                // scheduling time even if they change before it runs.
                String orderId = getOrderId();
                int orderState = getOrderState();
                canRetry = false;
                // The delay is retryMultiplier * pathCount, for example 1 * 5000 = 5000 ms.
                handler.postDelayed(() -> uploadRoute(orderId, orderState, type), retryMultiplier * pathCount);
            }
        }
    }

    public int getOrderState() {
        return orderState;
    }

    public final JSONObject buildRouteJson(AMapNaviPath routeData, int type) {
        // Only type 0 is labelled "common"; every other type, including 12, is reported as "yaw".
        String calcRouteType = type == 0 ? "common" : "yaw";
        // A null routeData throws here, before any check.
        List<NaviLatLng> coordinates = routeData.getCoordList();
        // Fewer than 5 coordinates or a null list gives an error event with the reason and a null
        // result.
        if (coordinates != null && coordinates.size() >= 5) {
            JSONObject jsonObject = new JSONObject();
            StringBuilder coordString = new StringBuilder();
            for (NaviLatLng coordinate : coordinates) {
                // Rounds each coordinate half-up to 7 decimals, so 116.12345678 becomes
                // 116.1234568.
                double longitude = new BigDecimal(coordinate.getLongitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
                double latitude = new BigDecimal(coordinate.getLatitude()).setScale(7, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The path string has the form "lng,lat;lng,lat": a separator is added only before
                // the second and later pairs.
                if (coordString.length() == 0) {
                    coordString.append(longitude);
                    coordString.append(",");
                    coordString.append(latitude);
                } else {
                    coordString.append(";");
                    coordString.append(longitude);
                    coordString.append(",");
                    coordString.append(latitude);
                }
            }
            long timestamp = System.currentTimeMillis();
            try {
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("orderState", getOrderState());
                jsonObject.put("routePath", coordString);
                jsonObject.put("navigationTime", timestamp);
                // The id is the same millisecond timestamp with "android" appended, so it matches
                // navigationTime.
                jsonObject.put("navigationId", timestamp + "android");
                jsonObject.put("retry", 0);
                jsonObject.put("orderSource", source);
                jsonObject.put("orderType", orderType);
                jsonObject.put("calcRouteType", calcRouteType);
                jsonObject.put("type", type);
                jsonObject.put("allLength", routeData.getAllLength());
                jsonObject.put("allTime", routeData.getAllTime());
                jsonObject.put("routeUID", routeData.getPathid());
            } catch (JSONException e) {
                Logger.logException(e);
            }
            return jsonObject;
        } else {
            Map<String, Object> errorMap = new ArrayMap<>();
            errorMap.put("action", "sdk_navipath_error");
            errorMap.put("orderId", getOrderId());
            errorMap.put("orderState", "" + getOrderState());
            errorMap.put("source", calcStage);
            errorMap.put("reason", coordinates == null ? "coordList==null" : "coordList.size=" + coordinates.size());
            errorMap.put("orderSource", source);
            errorMap.put("calcRouteType", calcRouteType);
            ((EventLogger) ServiceLocator.get(EventLogger.class)).logEventMap("sctxNavi", errorMap);
            return null;
        }
    }

    public final void recordRouteSent() {
        // Creates the list lazily and stores each order state only once, however many routes are
        // sent for it.
        if (excludedTypes == null) {
            excludedTypes = new ArrayList<>();
        }
        if (!excludedTypes.contains(getOrderState())) {
            excludedTypes.add(getOrderState());
        }
    }

    public final void resetRouteState() {
        retryCount = 0;
        canRetry = true;
        retryMultiplier = 1;
        NaviSettings2.NaviSettingsData settings = NaviSettings2.getSettings();
        // Settings are stored in seconds and converted to milliseconds; a retry delay of 5 seconds
        // gives a pathCount of 5000.
        routeCount = settings.intervalSeconds * 1000;
        lastGpsIndex = settings.retryLimit;
        pathCount = settings.retryDelaySeconds * 1000;
        isCompassEnabled = settings.compassEnabled;
        isNightMode2 = settings.nightModeEnabled;
    }

    public final void uploadHistoryRoadResult(boolean success, String resultDes, JSONObject arguments) {
        Map<String, Object> json = new ArrayMap<>();
        json.put("action", "uploadHistoryRoadSuccess");
        // On success msg and ext are empty and arguments is never read, so it may be null; on
        // failure it must not be null.
        json.put("msg", success ? "" : resultDes);
        json.put("ext", success ? "" : arguments.toString());
        json.put("orderId", getOrderId());
        json.put("orderState", "" + getOrderState());
        json.put("navigationId", System.currentTimeMillis() + "android");
        ((EventLogger) ServiceLocator.get(EventLogger.class)).logEventMap("sctxNavi", json);
    }

    /**
     * Codes outside the listed ones, such as 3, 5, 8, 10 or negatives, map to an empty string.
     */
    public final String getRouteStateName(int state) {
        switch (state) {
            case 0:
                return "common";
            case 1:
                return "yaw";
            case 2:
                return "TMC";
            case 4:
                return "parallelRoad";
            case 6:
                return "limitLine";
            case 7:
                return "damagedRoad";
            case 9:
                return "changeJnypnt";
            case 11:
                return "limitForbid";
            case 12:
                return "manualRefresh";
            default:
                return "";
        }
    }
}
