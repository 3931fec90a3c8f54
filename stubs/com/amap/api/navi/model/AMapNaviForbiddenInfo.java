// Stand-in for the navigation SDK's AMapNaviForbiddenInfo (the maker's navigation SDK can't be had): a road closed to some vehicles on the route.
package com.amap.api.navi.model;

public class AMapNaviForbiddenInfo {
    public int forbiddenType;
    public String carType;
    public String carTypeDesc;
    public double longitude;
    public double latitude;
    public String forbiddenTime;
    public String roadName;
}
