package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * JS paths that open native pages, as the app's modules register them.
 */
public class ActionRegistryImpl implements ActionRegistry {
    private final Map<String, Class<?>> pages = new HashMap<>();

    public synchronized void register(String jsPath, Class<?> page) {
        pages.put(jsPath, page);
    }

    @Override
    public synchronized Class<?> findClass(String jsPath) {
        return pages.get(jsPath);
    }
}
