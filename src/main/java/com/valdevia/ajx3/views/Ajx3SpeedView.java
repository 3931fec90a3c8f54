/*
 * Builds the speed widget stacked vertically: a badge on top, where the speed text sits over a
 * ring drawn for over-speed, and below it the interval-speed section, whose animation layer lies
 * under the remaining-distance texts. The over-speed ring and the whole interval section start
 * hidden, and no text is filled in here. The constructor's last step hands all seven parts to the
 * NaviSessionManager singleton, which later updates them.
 */
package com.valdevia.ajx3.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.NaviSessionManager;

/**
 * The page engine's "navispeed" view: the DIY-navi page's speed badge (the speed text over the
 * over-speed circle) and the interval-speed section (its animation layer and the remaining
 * distance texts). Created, it hands its parts to NaviSessionManager, where the navigation
 * controller updates them.
 */
@SuppressLint("ViewConstructor")
public class Ajx3SpeedView extends LinearLayout {
    public Ajx3SpeedView(IAjxContext ajxContext) {
        super(ajxContext.getNativeContext());
        setOrientation(VERTICAL);
        Context context = getContext();
        FrameLayout badge = new FrameLayout(context);
        View circleView = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        // A 6-pixel red outline on an oval, so the speed text inside stays readable.
        ring.setStroke(6, Color.parseColor("#E53935"));
        circleView.setBackground(ring);
        circleView.setVisibility(GONE);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The ring is added before the text, so the text draws on top where both fill the badge.
        badge.addView(circleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge.addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout roundRectLayout = new RelativeLayout(context);
        roundRectLayout.setVisibility(GONE);
        RelativeLayout animationLayout = new RelativeLayout(context);
        animationLayout.setVisibility(GONE);
        LinearLayout sectionParentLayout = new LinearLayout(context);
        sectionParentLayout.setOrientation(VERTICAL);
        TextView residueDistanceText = new TextView(context);
        TextView residueDistanceTip = new TextView(context);
        sectionParentLayout.addView(residueDistanceText);
        sectionParentLayout.addView(residueDistanceTip);
        // The animation layer fills the section and is added first, so the distance texts draw
        // above it.
        roundRectLayout.addView(animationLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        roundRectLayout.addView(sectionParentLayout);
        addView(badge);
        addView(roundRectLayout);
        NaviSessionManager.getInstance().setNaviView(new NaviSessionManager.SpeedViews(textView, circleView,
                roundRectLayout, animationLayout, sectionParentLayout, residueDistanceText, residueDistanceTip));
    }
}
