// Stand-in for the page engine's property holder of a native view: the node it is bound to and
// the attributes, sizes and styles that JS set on it. Subclasses act on the values they know.
package com.autonavi.minimap.ajx3.widget.property;

import android.graphics.Canvas;
import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each attribute, size and style in a map keyed by name or id, ignoring the style state.
 * bind replays the node's attributes, then records the node id with the DOM tree's node manager.
 * getSize gives 0 for an unset key.
 */
public class BaseProperty<T extends View> {
    protected final T mView;
    protected final IAjxContext mAjxContext;
    private long mNodeId;
    private final Map<String, Object> mAttributes = new HashMap<>();
    private final Map<String, Float> mSizes = new HashMap<>();
    private final Map<Integer, Object> mStyles = new HashMap<>();

    public BaseProperty(T view, IAjxContext ajxContext) {
        mView = view;
        mAjxContext = ajxContext;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public void bind(AjxDomNode node) {
        node.setEnterView(mView);
        for (String key : node.getAttributeKeys()) {
            updateAttribute(key, node.getAttributeValue(key), false, false, false, false);
        }
        bindStrictly(node.getId());
    }

    public void bindStrictly(long nodeId) {
        mNodeId = nodeId;
        mAjxContext.getDomTree().getAjxNodeManager().bindView(nodeId, mView);
    }

    public Object getAttribute(String key) {
        return mAttributes.get(key);
    }

    public float getSize(String key) {
        Float size = mSizes.get(key);
        return size == null ? 0 : size;
    }

    public Object getStyle(int key) {
        return mStyles.get(key);
    }

    public void onDraw(Canvas canvas) {
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void updateAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mAttributes.put(key, value);
    }

    public void updateSize(String key, float value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mSizes.put(key, value);
    }

    public void updateStyle(int state, int key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mStyles.put(key, value);
    }

    /** Shows the values set so far. */
    public void updateDiffProperty() {
        mView.requestLayout();
        mView.invalidate();
    }
}
