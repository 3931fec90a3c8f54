/*
 * A ripple animation view exposed to the ajx3 layer as a ViewExtension, with the drawing and
 * animation inherited from RippleAnimView. Every binding, attribute, style and size call is
 * forwarded to one RippleProperty created in the constructor. Layout passes go through the
 * FrameLayout first and are then reported to that property.
 */
package com.valdevia.ajx3.views.ripple;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.RippleProperty;

@SuppressLint("ViewConstructor")
public class Ajx3RippleView extends RippleAnimView implements ViewExtension {
    /**
     * Assigned once in the constructor and never replaced; every ViewExtension method dereferences
     * it, so none may run before construction ends.
     */
    public RippleProperty mProperty;

    public Ajx3RippleView(@NonNull IAjxContext iAjxContext) {
        super(iAjxContext.getNativeContext());

        // Built after super() returns, so RippleAnimView has already added its circle children and
        // created their animators by the time the property receives this view.
        mProperty = new RippleProperty(this, iAjxContext);
    }

    @Override
    public void bind(AjxDomNode ajxDomNode) {
        mProperty.bind(ajxDomNode);
    }

    @Override
    public void bindStrictly(long nodeId) {
        mProperty.bindStrictly(nodeId);
    }

    @Override
    public Object getAttribute(String key) {
        return mProperty.getAttribute(key);
    }

    @Override
    public BaseProperty getProperty() {
        return mProperty;
    }

    @Override
    public float getSize(String key) {
        return mProperty.getSize(key);
    }

    @Override
    public Object getStyle(int key) {
        return mProperty.getStyle(key);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The superclass lays out the full-size circle children first, so the property sees bounds
        // that match what is drawn.
        mProperty.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        // The three setters go to the property's update* methods, and the four flags pass through
        // unchanged.
        mProperty.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    @Override
    public void setSize(String key, float value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mProperty.updateSize(key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    @Override
    public void setStyle(int state, int key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        mProperty.updateStyle(state, key, value, isDiff, isRelayout, isTouch, isImmediate);
    }

    @Override
    public void updateDiffProperty() {
        mProperty.updateDiffProperty();
    }
}
