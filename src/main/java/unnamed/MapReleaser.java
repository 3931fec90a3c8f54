package unnamed;

import com.amap.api.maps.AMap;

/**
 * Releases what the main screen's map holds when the app exits.
 */
public class MapReleaser {
    public static void release() {
        MapProvider provider = ServiceLocator2.get(MapProvider.class);
        AMap map = provider == null ? null : provider.getAMap();
        if (map != null) {
            map.clear();
        }
    }
}
