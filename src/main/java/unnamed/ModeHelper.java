/*
 * Reads and writes start-mode booleans in the SharedPreferences store from the cache factory, and
 * checks the multi-product store for a productId key.
 */
package unnamed;

/**
 * Start-mode flags kept in the app's preferences, and whether a product is saved.
 */
public class ModeHelper {
    /**
     * Each call looks the store up again through the service locator, so nothing is held between
     * calls.
     */
    private static PreferenceStore prefs() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString());
    }

    public static boolean isSpecialFlag() {
        return prefs().getBoolean("mode_special_flag", false);
    }

    public static void setFlag(boolean value) {
        prefs().putBoolean("mode_flag", value);
    }

    public static void setSpecialFlag(boolean value) {
        prefs().putBoolean("mode_special_flag", value);
    }

    public static boolean isProductSaved() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.save_mult_cp.toString()).contains("productId");
    }
}
