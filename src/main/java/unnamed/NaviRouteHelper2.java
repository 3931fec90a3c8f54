package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.maps.model.BaseOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The walk route from where the car stops to the passenger's end point: an independent route
 * calculation (without a route engine here, the straight path between the two points), and the
 * markers and lines drawn for it, kept so they can be cleared together.
 */
public class NaviRouteHelper2 {
    public static final List<BaseOverlay> markers = new ArrayList<>();

    /** Errors as the SDK reports them: 2 = a point is missing. */
    public static final int ERROR_NO_POINT = 2;

    public static void calcIndependentRoute(LatLng start, LatLng end, List<LatLng> wayPoints, int strategy, int mode,
            AMapNaviIndependentRouteListener listener) {
        listener.onIndependentCalculateInvoke(mode);
        if (start == null || end == null) {
            AMapCalcRouteResult result = new AMapCalcRouteResult();
            result.setErrorCode(ERROR_NO_POINT);
            result.setErrorDetail("no start or end point");
            result.setCalcRouteType(mode);
            listener.onIndependentCalculateFail(result);
            return;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(new NaviLatLng(start.latitude, start.longitude));
        if (wayPoints != null) {
            for (LatLng point : wayPoints) {
                coords.add(new NaviLatLng(point.latitude, point.longitude));
            }
        }
        coords.add(new NaviLatLng(end.latitude, end.longitude));
        listener.onIndependentCalculateSuccess(new AMapNaviPathGroup(Collections.singletonList(new AMapNaviPath(coords))));
    }

    public static Polyline addPolyline(AMap map, List<LatLng> points, BitmapDescriptor texture, int zIndex, int width) {
        if (map == null) {
            return null;
        }
        return map.addPolyline(new PolylineOptions().addAll(points).setCustomTexture(texture).zIndex(zIndex).width(width));
    }

    public static Marker addMarker(AMap map, float anchorU, float anchorV, LatLng position, BitmapDescriptor icon) {
        if (map == null || position == null) {
            return null;
        }
        return map.addMarker(new MarkerOptions().position(position).icon(icon).anchor(anchorU, anchorV));
    }

    /** Removes the walk route from the map. */
    public static void clearRoutes() {
        for (BaseOverlay overlay : markers) {
            overlay.remove();
        }
        markers.clear();
    }

    public static void reset() {
        clearRoutes();
    }
}
