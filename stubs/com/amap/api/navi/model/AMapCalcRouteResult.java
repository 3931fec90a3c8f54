// Stand-in for the navigation SDK's AMapCalcRouteResult (the maker's navigation SDK can't be had).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private int errorCode;
    private String errorDetail = "";
    private int calcRouteType;
    private int[] routeid = new int[0];

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    public void setCalcRouteType(int calcRouteType) {
        this.calcRouteType = calcRouteType;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public void setRouteid(int[] routeid) {
        this.routeid = routeid;
    }
}
