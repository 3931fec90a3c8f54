package unnamed;

/**
 * Named preference stores; the names are the CacheKey values or other fixed names.
 */
public interface CacheFactory {
    PreferenceStore get(String name);
}
