package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list of map points, and the id sets that select among them.
 */
public class PointList {
    public final List<MapPoint> items = new ArrayList<>();

    /**
     * Ids from a JSON array (["a","b"]) or a comma-separated list ("a,b"); blanks are dropped and
     * the order is kept.
     */
    public static Set<String> parseIds(String idsStr) {
        Set<String> ids = new LinkedHashSet<>();
        if (TextUtils.isEmpty(idsStr)) {
            return ids;
        }
        String text = idsStr.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String id = array.optString(i).trim();
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
                return ids;
            } catch (JSONException e) {
                ErrorLogger.log(e);
                return ids;
            }
        }
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
