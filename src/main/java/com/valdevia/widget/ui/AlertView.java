package com.valdevia.widget.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AlertController;

/**
 * An alert shown over the page: AlertController fills it from the view_alert layout. Dismissing
 * takes it off its parent.
 */
public class AlertView extends FrameLayout {
    public final AlertController controller;

    public AlertView(Context context) {
        super(context);
        controller = new AlertController(context, this);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
