// Stand-in for the search SDK's POI search (the maker's search SDK can't be had). A POI search needs the
// maker's search server, which can't be had here, so each search fails with the SDK's checked error.
package com.amap.api.services.poisearch;

import android.content.Context;
import com.amap.api.services.core.AMapException;

public class PoiSearch {
    public PoiSearch(Context context) {
    }

    public PoiResult search(String keyword, String type, String city, int pageNum, int pageSize, String extensions)
            throws AMapException {
        throw new AMapException("search service unavailable", AMapException.CODE_AMAP_SERVICE_UNAVAILABLE);
    }
}
