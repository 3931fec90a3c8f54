// Stand-in for the search SDK's GeocodeSearch (the maker's search SDK can't be had). Naming a place needs the
// maker's search server, which can't be had here, so each lookup fails with the SDK's checked error.
package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("no context", AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
        }
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        throw new AMapException("search service unavailable", AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
    }
}
