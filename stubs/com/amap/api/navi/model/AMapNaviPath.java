// Stand-in for the navigation SDK's AMapNaviPath (the maker's navigation SDK can't be had): a route's points,
// its box and its length.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private long pathid;
    private int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList) {
        this.coordList = new ArrayList<>(coordList);
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getEndPoint() {
        return coordList.isEmpty() ? null : coordList.get(coordList.size() - 1);
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (NaviLatLng point : coordList) {
            builder.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return builder.build();
    }

    /** Metres along the points. */
    public int getAllLength() {
        // This stub sums straight-line gaps between points; the SDK reports the route's length as
        // computed for the road.
        float length = 0;
        for (int i = 1; i < coordList.size(); i++) {
            NaviLatLng a = coordList.get(i - 1);
            NaviLatLng b = coordList.get(i);
            length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
        }
        return Math.round(length);
    }

    /**
     * This is always 0 in this stub; the SDK gives the route's estimated travel time in seconds.
     */
    public int getAllTime() {
        return allTime;
    }

    public long getPathid() {
        return pathid;
    }

    public void setPathid(long pathid) {
        this.pathid = pathid;
    }

    private AMapRestrictionInfo restrictionInfo;
    private List<AMapNaviForbiddenInfo> forbiddenInfos = new ArrayList<>();
    private List<AMapNaviLimitInfo> limitInfos = new ArrayList<>();

    public AMapRestrictionInfo getRestrictionInfo() {
        return restrictionInfo;
    }

    public List<AMapNaviForbiddenInfo> getForbiddenInfos() {
        return forbiddenInfos;
    }

    public List<AMapNaviLimitInfo> getLimitInfos() {
        return limitInfos;
    }
}
