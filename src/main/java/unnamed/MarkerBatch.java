package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A batch of markers from JS: {"marks":[marker JSON,...],"animated":bool,"zoom":n}. Each
 * marker's JSON is kept as text for MarkerData.
 */
public class MarkerBatch {
    public boolean animated;
    public float zoom;
    public List<String> markerList = new ArrayList<>();

    /** Null for text that is not a JSON object. */
    public static MarkerBatch parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            MarkerBatch batch = new MarkerBatch();
            batch.animated = obj.optBoolean("animated", false);
            batch.zoom = (float) obj.optDouble("zoom", 0);
            JSONArray marks = obj.optJSONArray("marks");
            if (marks != null) {
                for (int i = 0; i < marks.length(); i++) {
                    JSONObject mark = marks.optJSONObject(i);
                    if (mark != null) {
                        batch.markerList.add(mark.toString());
                    }
                }
            }
            return batch;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
