// Stand-in for the navigation SDK's AMapNaviLimitInfo (the maker's navigation SDK can't be had): a traffic limit on the route.
package com.amap.api.navi.model;

public class AMapNaviLimitInfo {
    public int type;
    public double longitude;
    public double latitude;
    public String currentRoadName;
}
