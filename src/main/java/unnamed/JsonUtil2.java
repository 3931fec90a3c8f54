package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON helpers for the IM side.
 */
public class JsonUtil2 {
    /** An empty object for a null map. */
    public static JSONObject toJson(Map<String, String> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
