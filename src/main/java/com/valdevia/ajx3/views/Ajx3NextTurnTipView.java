package com.valdevia.ajx3.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.amap.api.navi.view.NextTurnTipView;

/**
 * The page engine's "naviturnimage" view: the next-turn icon of the DIY-navi page.
 */
public class Ajx3NextTurnTipView extends FrameLayout {
    private final NextTurnTipView mNextTurnTipView;

    public Ajx3NextTurnTipView(Context context) {
        super(context);
        mNextTurnTipView = new NextTurnTipView(context);
        addView(mNextTurnTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public NextTurnTipView getmNextTurnTipView() {
        return mNextTurnTipView;
    }
}
