package unnamed;

import com.amap.api.maps.AMap;

/**
 * The map the app draws on.
 */
public class MapRegistry {
    private static AMap map;

    public static void setMap(AMap aMap) {
        map = aMap;
    }

    public static AMap getMap() {
        return map;
    }

    /** Removes everything drawn on the map. */
    public static void clear() {
        if (map != null) {
            map.clear();
        }
    }
}
