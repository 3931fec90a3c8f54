package unnamed;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.Polyline;

/**
 * Removes what the navigation drew outside the order's own route: the wait route with its bubble,
 * and the walk route.
 */
public class NaviCleaner {
    public static void clear() {
        for (BaseOverlay overlay : MapRouteHelper.overlays) {
            overlay.remove();
        }
        MapRouteHelper.overlays.clear();
        for (Polyline polyline : MapRouteHelper.polylines) {
            polyline.remove();
        }
        MapRouteHelper.polylines.clear();
        MapRouteHelper.bubbleIcon = null;
        NaviRouteHelper2.clearRoutes();
    }
}
