// Stand-in for the search SDK's RegeocodeQuery (the maker's search SDK can't be had): a point to name. The
// stand-in's search answers from its city table by the point alone, so the radius, coordinate type, POI type
// and extensions are taken and not kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPoiType(String poiType) {
    }

    public void setExtensions(String extensions) {
    }
}
