// Stand-in for the map SDK's AMap (the maker's map SDK can't be had; no map is rendered here). It holds the
// camera, map type, traffic flag, overlays and listeners that the code reads back or that touches reach; camera changes are
// applied at once and reported to the camera listener as changes from the start to the end, then finished.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CrossOverlay;
import com.amap.api.maps.model.CrossOverlayOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<BaseOverlay> overlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.904989, 116.405285), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private int width;
    private int height;
    private Point pointToCenter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private AMapGestureListener gestureListener;

    /** The view that shows the map gives its size here. */
    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        Point center = pointToCenter != null ? pointToCenter : new Point(width / 2, height / 2);
        return new Projection(cameraPosition, center.x, center.y);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * The flag is ignored here, so no location layer is ever shown, unlike the SDK's map, which
     * shows the device's location when this is on.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    /**
     * Ignored in this stub, so no custom style is applied, whereas the SDK restyles the map with
     * these options.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    /**
     * The adapter is dropped here, so marker info windows are never built from it, unlike the SDK,
     * which uses the adapter to draw them.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps straight to its end here, whereas the SDK moves it over time and
        // reports the positions in between.
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /** No frames are drawn here: the camera reaches its end at once, then the callback finishes. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
        // Camera changes end at once here, so none is running.
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition start = cameraPosition;
        cameraPosition = update.apply(cameraPosition, width, height);
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(start);
            listener.onCameraChange(cameraPosition);
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, overlays);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, overlays);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, overlays);
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, overlays);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay(options, overlays);
    }

    public HeatMapLayer addHeatMapLayer(HeatMapLayerOptions options) {
        return new HeatMapLayer(options, () -> cameraPosition.zoom, overlays);
    }

    public CrossOverlay addCrossOverlay(CrossOverlayOptions options) {
        return new CrossOverlay(options, overlays);
    }

    public void clear() {
        for (BaseOverlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.remove(listener);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * The listener is dropped, so no POI click is ever reported here, unlike the SDK, which
     * reports taps on map POIs to it.
     */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * A touch on the view that shows the map: touch listeners get every event; a tap goes to the
     * gesture listener, then to the topmost clickable marker under it (within its icon), else it is a map click.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        for (OnMapTouchListener listener : touchListeners) {
            listener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onDown(event.getX(), event.getY());
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        if (gestureListener != null) {
            gestureListener.onUp(event.getX(), event.getY());
            gestureListener.onSingleTap(event.getX(), event.getY());
        }
        Marker hit = markerAt(event.getX(), event.getY());
        if (hit != null) {
            for (OnMarkerClickListener listener : markerClickListeners) {
                listener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(
                    new Point(Math.round(event.getX()), Math.round(event.getY()))));
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        for (BaseOverlay overlay : overlays) {
            if (!(overlay instanceof Marker) || !overlay.isVisible()) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (!marker.isClickable() || marker.getPosition() == null || marker.getIcon() == null) {
                continue;
            }
            Point p = getProjection().toScreenLocation(marker.getPosition());
            float left = p.x - marker.getAnchorU() * marker.getIcon().getWidth();
            float top = p.y - marker.getAnchorV() * marker.getIcon().getHeight();
            if (x >= left && x <= left + marker.getIcon().getWidth() && y >= top
                    && y <= top + marker.getIcon().getHeight()
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit;
    }
}
