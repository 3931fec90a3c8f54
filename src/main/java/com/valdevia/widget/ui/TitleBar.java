package com.valdevia.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar at the top of a page.
 */
public class TitleBar extends FrameLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
