package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route on the map: the line (a searched drive path, or straight from start to end),
 * start and end markers named after the places, and the camera over the whole route.
 */
public class RouteTask {
    public final AMap map;
    public final DrivePath path;
    public final LatLng start;
    public final LatLng end;
    public final String cityCode;
    public final int routeType;
    public final PolylineOptions options;
    public final String extra;
    public final List<LatLng> points = new ArrayList<>();
    public final List<BaseOverlay> overlays = new ArrayList<>();
    public boolean cancelled;

    public RouteTask(AMap map, DrivePath path, LatLng start, LatLng end, String cityCode, int routeType,
                     PolylineOptions options, String extra) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.cityCode = cityCode;
        this.routeType = routeType;
        this.options = options;
        this.extra = extra;
    }

    /** The route's points: the drive path between start and end. */
    public void create() {
        points.clear();
        points.add(start);
        for (LatLonPoint point : path.getPolyline()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        points.add(end);
    }

    /** Takes away any route drawn before. */
    public void initMap() {
        removeOverlays();
    }

    public void bindListeners() {
    }

    /** Draws the line. */
    public void attach() {
        if (cancelled || map == null) {
            return;
        }
        PolylineOptions line = options != null ? options : new PolylineOptions().width(12f).color(0xFF2A7FFF);
        line.addAll(points);
        overlays.add(map.addPolyline(line));
    }

    /** A drive route: marks the places and shows the route. */
    public void startRoute(String startName, String endName, String viaName, int strategy) {
        if (cancelled || map == null) {
            return;
        }
        overlays.add(map.addMarker(new MarkerOptions().position(start).title(startName)));
        overlays.add(map.addMarker(new MarkerOptions().position(end).title(endName)));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    /** A walk or ride route: drawn straight from start to end. */
    public void start(String startName, String endName, String viaName, int strategy) {
        points.clear();
        points.add(start);
        points.add(end);
        attach();
        startRoute(startName, endName, viaName, strategy);
    }

    public void cancel() {
        cancelled = true;
        removeOverlays();
    }

    private void removeOverlays() {
        for (BaseOverlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
