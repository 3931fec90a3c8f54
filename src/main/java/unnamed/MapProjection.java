package unnamed;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * Converts between map coordinates and screen pixels through the map's projection.
 */
public class MapProjection {
    public static Point toPoint(AMap map, float latitude, float longitude) {
        return map.getProjection().toScreenLocation(new LatLng(latitude, longitude));
    }

    public static LatLng toLatLng(AMap map, int x, int y) {
        return map.getProjection().fromScreenLocation(new Point(x, y));
    }
}
