/*
 * Keeps an order's route in fields and mirrors it onto an AMap taken from the navi view; with no
 * map, points are still stored but nothing is drawn. Drawing always replaces: each marker or the
 * polyline is removed before a new one is added, so redrawing leaves no duplicates. startOrder or
 * drawNormalWayPoints must run first to set the end points. updateTrace then moves the car, which
 * also moves where the route begins, refreshRoute redraws the line and refreshCamera fits the
 * camera to it. destroy removes every map object.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.WayPointInfo;
import com.amap.sctx.trace.SCTXTraceLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One order's route on the navigation map: the start, end, car and parking markers, the way
 * points and the route line between them, the order state and the route settings, and the SCTX
 * listeners that the controller hands in. The route line runs from the car (or the start) through
 * the way points to the end, and is drawn again on every refresh. What nothing here draws or reads
 * (icons, route options, progress, mode, the order's property and other listeners) is taken and
 * not kept.
 */
public class MapController {
    /**
     * May be null; each icon lookup below then passes null to the marker options.
     */
    private final RouteOverlayOptions overlayOptions;
    /**
     * Null when no navi view was given; the drawing methods then return early, while the point
     * setters still record their data.
     */
    private AMap map;

    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * Way points in route order; while a map is attached, wayPointMarkers holds each one's marker
     * at the same index, which removePoint relies on.
     */
    private final List<LatLng> normalWayPoints = new ArrayList<>();
    private final List<Marker> wayPointMarkers = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;
    private Marker carMarker;
    private Marker parkingMarker;
    private Polyline polyline;

    /**
     * Stays -1 until a state is set; dropOff sets it to 4.
     */
    private int orderState = -1;
    private int orderStatus;
    private boolean carLocationVisible;
    private boolean endPointVisible = true;
    private boolean normalWayPointVisible = true;
    /**
     * Counts refreshRoute calls, including those made through recalculateRoute; other redraws are
     * not counted.
     */
    private int refreshCount;
    /**
     * Camera padding in pixels, in the order left, right, top, bottom, as setMapPadding stores it
     * and refreshCamera passes it on.
     */
    private final int[] padding = new int[4];

    private DriverRouteManager.DriverRouteCallback driverRouteCallback;

    /**
     * Takes the map from the navi view at once; attachNaviView can switch to another view later.
     */
    public MapController(NaviSettings naviView, Context context, RouteOverlayOptions overlayOptions, boolean fromInputPage) {
        this.overlayOptions = overlayOptions;
        attachNaviView(naviView);
    }

    public void attachNaviView(NaviSettings naviView) {
        this.map = naviView == null ? null : naviView.getMap();
    }

    /** Starts the order: its end points, state and way points, drawn on the map. */
    public void startOrder(OrderProperty property, LatLng start, LatLng end, int state, String endName,
            List<LatLng> wayPointList) throws AMapException {
        // Checked before any field changes, so a rejected call leaves the previous order as it
        // was.
        if (start == null || end == null) {
            throw new AMapException("order " + (property == null ? "" : property.getOrderId()) + " has no start or end point");
        }
        orderState = state;
        // No start name is passed, so the start marker gets no title.
        drawNormalWayPoints(property, start, end, null, endName, wayPointList);
    }

    /** Draws the start and end markers, the way points and the route line between them. */
    public void drawNormalWayPoints(OrderProperty property, LatLng start, LatLng end, String startName, String endName,
            List<LatLng> wayPointList) throws AMapException {
        if (start == null || end == null) {
            throw new AMapException("no start or end point");
        }
        startPoint = start;
        endPoint = end;
        // The caller's list is copied, so later changes to it do not alter the route; a null list
        // means no way points.
        normalWayPoints.clear();
        if (wayPointList != null) {
            normalWayPoints.addAll(wayPointList);
        }
        // Without a map the points are still stored, so getRoutePoints reflects them.
        if (map == null) {
            return;
        }
        startMarker = replace(startMarker, start, startName, overlayOptions == null ? null : overlayOptions.getStartPointIcon());
        endMarker = replace(endMarker, end, endName, overlayOptions == null ? null : overlayOptions.getEndPointIcon());
        // Visibility flags set earlier apply to the fresh markers, so hiding a marker survives a
        // redraw.
        endMarker.setVisible(endPointVisible);
        // Old way-point markers are removed before new ones are added in the order of
        // normalWayPoints, keeping both lists aligned by index.
        for (Marker marker : wayPointMarkers) {
            marker.remove();
        }
        wayPointMarkers.clear();
        for (LatLng point : normalWayPoints) {
            Marker marker = map.addMarker(new MarkerOptions().position(point)
                    .icon(overlayOptions == null ? null : overlayOptions.getNormalWayPointDescriptor()));
            marker.setVisible(normalWayPointVisible);
            wayPointMarkers.add(marker);
        }
        drawRoute();
    }

    /**
     * Removes the previous marker and adds a new one in its place; a null title leaves the marker
     * untitled. Callers must have checked that map is not null.
     */
    private Marker replace(Marker old, LatLng position, String title, com.amap.api.maps.model.BitmapDescriptor icon) {
        if (old != null) {
            old.remove();
        }
        MarkerOptions options = new MarkerOptions().position(position).icon(icon);
        if (title != null) {
            options.title(title);
        }
        return map.addMarker(options);
    }

    private void drawRoute() {
        // Without an end point no line is drawn; otherwise the old polyline is removed first, so
        // the map shows only one route line.
        if (map == null || endPoint == null) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().addAll(getRoutePoints()));
    }

    /** The route line's points: the car or the start, the way points, the end. */
    public List<LatLng> getRoutePoints() {
        List<LatLng> points = new ArrayList<>();
        // Once a car marker exists, the line starts at the car: with car C, way points W1 and W2
        // and end E the points are C, W1, W2, E; before any trace they are S, W1, W2, E.
        LatLng from = carMarker != null ? carMarker.getPosition() : startPoint;
        if (from != null) {
            points.add(from);
        }
        points.addAll(normalWayPoints);
        if (endPoint != null) {
            points.add(endPoint);
        }
        return points;
    }

    /** Moves the car to the last traced location. */
    public void updateTrace(List<SCTXTraceLocation> trace) {
        // An empty trace or a missing map leaves everything as it was.
        if (trace == null || trace.isEmpty() || map == null) {
            return;
        }
        // Only the newest location, the last in the list, is used.
        LatLng last = trace.get(trace.size() - 1).getLocation();
        if (carMarker == null) {
            carMarker = map.addMarker(new MarkerOptions().position(last)
                    .icon(overlayOptions == null ? null : overlayOptions.getCarIcon()));
            // A car marker created here takes the current carLocationVisible flag, so a visibility
            // set before the first trace still applies.
            carMarker.setVisible(carLocationVisible);
        } else {
            // Only the marker moves; the route line keeps starting at the old position until
            // drawRoute runs again.
            carMarker.setPosition(last);
        }
    }

    public void refreshRoute(String reason) {
        // Counted even when drawRoute returns early for lack of a map or end point.
        refreshCount++;
        drawRoute();
    }

    public void recalculateRoute(String reason) {
        refreshRoute(reason);
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void refreshCamera() {
        if (map == null) {
            return;
        }
        List<LatLng> points = getRoutePoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The route's bounds fill the view minus the padding; for example, padding of 50, 50, 200,
        // 100 leaves a 50-pixel margin on each side, 200 at the top and 100 at the bottom.
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding[0], padding[1], padding[2], padding[3]));
    }

    /** Removes the way point at this position, with its marker, and draws the route again. */
    public void removePoint(LatLng point) {
        // indexOf compares with LatLng.equals, so only an equal point matches, and with duplicates
        // only the first is removed.
        int index = normalWayPoints.indexOf(point);
        if (index < 0) {
            return;
        }
        normalWayPoints.remove(index);
        // Way points stored while there was no map have no markers: with two points and no
        // markers, removing index 1 drops only the point.
        if (index < wayPointMarkers.size()) {
            wayPointMarkers.remove(index).remove();
        }
        drawRoute();
    }

    public void setWayPoints(List<WayPointInfo> list) {
    }

    /** The passenger has left the car: the order is in its drop-off state. */
    public void dropOff() {
        // The car is hidden, but carLocationVisible keeps its value, so a later
        // setCarLocationVisible(true) shows the car again.
        orderState = 4;
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
    }

    public void handleOrderState(String action) {
    }

    public void invokeAction(String action) {
        // Any action only redraws the route line; its value is not read.
        drawRoute();
    }

    public void setOrderState(int state) {
        orderState = state;
    }

    public void setOrderState(boolean passengersWay) {
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderStatus(int status) {
        orderStatus = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderProperty(OrderProperty property) {
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getDestMarker() {
        return getEndMarker();
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getParkingMarker() {
        return parkingMarker;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public void setCarIcon(String icon) {
    }

    public void setCarIconType(int type) {
    }

    public void setCarLocationVisible(boolean visible) {
        // The flag is stored so that a car marker created later by updateTrace takes the same
        // visibility.
        carLocationVisible = visible;
        if (carMarker != null) {
            carMarker.setVisible(visible);
        }
    }

    public void setEndPointVisible(boolean visible) {
        endPointVisible = visible;
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
    }

    public void setEndPointIcon(String icon) {
    }

    public void setNormalWayPointVisible(boolean visible) {
        normalWayPointVisible = visible;
        for (Marker marker : wayPointMarkers) {
            marker.setVisible(visible);
        }
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
    }

    public void setRouteOption(int option) {
    }

    public void setDefaultRouteMode(int routeMode) {
    }

    public void setRouteSource(String source) {
    }

    public void setRefreshInterval(int intervalMillis) {
    }

    public void setProgress(int value) {
    }

    public void setProgress(int value, int total) {
    }

    public void setProgressVisible(boolean visible) {
    }

    public void setMapPadding(int left, int right, int top, int bottom) {
        padding[0] = left;
        padding[1] = right;
        padding[2] = top;
        padding[3] = bottom;
    }

    public void setMode(int mode) {
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        // Applied only to the map present now; a map attached later through attachNaviView does
        // not get this adapter.
        if (map != null) {
            map.setInfoWindowAdapter(adapter);
        }
    }

    public void setDriverRouteCallback(DriverRouteManager.DriverRouteCallback callback) {
        driverRouteCallback = callback;
    }

    public DriverRouteManager.DriverRouteCallback getDriverRouteCallback() {
        return driverRouteCallback;
    }

    public void setRouteListener(DriverRouteManager.DriverRouteCallback callback) {
        // Writes the same field as setDriverRouteCallback; whichever is called last wins.
        driverRouteCallback = callback;
    }

    public void setRouteIntersectionListener(DriverRouteManager.OnRouteIntersectionListener listener) {
    }

    public void setSelectRouteListener(DriverRouteManager.OnSelectRouteListener listener) {
    }

    public void setStatusListener(DriverRouteManager.OnSelectRouteListener listener) {
    }

    /** Removes everything this order drew and drops the route callback. */
    public void destroy() {
        // Collects the single markers in one array so each is removed once, skipping those never
        // created.
        for (Marker marker : new Marker[]{startMarker, endMarker, carMarker, parkingMarker}) {
            if (marker != null) {
                marker.remove();
            }
        }
        for (Marker marker : wayPointMarkers) {
            marker.remove();
        }
        wayPointMarkers.clear();
        if (polyline != null) {
            polyline.remove();
        }
        // Clearing the fields makes the next draw create fresh markers. The stored start, end and
        // way points stay, so getRoutePoints still returns the old route after destroy.
        startMarker = endMarker = carMarker = parkingMarker = null;
        polyline = null;
        driverRouteCallback = null;
    }
}
