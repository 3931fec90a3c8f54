// Stand-in for the page engine's contract of a native view shown in a JS page: the engine binds
// it to a node and sets its attributes, sizes and styles (each forwarded to its BaseProperty).
package com.autonavi.minimap.ajx3.widget.view;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;

public interface ViewExtension {
    void bind(AjxDomNode node);

    void bindStrictly(long nodeId);

    Object getAttribute(String key);

    BaseProperty getProperty();

    float getSize(String key);

    Object getStyle(int key);

    void setAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate);

    void setSize(String key, float value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate);

    void setStyle(int state, int key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate);

    void updateDiffProperty();
}
