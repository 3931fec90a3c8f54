/*
 * Parses a scene's JSON into a centre, a mode and PointItem overlays keyed by id, each with its
 * own mode, then shows or hides those items as a group. Items start hidden after parsing. show
 * marks the scene visible and shows only the items that match the mode. setMode reapplies that
 * filter straight away when the scene is visible. destroy releases every item and empties both
 * maps.
 */
package unnamed;

import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.valdevia.ajx3.modules.sdk.PointItem;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scene of points around a centre ({"center":{"lat","lon"},"mode":n,"points":[{"id",point...}]});
 * the mode picks which points show: 0 all, otherwise those whose "mode" matches.
 */
public class SceneOverlay implements Overlay {
    public final AMap map;
    public final int id;
    /**
     * Handed on to each PointItem this scene creates.
     */
    public final LruCache<Integer, AjxBitmapHolder> snapshots;
    public final Map<Integer, PointItem> items = new LinkedHashMap<>();
    /**
     * Each item's own "mode" from its point, 0 when absent, stored under the same key as in items.
     */
    public final Map<Integer, Integer> itemModes = new LinkedHashMap<>();
    public double centerLat;
    public double centerLon;
    public int mode;
    public boolean visible;

    public SceneOverlay(AMap map, int id, LruCache<Integer, AjxBitmapHolder> snapshots) {
        this.map = map;
        this.id = id;
        this.snapshots = snapshots;
    }

    /** False for bad JSON or a scene without a centre. */
    public boolean parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject center = json.optJSONObject("center");
            if (center == null) {
                return false;
            }
            // A missing "lat" or "lon" gives NaN rather than an error, so parse still returns
            // true.
            centerLat = center.optDouble("lat");
            centerLon = center.optDouble("lon");
            mode = json.optInt("mode", 0);
            JSONArray points = json.optJSONArray("points");
            // A missing "points" array gives a scene with no items; entries that are not objects
            // are skipped.
            for (int i = 0; points != null && i < points.length(); i++) {
                JSONObject point = points.optJSONObject(i);
                if (point == null) {
                    continue;
                }
                // The fallback id is the point's position plus one, so an id-less third point asks
                // for id 3.
                PointItem item = new PointItem(map, point.optInt("id", i + 1), snapshots);
                // Only items whose own parse succeeds are kept, and each stays hidden until the
                // scene is shown. A second parse adds to the items already held rather than
                // replacing them.
                if (item.parse(point.toString())) {
                    items.put(item.id, item);
                    itemModes.put(item.id, point.optInt("mode", 0));
                    item.hide();
                }
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        // While the scene is hidden, the new mode is only stored and takes effect on the next
        // show.
        if (visible) {
            show();
        }
    }

    /** [lat, lon]. */
    public double[] getCenter() {
        return new double[] {centerLat, centerLon};
    }

    public Overlay findOverlay(int itemId) {
        return items.get(itemId);
    }

    @Override
    public void show() {
        visible = true;
        for (Map.Entry<Integer, PointItem> entry : items.entrySet()) {
            // With mode 0 every item shows. With mode 2, only items whose own mode is 2 show and
            // the rest are hidden, so after a mode switch only the matching items stay on screen.
            if (mode == 0 || itemModes.get(entry.getKey()) == mode) {
                entry.getValue().show();
            } else {
                entry.getValue().hide();
            }
        }
    }

    @Override
    public void hide() {
        visible = false;
        for (PointItem item : items.values()) {
            item.hide();
        }
    }

    public void destroy() {
        for (PointItem item : items.values()) {
            item.destroy();
        }
        items.clear();
        itemModes.clear();
    }
}
