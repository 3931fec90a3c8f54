/*
 * Keeps named values of any type in one HashMap. The typed getters read them back leniently: a
 * missing key or another type gives null, false or the given default, and getString turns any
 * value into text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The arguments handed to a page (and the data of a page result), by name.
 */
public class RouteResultListener {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** A Boolean, or the text "true"/"false"; defaultValue otherwise. */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text is parsed without regard to case, so "TRUE" gives true, but "yes" gives false
        // rather than the default. Any other type, such as the Integer 1, gives defaultValue.
        return value instanceof String ? Boolean.parseBoolean((String) value) : defaultValue;
    }

    /**
     * Copies every entry across; on a shared key the other object's value replaces this one's.
     */
    public void putAll(RouteResultListener other) {
        values.putAll(other.values);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Only an Integer counts, so a stored Long or the text "5" gives defaultValue.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
