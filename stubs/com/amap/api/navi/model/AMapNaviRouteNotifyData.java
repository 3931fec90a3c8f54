// Stand-in for the navigation SDK's AMapNaviRouteNotifyData (the maker's navigation SDK can't be had): a notice about the route (rerouting, closures) with its place.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
    private final int notifyType;
    private final boolean success;
    private final int distance;
    private final double longitude;
    private final double latitude;
    private final String roadName;
    private final String reason;
    private final String subTitle;

    public AMapNaviRouteNotifyData(int notifyType, boolean success, int distance, double longitude, double latitude, String roadName, String reason, String subTitle) {
        this.notifyType = notifyType;
        this.success = success;
        this.distance = distance;
        this.longitude = longitude;
        this.latitude = latitude;
        this.roadName = roadName;
        this.reason = reason;
        this.subTitle = subTitle;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getDistance() {
        return distance;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getReason() {
        return reason;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
