package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The PageLifecycleSource listeners. MapApplication reports the app's moves to the background and
 * foreground, PageUtils the pages as they are created; each report names the top page's class.
 */
public class PageRegistry {
    private static final List<PageLifecycleSource.Listener> listeners = new ArrayList<>();

    public static synchronized void register(PageLifecycleSource.Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void unregister(PageLifecycleSource.Listener listener) {
        listeners.remove(listener);
    }

    public static void enterBackground() {
        for (PageLifecycleSource.Listener listener : snapshot()) {
            listener.onEnterBackground(topPageClass());
        }
    }

    public static void enterForeground() {
        for (PageLifecycleSource.Listener listener : snapshot()) {
            listener.onEnterForeground(topPageClass());
        }
    }

    public static void pageChanged(Class<?> pageClass) {
        for (PageLifecycleSource.Listener listener : snapshot()) {
            listener.onPageChanged(pageClass);
        }
    }

    private static synchronized List<PageLifecycleSource.Listener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private static Class<?> topPageClass() {
        NaviRoute top = ActivityStack.getTopPage();
        return top == null ? Object.class : top.getClass();
    }
}
