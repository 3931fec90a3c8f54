/*
 * Keeps one process-wide list of PageLifecycleListener. Each page's resume, pause and destroy goes
 * to every listener in the order they registered, on the caller's thread.
 */
package unnamed;

import com.valdevia.ajx3.Ajx3Page;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page-engine pages report their resume, pause and end here, for the registered listeners.
 */
public class PageLifecycleDispatcher {
    /**
     * A copy-on-write list, so each dispatch loop walks a snapshot. Registering during a callback
     * neither throws nor reaches the pass already running. A listener added twice is called twice.
     */
    private static final List<PageLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(PageLifecycleListener listener) {
        listeners.add(listener);
    }

    public static void dispatchResume(Ajx3Page page) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPageResume(page);
        }
    }

    public static void dispatchPause(Ajx3Page page) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPagePause(page);
        }
    }

    public static void dispatchDestroy(Ajx3Page page) {
        for (PageLifecycleListener listener : listeners) {
            listener.onPageDestroy(page);
        }
    }
}
