package com.valdevia.ajx3.views;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.NaviSessionManager;

/**
 * The page engine's "navidriveway" view: the DIY-navi page's lane picture. Created, it hands
 * itself to NaviSessionManager, where the navigation controller sets the lane bitmap.
 */
@SuppressLint("ViewConstructor")
public class Ajx3DriverWayView extends ImageView {
    public Ajx3DriverWayView(IAjxContext ajxContext) {
        super(ajxContext.getNativeContext());
        NaviSessionManager.getInstance().setDriveWayLayout(new NaviSessionManager.DriveWayLayout(this));
    }
}
