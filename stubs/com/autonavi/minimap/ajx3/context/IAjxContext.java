// Stand-in for the page engine's page context: the native Context, the page's JS path and page,
// its DOM tree, and the channel for view events to JS. AjxContext is the stand-in's own one.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.minimap.ajx3.core.EventInfo;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public interface IAjxContext {
    Context getNativeContext();

    String getJsPath();

    /** The page that shows this context, or null for a service context. */
    Object getJsPage();

    JsContext getJsContext();

    AjxDomTree getDomTree();

    boolean hasDestroy();

    void invokeJsEvent(EventInfo eventInfo);

    /** The JS side of a context: here only the lookup of a node id that JS hands over as text. */
    interface JsContext {
        long snapShotFromNodeID(String nodeId);
    }
}
