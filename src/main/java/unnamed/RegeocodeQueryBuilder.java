/*
 * Wraps one AMap RegeocodeQuery built from a point, a radius and a coordinate type. setExtensions
 * changes that same query and returns the builder for chaining, and build hands the query back.
 */
package unnamed;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Builds a reverse-geocode query around a point.
 */
public class RegeocodeQueryBuilder {
    private final RegeocodeQuery query;

    public RegeocodeQueryBuilder(LatLonPoint point, float radius, String latLonType) {
        query = new RegeocodeQuery(point, radius, latLonType);
    }

    public RegeocodeQueryBuilder setExtensions(String extensions) {
        query.setExtensions(extensions);
        return this;
    }

    public RegeocodeQuery build() {
        return query;
    }
}
