package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * One page of a keyword POI search in an area, through the search SDK.
 */
public class PoiSearcher {
    private final Context context;
    private final Query query;

    public PoiSearcher(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public PoiResult searchPOI() throws AMapException {
        return new PoiSearch(context).search(query.keyword, query.type, query.city, query.pageNum, query.pageSize,
                query.extensions);
    }

    /** The area (adcode or city) first, then the POI type, then the keyword. */
    public static class Query {
        final String city;
        final String type;
        final String keyword;
        String extensions = "base";
        int pageNum;
        int pageSize = 20;

        public Query(String city, String type, String keyword) {
            this.city = city;
            this.type = type;
            this.keyword = keyword;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
