// Stand-in for the search SDK's RegeocodeQuery (the maker's search SDK can't be had): a point to name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;
    private String poiType;
    private String extensions = "base";

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }

    public String getExtensions() {
        return extensions;
    }
}
