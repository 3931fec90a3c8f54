// Stand-in for the navigation SDK's NaviInfo (the maker's navigation SDK can't be had): progress along a route.
package com.amap.api.navi.model;

public class NaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public void setPathRetainDistance(int distance) {
        pathRetainDistance = distance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public void setPathRetainTime(int time) {
        pathRetainTime = time;
    }

    private AMapNaviToViaInfo[] toViaInfo;

    public AMapNaviToViaInfo[] getToViaInfo() {
        return toViaInfo;
    }
}
