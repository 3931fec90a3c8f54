package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * The page engine's "naviturnimage" view: the next-turn icon of the DIY-navi page.
 */
public class Ajx3NextTurnTipView extends FrameLayout {
    private final NextTurnTipView mNextTurnTipView;

    public Ajx3NextTurnTipView(IAjxContext ajxContext) {
        super(ajxContext.getNativeContext());
        mNextTurnTipView = new NextTurnTipView(getContext());
        addView(mNextTurnTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NextTurnTipView getmNextTurnTipView() {
        return mNextTurnTipView;
    }
}
