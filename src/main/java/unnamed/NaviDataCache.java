package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Data kept for the running navigation (cached route paths and the like), dropped when the
 * driver leaves navigation by hand.
 */
public class NaviDataCache {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void clear() {
        values.clear();
    }
}
