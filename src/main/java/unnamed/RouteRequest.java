package unnamed;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.valdevia.activity.NewMapActivity;

/**
 * A route to draw on the map: a drive route is searched first, a walk or ride route is drawn
 * straight from start to end. The newest request (by timestamp) wins.
 */
public class RouteRequest {
    public long timestamp;
    public boolean isDrive;
    public boolean cancelled;
    public boolean finished;
    public RouteTask task;
    public NewMapActivity.RouteSearchCallback callback;
    public LatLng startPoint;
    public LatLng endPoint;
    public String cityCode;
    public int routeType;
    /** The line's look; a plain line when null. */
    public PolylineOptions options;
    public String extra;
    public String startName;
    public String endName;
    public String viaName;
    public int strategy;
}
