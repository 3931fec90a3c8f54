// Stand-in for the navigation SDK's AMapRestrictionInfo (the maker's navigation SDK can't be had): the plate restriction that applies to a route.
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    private final int titleType;
    private final String restrictionTitle;
    private final String restrictionDesc;

    public AMapRestrictionInfo(int titleType, String restrictionTitle, String restrictionDesc) {
        this.titleType = titleType;
        this.restrictionTitle = restrictionTitle;
        this.restrictionDesc = restrictionDesc;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public String getRestrictionDesc() {
        return restrictionDesc;
    }
}
