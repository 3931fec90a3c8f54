package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * Told by the page engine when a page shows or closes, or a page stack exits.
 */
public interface PageStackListener {
    void exitPageStack(String url);

    void onAjxShow(IAjxContext ajxContext);

    void onPageClose();
}
