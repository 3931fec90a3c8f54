package unnamed;

import com.amap.api.maps.AMap;

/**
 * Hands a tapped marker's object to the overlay that owns it.
 */
public interface EventDispatcher {
    void dispatch(AMap map, Object markerObject);
}
