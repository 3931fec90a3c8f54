package unnamed;

import android.view.ViewGroup;

import com.amap.api.maps.AMap;

/**
 * The map of the main screen: its view is created in the container given to it.
 */
public interface MapProvider {
    void setContainer(ViewGroup container);

    AMap getAMap();
}
