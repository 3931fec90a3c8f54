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
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.maps.model.BaseOverlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The walk route from where the car stops to the passenger's end point: an independent route
 * calculation (without a route engine here, the straight path between the two points), and the
 * markers and lines drawn for it, kept so they can be cleared together.
 */
public class NaviRouteHelper2 {
    public static final List<BaseOverlay> overlays = new ArrayList<>();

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
        for (BaseOverlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    public static void reset() {
        clearRoutes();
    }

    /** Initial great-circle bearing from one point to the next, in degrees clockwise from north (0 to 360). */
    public static float computeBearing(NaviLatLng from, NaviLatLng to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** The navigation progress as the navi pages read it, written by NaviInfoHandler. */
    public static JSONObject toJson(NaviInfo naviInfo) {
        JSONObject json = new JSONObject();
        try {
            NaviInfoHandler.create(naviInfo, false).handle(json);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return json;
    }
}
