/*
 * Parses one marker entry of a batch into public fields, filling every absent key with a default,
 * so a partial entry still yields a marker and only unparseable text gives null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One marker of a batch, from its JSON: {"id","normalIcon","selectedIcon","snippet","anchorU",
 * "anchorV","lat","lng","zIndex"}.
 */
public class MarkerData {
    public int id;
    public String normalIcon;
    public String selectedIcon;
    public String snippet;
    /**
     * The defaults 0.5 and 1 anchor the icon at its bottom centre, and parse repeats the same
     * values for absent anchor keys.
     */
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public double lat;
    public double lng;
    public int zIndex;

    /** Null for text that is not a JSON object. */
    public static MarkerData parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            MarkerData data = new MarkerData();
            data.id = obj.optInt("id", 0);
            data.normalIcon = obj.optString("normalIcon", "");
            data.selectedIcon = obj.optString("selectedIcon", "");
            data.snippet = obj.optString("snippet", "");
            data.anchorU = (float) obj.optDouble("anchorU", 0.5);
            data.anchorV = (float) obj.optDouble("anchorV", 1.0);
            // An absent lat or lng becomes 0, so such an entry still parses and places its marker
            // at 0,0.
            data.lat = obj.optDouble("lat", 0);
            data.lng = obj.optDouble("lng", 0);
            data.zIndex = obj.optInt("zIndex", 0);
            return data;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
