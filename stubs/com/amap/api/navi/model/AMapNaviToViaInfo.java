// Stand-in for the navigation SDK's AMapNaviToViaInfo (the maker's navigation SDK can't be had): the distance and time to one way point.
package com.amap.api.navi.model;

public class AMapNaviToViaInfo {
    private final int viaIndex;
    private final int distance;
    private final int time;

    public AMapNaviToViaInfo(int viaIndex, int distance, int time) {
        this.viaIndex = viaIndex;
        this.distance = distance;
        this.time = time;
    }

    public int getViaIndex() {
        return viaIndex;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }
}
