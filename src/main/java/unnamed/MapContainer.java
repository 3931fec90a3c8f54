/*
 * Wraps a NaviSettings object and gives the map-facing calls direct access to its AMap:
 * projection, camera position and listeners. Each call reads the map from the settings again, so
 * it always uses whatever map they hold at that moment.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;

/**
 * The main screen's navigation view and its map, through which the page-engine bridge listens
 * to the map.
 */
public class MapContainer {
    public final NaviSettings config;

    public MapContainer(NaviSettings config) {
        this.config = config;
    }

    public NaviSettings getConfig() {
        return config;
    }

    /**
     * Every method below goes through here; if the settings return a null map, those calls throw
     * NullPointerException.
     */
    public AMap getAMap() {
        return config.getAMap();
    }

    public Projection getProjection() {
        return getAMap().getProjection();
    }

    public CameraPosition getCameraPosition() {
        return getAMap().getCameraPosition();
    }

    /**
     * The set methods replace the map's single listener of that kind, while the touch and marker
     * methods use add, so repeated calls stack those listeners instead of replacing them.
     */
    public void setGestureListener(AMapGestureListener listener) {
        getAMap().setAMapGestureListener(listener);
    }

    public void setTouchListener(AMap.OnMapTouchListener listener) {
        getAMap().addOnMapTouchListener(listener);
    }

    public void setMapClickListener(AMap.OnMapClickListener listener) {
        getAMap().setOnMapClickListener(listener);
    }

    public void setPoiClickListener(AMap.OnPOIClickListener listener) {
        getAMap().setOnPOIClickListener(listener);
    }

    public void setMarkerClickListener(AMap.OnMarkerClickListener listener) {
        getAMap().addOnMarkerClickListener(listener);
    }

    public void setCameraChangeListener(AMap.OnCameraChangeListener listener) {
        getAMap().setOnCameraChangeListener(listener);
    }
}
