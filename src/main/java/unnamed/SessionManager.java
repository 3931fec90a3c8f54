package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that last while the main screen is away; cleared each time it comes back.
 */
public class SessionManager {
    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static synchronized Object get(String key) {
        return values.get(key);
    }

    public static synchronized void clear() {
        values.clear();
    }
}
