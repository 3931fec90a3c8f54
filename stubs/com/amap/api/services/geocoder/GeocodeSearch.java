// Stand-in for the search SDK's GeocodeSearch (the maker's search SDK can't be had). Naming a place needs the
// maker's search server, which can't be had here, so a lookup answers from a small table of cities: the nearest
// city whose centre lies within MAX_DISTANCE_METERS of the point, else the SDK's no-result error.
package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    static final double MAX_DISTANCE_METERS = 60_000;

    /** Name, adcode, city code, centre latitude and longitude. */
    static final Object[][] CITIES = {
            {"北京市", "110000", "010", 39.9042, 116.4074},
            {"上海市", "310000", "021", 31.2304, 121.4737},
            {"广州市", "440100", "020", 23.1291, 113.2644},
            {"深圳市", "440300", "0755", 22.5431, 114.0579},
            {"杭州市", "330100", "0571", 30.2741, 120.1551},
            {"成都市", "510100", "028", 30.5728, 104.0668},
    };

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("no context", AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        }
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint point = query.getPoint();
        Object[] nearest = null;
        double nearestDistance = MAX_DISTANCE_METERS;
        for (Object[] city : CITIES) {
            double distance = AMapUtils.calculateLineDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                    new LatLng((double) city[3], (double) city[4]));
            if (distance <= nearestDistance) {
                nearest = city;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            throw new AMapException("no result", AMapException.CODE_AMAP_NO_RESULT);
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setAdCode((String) nearest[1]);
        address.setCityCode((String) nearest[2]);
        return address;
    }
}
