// Stand-in for the page engine's scroller node, whose items sit under a data node.
package com.autonavi.minimap.ajx3.dom.ajxnode;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;

public class AjxScrollerDomNode extends AjxDomNode {
    private final AjxDomNode mScrollerData;

    public AjxScrollerDomNode(long id, String tagName, AjxDomNode scrollerData) {
        super(id, tagName);
        mScrollerData = scrollerData;
    }

    public AjxDomNode getScrollerData() {
        return mScrollerData;
    }
}
