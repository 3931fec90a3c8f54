/*
 * Holds one AMap RouteSearch made from a context. The nested RouteQuery gathers the parts of a
 * drive search and turns them into the SDK's DriveRouteQuery, which the RouteSearch can then run.
 */
package unnamed;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.List;

/**
 * Builds drive-route searches.
 */
public class RouteSearchHelper {
    private final RouteSearch routeSearch;

    public RouteSearchHelper(Context context) {
        routeSearch = new RouteSearch(context);
    }

    public RouteSearch getRouteSearch() {
        return routeSearch;
    }

    public static class RouteQuery {
        private final RouteSearch.FromAndTo fromAndTo;
        private final int mode;
        /**
         * The lists and the road are kept as given, by reference. A change made to a list after
         * construction shows in queries built later.
         */
        private final List<LatLonPoint> passedBy;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;
        /**
         * This is the only field that can change after construction; it stays null until
         * setExtensions is called.
         */
        private String extensions;

        public RouteQuery(RouteSearch.FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        /**
         * Each call makes a new DriveRouteQuery from the current fields, so setExtensions must
         * come before build to take effect.
         */
        public RouteSearch.DriveRouteQuery build() {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, passedBy, avoidPolygons, avoidRoad);
            query.setExtensions(extensions);
            return query;
        }
    }
}
