// Stand-in for the navigation SDK's AMapNaviCameraInfo (the maker's navigation SDK can't be had): a speed camera or an interval-speed section ahead.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
    private final int cameraType;
    private final int cameraDistance;
    private final int cameraSpeed;
    private final int averageSpeed;
    private final int intervalRemainDistance;
    private final int reasonableSpeedInRemainDist;

    public AMapNaviCameraInfo(int cameraType, int cameraDistance, int cameraSpeed, int averageSpeed, int intervalRemainDistance, int reasonableSpeedInRemainDist) {
        this.cameraType = cameraType;
        this.cameraDistance = cameraDistance;
        this.cameraSpeed = cameraSpeed;
        this.averageSpeed = averageSpeed;
        this.intervalRemainDistance = intervalRemainDistance;
        this.reasonableSpeedInRemainDist = reasonableSpeedInRemainDist;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public int getIntervalRemainDistance() {
        return intervalRemainDistance;
    }

    public int getReasonableSpeedInRemainDist() {
        return reasonableSpeedInRemainDist;
    }
}
