package com.valdevia.ajx3.views;

import android.annotation.SuppressLint;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.NaviSessionManager;

/**
 * The page engine's "crossindicateimg" view: the DIY-navi page's junction picture. Created, it
 * hands itself to NaviSessionManager, where the navigation controller sets the junction bitmap.
 */
@SuppressLint("ViewConstructor")
public class Ajx3ZoomInIntersectionView extends NaviSessionManager.CrossWayView {
    public Ajx3ZoomInIntersectionView(IAjxContext ajxContext) {
        super(ajxContext.getNativeContext());
        NaviSessionManager.getInstance().setCrossWayLayout(new NaviSessionManager.CrossWayLayout(this));
    }
}
