package com.valdevia.widget.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AlertController2;

/**
 * A new-style alert shown over the page: AlertController2 fills it from the view_alert_new
 * layout. Dismissing takes it off its parent.
 */
public class AlertViewNew extends FrameLayout {
    public final AlertController2 controller;

    public AlertViewNew(Context context) {
        super(context);
        controller = new AlertController2(context, this);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
