package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the pages the page engine keeps cached, newest last. The engine's stand-in caches
 * no pages, so the list stays empty.
 */
public class PageCacheHelper {
    private static final PageCacheHelper INSTANCE = new PageCacheHelper();
    private final List<String> paths = new ArrayList<>();

    public static PageCacheHelper getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return paths.size();
    }

    public synchronized String getLastPath() {
        return paths.isEmpty() ? null : paths.get(paths.size() - 1);
    }
}
