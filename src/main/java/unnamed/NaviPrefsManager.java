package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The map settings (CacheKey.save_map_data) as last read; refresh() reads them again.
 */
public class NaviPrefsManager {
    private static final NaviPrefsManager INSTANCE = new NaviPrefsManager();
    private Map<String, ?> prefs = new HashMap<>();

    public static NaviPrefsManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        prefs = new HashMap<>(ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString()).getAll());
    }

    public Map<String, ?> getPrefs() {
        return prefs;
    }
}
