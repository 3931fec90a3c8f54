package unnamed;

/**
 * The stored bundle update info, in its own preference store.
 */
public class AjxUpdateStore {
    private static final String STORE = "ajx_update";

    public static void save(String key, String json) {
        ServiceLocator2.get(CacheFactory.class).get(STORE).putString(key, json);
    }

    public static String get(String key) {
        return ServiceLocator2.get(CacheFactory.class).get(STORE).getString(key, "");
    }
}
