// Stand-in for the map SDK's BaseOverlay (the maker's map SDK can't be had): an overlay that the map holds until it is removed.
package com.amap.api.maps.model;

import java.util.List;

public abstract class BaseOverlay {
    private final List<BaseOverlay> owner;
    private boolean visible = true;
    private boolean removed;
    private float zIndex;

    protected BaseOverlay(List<BaseOverlay> owner) {
        this.owner = owner;
        if (owner != null) {
            owner.add(this);
        }
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }
}
