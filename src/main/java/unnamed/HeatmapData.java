/*
 * Parses the JS description of a heat-map overlay into plain fields. Each field stays at its
 * default when its key is absent: radius 12, transparency 0.6, no colors or start points, and zero
 * offsets. Unlike HeatMapOverlay, points use the key lng. Any parse failure yields null instead of
 * a half-filled object.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.WeightedLatLng;
import com.autonavi.minimap.ajx3.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A heat-map tile overlay from JS: {"id","points":[{"lat","lng","weight"}],"radius",
 * "transparency","colors":["#RRGGBB",..],"startPoints":[..],"offsetX","offsetY"}.
 */
public class HeatmapData {
    public int id;
    public List<WeightedLatLng> points = new ArrayList<>();
    public int radius = 12;
    public double transparency = 0.6;
    public int[] colors = new int[0];
    public float[] startPoints = new float[0];
    public double offsetX;
    public double offsetY;

    /** Null for text that is not a JSON object. A point without weight weighs 1. */
    public static HeatmapData parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            HeatmapData data = new HeatmapData();
            data.id = obj.optInt("id", 0);
            JSONArray points = obj.optJSONArray("points");
            if (points != null) {
                for (int i = 0; i < points.length(); i++) {
                    JSONObject p = points.optJSONObject(i);
                    if (p != null) {
                        // A point missing lat or lng gets NaN there. Entries that are not objects
                        // are skipped, so the point count can be lower than the array length.
                        data.points.add(new WeightedLatLng(new LatLng(p.optDouble("lat"), p.optDouble("lng")),
                                p.optDouble("weight", 1)));
                    }
                }
            }
            data.radius = obj.optInt("radius", data.radius);
            data.transparency = obj.optDouble("transparency", data.transparency);
            JSONArray colors = obj.optJSONArray("colors");
            if (colors != null) {
                // Colors and startPoints are filled independently from separate arrays, so nothing
                // here makes their lengths match.
                data.colors = new int[colors.length()];
                for (int i = 0; i < colors.length(); i++) {
                    data.colors[i] = StringUtils.parseColor(colors.optString(i));
                }
            }
            JSONArray starts = obj.optJSONArray("startPoints");
            if (starts != null) {
                data.startPoints = new float[starts.length()];
                for (int i = 0; i < starts.length(); i++) {
                    // Non-numeric entries become NaN before being narrowed to float; for example,
                    // 0.25 stays 0.25.
                    data.startPoints[i] = (float) starts.optDouble(i);
                }
            }
            data.offsetX = obj.optDouble("offsetX", 0);
            data.offsetY = obj.optDouble("offsetY", 0);
            return data;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
