// Stand-in for the search SDK's RouteSearch (the maker's search SDK can't be had). There is no route engine:
// a drive route is the path through the start, the pass-by points and the end, with its great-circle length,
// answered on the main thread through the registered listener.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /**
     * The stub never calls onBusRouteSearched, onWalkRouteSearched or onRideRouteSearched, as it
     * has no bus, walk or ride search, unlike the SDK.
     */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * avoidPolygons and avoidRoad are dropped here; the SDK plans around those areas and that
         * road.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints == null ? Collections.emptyList() : passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public void setExtensions(String extensions) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The path is built on the main thread as well, where the SDK's asynchronous search does
        // its work off it.
        handler.post(() -> {
            OnRouteSearchListener current = listener;
            if (current == null) {
                return;
            }
            FromAndTo fromAndTo = query.getFromAndTo();
            if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
                current.onDriveRouteSearched(null, AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
                return;
            }
            List<LatLonPoint> points = new ArrayList<>();
            points.add(fromAndTo.getFrom());
            points.addAll(query.getPassedByPoints());
            points.add(fromAndTo.getTo());
            float distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += distance(points.get(i - 1), points.get(i));
            }
            DrivePath path = new DrivePath(points, distance, String.valueOf(query.getMode()));
            current.onDriveRouteSearched(new DriveRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(),
                    Collections.singletonList(path)), AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
