package unnamed;

import android.view.ViewGroup;

import com.amap.api.maps.AMap;

/**
 * The main screen's map: the container it is shown in, the map itself and its view, the marker
 * clicks and navigation locations it hands on, and the my-location marker's visibility.
 */
public interface MapProvider {
    void setContainer(ViewGroup container);

    /** Builds the map view into the container once; setContainer comes first. */
    void ensureMapView();

    AMap getAMap();

    NaviSettings getMapView();

    void addOnMarkerClickListener(AMap.OnMarkerClickListener listener);

    void addLocationListener(NaviLocationListener listener);

    void applyVisibilityConfig(String config);
}
