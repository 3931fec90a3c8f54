/*
 * Runs the map side of an order's navigation. It turns order lifecycle steps (pickup, waiting,
 * trip, drop-off, exit, view-mode change) into messages sent through IMsgService, and passes
 * matching state numbers to the MapController presenter. It also draws map overlays: passenger
 * via-point markers built from inflated layouts, and a waiting-info bubble marker with an
 * invisible hit polygon. These overlays are kept in fields and in MapRouteHelper's shared overlay
 * list, so clear() can release them together. The lifecycle handlers only act once presenter is
 * set; onDropOff, notifyOrderState and createOrder call it directly and need it set first.
 */
package unnamed;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviInfo;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.common.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航地图控制器。
 * 负责地图 Marker 管理、订单状态同步与导航事件分发。
 */
public class NaviMapController extends OrderNaviModel {

    /**
     * naviServiceValid reports false while this is null. startNavi only considers route
     * calculation when it is non-null and has no path yet.
     */
    public IAMapNaviService naviService;
    /**
     * Holds the waiting-bubble views. showWaitInfo fills it in, measures it and renders it into
     * the bubble marker's bitmap.
     */
    public LinearLayout bottomLayout;
    /**
     * Receives order state numbers and order data. onPickup, onStartService and onWaiting do
     * nothing at all when it is null.
     */
    public MapController presenter;

    public int mNaviMode;

    public LatLng mStartPoint = null;
    public LatLng mEndPoint = null;
    /**
     * Written as 1, 2 and 3 by onPickup, onWaiting and onStartService. These match the orderState
     * strings each of them sends.
     */
    public int naviMode2 = 0;     // 1. 接驾中, 2. 等待行程, 3. 行程中

    /**
     * Reset to false whenever the order enters the trip or waiting stage.
     */
    public boolean mNaviStarted = false;

    /**
     * Keyed by order id. exitNavi drops the current order's entry.
     */
    public final HashMap<String, String> mGuideSounds = new HashMap<>();

    /**
     * Cleared on exit so the next navigation session can show the tip again.
     */
    public boolean mHasShownTurnTip = false;

    /**
     * While true, startNavi never asks for route calculation.
     */
    public boolean isNaviMode = false;

    public boolean isUseCamera = false;

    /**
     * These four overlay handles are filled by showWaitInfo (marker, polygon, bubble icon) or by
     * other callers, and are released in clear().
     */
    public Polyline polyline = null;
    public Marker destMarker = null;
    public Polygon polygon = null;
    public BitmapDescriptor startMark = null;

    public AMapLaneInfo naviLane = null;
    public String isShowLaneInfo = "0";
    public AMapNaviCross naviCross = null;
    public String isShowCross = "0";
    public String gOrderType = "0";


    /** 主线程处理器 */
    public NaviMapController.MainHandler mHandler = new NaviMapController.MainHandler(this);

    /**
     * Starts at 201, and resetRequestCode puts it back to 201.
     */
    public int requestCode = 201;

    public int lastCode = -9999;

    /**
     * 退出导航，并通知退出方式；手动退出（类型 2）时停止导航服务并清理缓存。
     */
    public final void exitNavi() {
        // Drops any queued message 1 on mHandler so it cannot fire after navigation has ended.
        mHandler.removeMessages(1);
        mGuideSounds.remove(getOrderId());
        mHasShownTurnTip = false;
        // Read once and used twice: for the byHand flag in the message and to decide whether to
        // tear down the service. Per the Javadoc, 2 is a manual exit.
        int exitType = NaviState.getInstance().getExitType();
        // A failure to build or send the message is only logged, so the cleanup below still runs.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "exitNavi");
            jsonObject.put("orderId", getOrderId());
            jsonObject.put("byHand", exitType == 2);
            IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
            iMsgService.send("sctxNavi", jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        // Only a manual exit stops the SCTX navigation service and empties NaviDataCache. Any
        // other exit type leaves both running and filled.
        if (exitType == 2) {
            SCTXServiceManager.getService(IAMapNaviService.class).stopNavi();
            ((NaviDataCache) ServiceLocator.get(NaviDataCache.class)).clear();
        }
    }

    /**
     * 通知导航视图模式变化。
     */
    public final void onDriveViewModeChanged(int errorCode, int currentMode) {
        // Unlike exitNavi, this sends a flat string map through sendParams, so every value is
        // turned into a string. For example, currentMode 2 goes out as "2", and naviType is "1"
        // only when naviTypeFlag is set.
        Map params = new ArrayMap<>();
        params.put("action", "didChangeDriveViewMode");
        params.put("orderId", getOrderId());
        params.put("currentMode", "" + currentMode);
        params.put("naviType", naviTypeFlag ? "1" : "0");
        params.put("errorCode", "" + errorCode);
        IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
        iMsgService.sendParams("sctxNavi", params);
    }

    public final void postRefresh() {
        // playGuideSound runs later on the handler's thread, not inside the caller's stack.
        mHandler.post(() ->{
            playGuideSound();
        });
    }



    /**
     * 判断导航服务是否可用。
     *
     * <p>检查 naviService 非空，且当前订单状态为 35000 / 45000 / 65000。</p>
     */
    public final boolean naviServiceValid() {
        // A missing service makes this false before the order state is even looked at.
        if(naviService == null) {
            return false;
        }

        // Only these three exact states count. For example, 45000 gives true and 40000 gives
        // false.
        boolean result = (getOrderState() == 35000 || getOrderState() == 45000 || getOrderState() == 65000);
        return  result;

    }

    /**
     * 创建订单。订单类型非 0 时仅设置订单属性；否则通知订单创建并启动订单。
     */
    public void createOrder() {
        try {
            // A non-zero order type only hands the property object to the presenter. No message is
            // sent and startOrder is not called.
            if (mOrderProperty.getOrderType() != 0) {
                this.presenter.setOrderProperty(mOrderProperty);
                return;
            }

            // The inner try keeps a failed send from skipping startOrder. Because this branch is
            // reached only for type 0, orderState is always sent as "0".
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onOrderCreate");
                jsonObject.put("orderState", "" + mOrderProperty.getOrderType());
                IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
                iMsgService.send("sdkSetOrderState", jsonObject.toString());
            } catch (Exception e) {
                LogUtils.logError(e);
            }
            // startOrder may throw AMapException. The outer catch only logs it, so the caller gets
            // no sign that the order did not start.
            this.presenter.startOrder(
                    mOrderProperty,
                    mStartPoint,
                    mEndPoint,
                    this.initialOrderState,
                    endPosName,
                    normalWayPoints);
        } catch (AMapException e) {
            LogUtils.logError(e);
        }
    }

    /**
     * 开始导航
     */
    public void startNavi() {
        // Outside fast path-find mode, nothing here runs: the route store mode and default
        // navigation are left unchanged.
        if (!isFastPathFindMode()) {
            return;
        }

        DriverRouteManager.NaviParams naviParams = new DriverRouteManager.NaviParams();
        // Route calculation is wanted only when a service exists, it has no path yet, and
        // isNaviMode is off.
        naviParams.setNeedCalculateRoute(naviService != null && naviService.getNaviPath() == null && !isNaviMode);
        naviParams.setMultipleRouteNaviMode(false);
        naviParams.setTrafficEnable(true);
        naviParams.setUseInnerVoice(false);
        naviParams.setShowExitNaviDialog(false);
        naviParams.setShowRouteStrategyPreferenceView(false);

        // The route store is switched to mode 1 before applyDefaultNavi(0) runs.
        getRouteStore().setMode(1);
        applyDefaultNavi(0);
    }




    /**
     * 接驾
     */
    public void onPickup() {
        // With no presenter, nothing changes, not even naviMode2.
        if (this.presenter != null) {
            naviMode2 = 1;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onPickup");
                jsonObject.put("orderState", "1");
                IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
                // Pickup, start service and waiting all report on the "initOrder" channel,
                // differing only in action and orderState.
                iMsgService.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            // History locations are uploaded before the presenter's state changes.
            uploadHistoryLocations();

            this.presenter.setOrderState(1);
        }
    }

    /**
     * 开始行程
     */
    public void onStartService() {
        if (this.presenter != null) {
            naviMode2 = 3;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onStartService");
                jsonObject.put("orderState", "3");
                IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
                iMsgService.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            uploadHistoryLocations();

            // In passengersWayMode the presenter is kept at state 1 even though naviMode2 and the
            // message say 3.
            if (passengersWayMode) {
                this.presenter.setOrderState(1);
            } else {
                this.presenter.setOrderState(3);
            }

            // Cleared on entering the trip, as onWaiting also does.
            mNaviStarted = false;
        }
    }

    public void onDropOff() {
        // Needs presenter set; there is no null check here.
        this.presenter.dropOff();
    }

    /**
     * 等待乘客
     */
    public void onWaiting() {
        if (this.presenter != null) {
            naviMode2 = 2;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", getOrderId());
                jsonObject.put("action", "onWaiting");
                // Only the waiting message carries showRouteWaiting.
                jsonObject.put("showRouteWaiting", showRouteWaiting);
                jsonObject.put("orderState", "2");
                IMsgService iMsgService = (IMsgService) ServiceLocator.get(IMsgService.class);
                iMsgService.send("initOrder", jsonObject.toString());
            } catch (Exception e) {
                LogUtils.logError(e);
            }

            // 更新地图状态回等待阶段
            if (!passengersWayMode) {
                this.presenter.setOrderState(2);
            }

            mNaviStarted = false;
        }
    }


    public final void clear() {
        // Each owned overlay is removed from the map and its field nulled, so a second call skips
        // it.
        if (destMarker != null && !destMarker.isRemoved()) {
            destMarker.remove();
            destMarker = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
        // startMark is the same descriptor showWaitInfo stores in MapRouteHelper.bubbleIcon. It is
        // recycled once here, and the shared reference is then nulled.
        if (startMark != null) {
            startMark.recycle();
            startMark = null;
        }
        // Only the shared list is emptied. Map objects in it are removed here only when they are
        // also held in the fields above.
        List<BaseOverlay> overlays = MapRouteHelper.overlays;
        if (MapRouteHelper.bubbleIcon != null) {
            MapRouteHelper.bubbleIcon = null;
        }
        if (overlays != null && overlays.size() > 0) {
            overlays.clear();
        }
    }

    public final void resetRequestCode() {
        requestCode = 201;
    }


    /**
     * Type 1 draws the first side (latLng1), type 2 the second side (latLng2), and type 3 both;
     * any other type adds nothing. For each side, non-empty text takes priority: it uses the
     * layout without tips, and its offsets are passed on. Otherwise, when the side has an icon,
     * the anchors are passed on, and the layout depends on whether tip text exists. A side with
     * neither text nor icon draws nothing.
     */
    public final void initArrowOptions(AMap map, PassengerWayPoint point, List<Marker> markerList, int zIndex) {
        Paint paint = new Paint();
        LayoutInflater inflater = LayoutInflater.from(nativeContext);
        int type = point.type;
        if (type == 1) {
            final String txtTip;
            if (!TextUtils.isEmpty(point.text1)) {
                txtTip = point.text1;
                View markViewText = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText.findViewById(R.id.marker_icon);
                // text1 goes in as addArrows' image source, and the bare layout keeps its default
                // icon unless that load yields a bitmap.
                this.addArrows(map, point, markerList, txtTip, markViewText, baseMarkerIconView,
                        point.latLng1, zIndex, point.offsetX1, point.offsetY1);
            } else if (point.icon1 != null) {
                final String txtTip1 = point.tipText;
                final String imgIcon;
                View markViewIcon;
                ImageView baseMarkerIconView;
                // Without tip text the layout with no tip view is used; otherwise the tip label is
                // filled in.
                if (TextUtils.isEmpty(txtTip1)) {
                    markViewIcon = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) markViewIcon.findViewById(R.id.marker_icon);
                } else {
                    markViewIcon = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) markViewIcon.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) markViewIcon.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip1);
                    float textSize = baseMarkerIconTv.getTextSize();
                    paint.setTextSize(textSize);
                }

                // An empty tipImage becomes null, so addArrows skips loading and the layout's own
                // icon stays.
                if (!TextUtils.isEmpty(point.tipImage)) {
                    imgIcon = point.tipImage;
                } else {
                    imgIcon = null;
                }
                // This branch passes anchorX1/anchorY1 where the text branch passes
                // offsetX1/offsetY1. Both go to addArrows' offset parameters.
                addArrows(map, point, markerList, imgIcon, markViewIcon, baseMarkerIconView,
                        point.latLng1, zIndex, point.anchorX1, point.anchorY1);
            }
        } else if (type == 2) {
            final String txtTiip;
            if (!TextUtils.isEmpty(point.text2)) {
                txtTiip = point.text2;
                View markViewText = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText.findViewById(R.id.marker_icon);
                this.addArrows(map, point, markerList, txtTiip, markViewText, baseMarkerIconView,
                        point.latLng2, zIndex, point.offsetX2, point.offsetY2);
            } else if (point.icon2 != null) {
                final String txtTip2 = point.tipText2;
                final String imgIcon2;
                View markViewIcon2;
                ImageView baseMarkerIconView;
                if (TextUtils.isEmpty(txtTip2)) {
                    markViewIcon2 = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) markViewIcon2.findViewById(R.id.marker_icon);
                } else {
                    markViewIcon2 = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) markViewIcon2.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) markViewIcon2.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip2);
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(baseMarkerIconTv.getTextSize());
                }

                if (!TextUtils.isEmpty(point.tipImage2)) {
                    imgIcon2 = point.tipImage2;
                } else {
                    imgIcon2 = null;
                }
                addArrows(map, point, markerList, imgIcon2, markViewIcon2, baseMarkerIconView,
                        point.latLng2, zIndex, point.anchorX2, point.anchorY2);
            }
        } else if (type == 3) {
            final String imgIcon1;
            if (!TextUtils.isEmpty(point.text1)) {
                final String txtTip1 = point.text1;
                View markViewText1 = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseMarkerIconView = (ImageView) markViewText1.findViewById(R.id.marker_icon);
                this.addArrows(map, point, markerList, txtTip1, markViewText1, baseMarkerIconView,
                        point.latLng1, zIndex, point.offsetX1, point.offsetY1);
                // A text first side leaves nothing to reuse, so side two's fallback will be null.
                imgIcon1 = null;
            } else if (point.icon1 != null) {
                final String txtTip1 = point.tipText;
                final String imgIcon;
                View inflate;
                ImageView baseMarkerIconView;
                if (TextUtils.isEmpty(txtTip1)) {
                    inflate = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseMarkerIconView = (ImageView) inflate.findViewById(R.id.marker_icon);
                } else {
                    inflate = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseMarkerIconTv = (TextView) inflate.findViewById(R.id.tip_tv);
                    baseMarkerIconView = (ImageView) inflate.findViewById(R.id.marker_icon);
                    baseMarkerIconTv.setText(txtTip1);
                    paint.setTextSize(baseMarkerIconTv.getTextSize());
                }

                if (!TextUtils.isEmpty(point.tipImage)) {
                    imgIcon = point.tipImage;
                } else {
                    imgIcon = null;
                }
                addArrows(map, point, markerList, imgIcon, inflate, baseMarkerIconView,
                        point.latLng1, zIndex, point.anchorX1, point.anchorY1);
                // Keeps the first side's image (possibly null) as side two's fallback.
                imgIcon1 = imgIcon;
            } else {
                imgIcon1 = null;
            }


            if (!TextUtils.isEmpty(point.text2)) {
                final String txtTip2  = point.text2;
                View markViewLeft = inflater.inflate(R.layout.marker_via_point_notips, null);
                ImageView baseLeftIconView = (ImageView) markViewLeft.findViewById(R.id.marker_icon);
                this.addArrows(map, point, markerList, txtTip2, markViewLeft, baseLeftIconView,
                        point.latLng2, zIndex, point.offsetX2, point.offsetY2);
            } else if (point.icon2 != null) {
                final String txtTip4 = point.tipText2;
                final String imgIcon4;
                View markViewRight;
                ImageView baseRightIconView;
                if (TextUtils.isEmpty(txtTip4)) {
                    markViewRight = inflater.inflate(R.layout.marker_via_point_notips, null);
                    baseRightIconView = (ImageView) markViewRight.findViewById(R.id.marker_icon);
                } else {
                    markViewRight = inflater.inflate(R.layout.marker_via_point, null);
                    TextView baseRightIconTv = (TextView) markViewRight.findViewById(R.id.tip_tv);
                    baseRightIconView = (ImageView) markViewRight.findViewById(R.id.marker_icon);
                    baseRightIconTv.setText(txtTip4);
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(baseRightIconTv.getTextSize());
                }
                if (!TextUtils.isEmpty(point.tipImage2)) {
                    imgIcon4 = point.tipImage2;
                } else {
                    // If side two has no tipImage2, it borrows side one's image. For example, with
                    // tipImage "a" and an empty tipImage2, both markers load "a"; if side one was
                    // text, side two gets null.
                    imgIcon4 = imgIcon1;
                }
                this.addArrows(map, point, markerList, imgIcon4, markViewRight, baseRightIconView,
                        point.latLng2, zIndex, point.anchorX2, point.anchorY2);
            }
        }

    }

    public final void addArrows(AMap map, PassengerWayPoint wayPoint, List<Marker> markerList, String imgIcon, View markView, ImageView baseMarkerIconView, LatLng latLng, int zIndex, double offsetX, double offsetY) {
        // A null or empty path skips loading, and a null bitmap leaves the layout's icon
        // unchanged.
        if (!TextUtils.isEmpty(imgIcon)) {
            Bitmap tipImage = BitmapLoader.loadBitmap(ajxContext, imgIcon);
            if (tipImage != null) {
                baseMarkerIconView.setImageBitmap(tipImage);
            }
        }


        // Every via marker gets the title "passengerVia", which tags it among other markers.
        Marker marker = map.addMarker(buildMarkerOptions(latLng, markView, offsetX, offsetY));
        marker.setTitle("passengerVia");

        // Type 3 markers take the caller's zIndex. Others sit half a level under their waypoint,
        // for example zIndex 3 becomes 2.5.
        if (wayPoint.type == 3) {
            marker.setZIndex((float) zIndex);
        } else {
            marker.setZIndex(wayPoint.zIndex - 0.5f);
        }

        // The caller's list receives each marker, and the caller owns removing them later.
        markerList.add(marker);
    }



    /**
     * Needs presenter set; the string goes through unchanged.
     */
    public void notifyOrderState(String orderState) {
        this.presenter.handleOrderState(orderState);
    }

    /**
     * 显示等待信息气泡。
     *
     * <p>以标记点为右下角建立与气泡同尺寸的透明多边形；当前位置落在其中（或未能建立多边形）时
     * 气泡朝右，否则（含无定位时）朝左。</p>
     *
     * @param navEvent 事件数据
     */
    public final void showWaitInfo(NavEvent navEvent) {
        LinearLayout waitLayout = this.bottomLayout.findViewById(R.id.waitInfo_container);
        TextView tipTitle = this.bottomLayout.findViewById(R.id.tip_title);
        TextView tipContent = this.bottomLayout.findViewById(R.id.tip_content);
        tipTitle.setText(navEvent.title);

        // The literal string "null" is treated like empty content. The content view is then GONE,
        // so it takes no space in the bubble.
        final boolean tipContentVisible = !"null".equals(navEvent.content) && !TextUtils.isEmpty(navEvent.content);
        if (tipContentVisible) {
            tipContent.setVisibility(View.VISIBLE);
            tipContent.setText(navEvent.content);
        } else {
            tipContent.setVisibility(View.GONE);
        }

        LatLng markLatlng =  navEvent.latLng;
        LatLng myLocationLatlng = null;
        Location location = ((LocationService) ServiceLocator.get(LocationService.class)).getLocation(false);
        final boolean direction;
        if (location != null) {
            myLocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            // The mark's screen point is used as the bottom-right corner of a rectangle the size
            // of the bubble.
            Point markPoint = MapProjection.toPoint(map, (float) markLatlng.latitude, (float) markLatlng.longitude);
            int right = markPoint.x;
            int bottom = markPoint.y;

            // UNSPECIFIED specs let the layout report its natural size, which is then turned into
            // map coordinates.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            bottomLayout.measure(w, h);

            int measuredWidth = bottomLayout.getMeasuredWidth();
            int measuredHeight = bottomLayout.getMeasuredHeight();

            // For example, a mark at (500, 800) with a 300x120 bubble gives a rectangle from (200,
            // 680) to (500, 800).
            int top = bottom - measuredHeight;
            int left = right - measuredWidth;

            PolygonOptions polygonOptions = new PolygonOptions();
            LatLng topLeft = MapProjection.toLatLng(map, left, top);
            LatLng topRight = MapProjection.toLatLng(map, right, top);
            LatLng bottomRight = MapProjection.toLatLng(map, right, bottom);
            LatLng bottomLeft = MapProjection.toLatLng(map, left, bottom);
            polygonOptions.add(topLeft).add(topRight).add(bottomRight).add(bottomLeft);
            polygonOptions.strokeColor(Color.TRANSPARENT);
            polygonOptions.fillColor(Color.TRANSPARENT);
            // Both stroke and fill are transparent, so the polygon is never seen; it only serves
            // the contains test. It is added to the shared list so clear() forgets it.
            polygon = this.map.addPolygon(polygonOptions);
            if (polygon != null) {
                MapRouteHelper.overlays.add(polygon);
            }
        }
        // With no location the bubble always faces left. With a location, it faces right when the
        // polygon could not be added or contains the current position.
        if (location != null && (polygon == null || polygon.contains(myLocationLatlng))) {
            direction = true;
        } else {
            direction = false;
        }
        if (direction) {
            waitLayout.setBackgroundResource(R.drawable.ic_bubble_right_bg);
        } else {
            waitLayout.setBackgroundResource(R.drawable.ic_bubble_left_bg);
        }

        // One descriptor is stored both in the shared helper and in startMark, so clear() recycles
        // it through startMark.
        MapRouteHelper.bubbleIcon = startMark = BitmapDescriptorFactory.fromView(bottomLayout);
        // Anchor x 0 puts the bubble's left edge at the mark so it extends right; 1 makes it
        // extend left. Anchor y 1 puts its bottom edge at the mark.
        MarkerOptions hudTipOptions = new MarkerOptions()
                .anchor(direction ? 0.f : 1.0f, 1.f)
                .position(markLatlng)
                .icon(startMark)
                .zIndex(4.f);
        // The marker is kept in destMarker for clear() and is also listed in the shared overlays.
        destMarker = this.map.addMarker(hudTipOptions);
        MapRouteHelper.overlays.add(destMarker);
    }

    public void setHUDMode(boolean isHudMode) {
        this.isUseCamera = isHudMode;
    }

    /**
     * 将 naviInfo 数据写入 jsonObject。
     *
     * @param naviInfo AMap 导航引擎推送的 NaviInfo
     * @param jsonObject 基础 data 对象
     * @throws JSONException 序列化异常时抛出
     */
    public final void handleNaviInfo(@NonNull NaviInfo naviInfo, @NonNull JSONObject jsonObject) throws JSONException {
        // When sync is off, jsonObject is left exactly as passed in.
        if (!isNaviInfoSyncEnabled()) {
            return;
        }
        // The writing into jsonObject is done by NaviInfoHandler, created with false as its second
        // argument.
        NaviInfoHandler.create(naviInfo, false).handle(jsonObject);
    }

}
