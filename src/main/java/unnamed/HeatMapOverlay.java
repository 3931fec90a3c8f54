/*
 * Builds a heat map from JS point data and shows it on the AMap map as one tile overlay. parse
 * only adds points and may run before show. show draws once and does nothing while already drawn
 * or while there are no points. hide removes the overlay so that a later show rebuilds it from the
 * current points, and destroy hides it and drops all points.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A heat map of weighted points from JS ({"points":[{"lat","lon","weight"}],"radius"}), drawn as a
 * tile overlay while shown.
 */
public class HeatMapOverlay implements Overlay {
    public final AMap map;
    public final int id;
    public final List<WeightedLatLng> points = new ArrayList<>();
    public int radius = 12;
    public TileOverlay tileOverlay;

    public HeatMapOverlay(AMap map, int id) {
        this.map = map;
        this.id = id;
    }

    public void parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // An absent radius keeps the previous one, and points are appended rather than
            // replaced, so parsing the same data twice lists each point twice.
            radius = json.optInt("radius", radius);
            JSONArray array = json.optJSONArray("points");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject p = array.optJSONObject(i);
                if (p != null) {
                    // A missing lat or lon becomes NaN, and a missing weight counts as 1.
                    points.add(new WeightedLatLng(new LatLng(p.optDouble("lat"), p.optDouble("lon")),
                            p.optDouble("weight", 1)));
                }
            }
        } catch (JSONException | NullPointerException e) {
            ErrorLogger.log(e);
        }
    }

    public LatLng[] getPoints() {
        LatLng[] result = new LatLng[points.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = points.get(i).latLng;
        }
        return result;
    }

    @Override
    public void show() {
        // The null check keeps a second show from adding a duplicate overlay; points parsed after
        // showing appear only after hide and then show.
        if (tileOverlay != null || points.isEmpty()) {
            return;
        }
        tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(
                new HeatmapTileProvider.Builder().weightedData(points).radius(radius).build()));
    }

    @Override
    public void hide() {
        if (tileOverlay != null) {
            tileOverlay.remove();
            tileOverlay = null;
        }
    }

    public void destroy() {
        hide();
        points.clear();
    }
}
