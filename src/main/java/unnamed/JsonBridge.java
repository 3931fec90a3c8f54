package unnamed;

import org.json.JSONObject;

/**
 * Converts a Java value to what a JSON array or object holds.
 */
public class JsonBridge {
    public static Object toJsonValue(Object value) {
        return JSONObject.wrap(value);
    }
}
