package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The map and navigation settings (CacheKey.save_map_data): the store itself, the voice settings
 * read from it, and the route paths cached per order and state. refresh() reads a copy of all of
 * them again.
 */
public class NaviPrefsManager {
    private static final NaviPrefsManager INSTANCE = new NaviPrefsManager();
    private Map<String, ?> prefs = new HashMap<>();

    public static NaviPrefsManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        prefs = new HashMap<>(getPrefs().getAll());
    }

    public Map<String, ?> getSnapshot() {
        return prefs;
    }

    public PreferenceStore getPrefs() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_map_data.toString());
    }

    /** 1 = the driver's own voice texts are added to the prompts. */
    public int getVoiceMode() {
        return getPrefs().getInt("voiceMode", 0);
    }

    public String getVoiceText() {
        return getPrefs().getString("voiceText", "");
    }

    public String getVoiceSuffix() {
        return getPrefs().getString("voiceSuffix", "");
    }

    public String getArrivalText() {
        return getPrefs().getString("arrivalText", "");
    }

    public void saveNaviPath(String key, String pathJson) {
        getPrefs().putString("navipath_" + key, pathJson);
    }

    public void clearPrefs() {
        getPrefs().clear();
    }
}
