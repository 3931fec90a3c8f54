// Stand-in for the map SDK's Marker (the maker's map SDK can't be had): holds what the code reads back of what is set on it.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import java.util.List;

public class Marker extends BaseOverlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private String snippet;
    private Object object;
    private boolean clickable = true;
    private Animation animation;

    public Marker(MarkerOptions options, List<BaseOverlay> owner) {
        super(owner);
        setMarkerOptions(options);
    }

    public void setMarkerOptions(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        snippet = options.snippet;
        setZIndex(options.zIndex);
        setVisible(options.visible);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /**
     * This stub drops the title; the SDK's Marker keeps it for the marker's info window.
     */
    public void setTitle(String title) {
    }

    public String getSnippet() {
        return snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * This stub ignores the angle; the SDK turns the marker's icon by it.
     */
    public void setRotateAngle(float angle) {
    }

    /**
     * This stub ignores the alpha; the SDK applies it to the marker.
     */
    public void setAlpha(float alpha) {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No frames are drawn here: a translate animation ends at once at its target. */
    public boolean startAnimation() {
        if (animation instanceof TranslateAnimation) {
            position = ((TranslateAnimation) animation).getTarget();
            return true;
        }
        return false;
    }
}
