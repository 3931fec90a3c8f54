package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the pages the page engine keeps cached, newest last.
 */
public class PageCacheHelper {
    private static final PageCacheHelper INSTANCE = new PageCacheHelper();
    private final List<String> paths = new ArrayList<>();

    public static PageCacheHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String path) {
        paths.add(path);
    }

    public synchronized void remove(String path) {
        paths.remove(path);
    }

    public synchronized int getCount() {
        return paths.size();
    }

    public synchronized String getLastPath() {
        return paths.isEmpty() ? null : paths.get(paths.size() - 1);
    }
}
