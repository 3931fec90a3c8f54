package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A page on the page stack, as the rest of the app sees it.
 */
public interface NaviRoute {
    PageType getPageType();

    View getRootView();

    Activity getActivity();

    /** Closes this page. */
    void finish();
}
