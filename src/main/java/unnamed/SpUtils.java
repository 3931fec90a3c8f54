package unnamed;

import android.content.SharedPreferences;

/**
 * The app's general preferences: the CacheKey.SharedPreferences store.
 */
public class SpUtils {
    public static SharedPreferences getPreferences() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString());
    }
}
