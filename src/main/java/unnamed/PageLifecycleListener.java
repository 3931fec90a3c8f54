package unnamed;

import com.valdevia.ajx3.Ajx3Page;

/**
 * Told when a page-engine page shows, leaves or ends.
 */
public interface PageLifecycleListener {
    void onPageResume(Ajx3Page page);

    void onPagePause(Ajx3Page page);

    void onPageDestroy(Ajx3Page page);
}
