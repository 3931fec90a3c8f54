package com.valdevia.ajx3.views;

import android.widget.FrameLayout;

import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.NaviSessionManager;

/**
 * The page engine's "naviturnimage" view: the next-turn icon of the DIY-navi page. Created, it
 * joins NaviSessionManager's tip views, each of which the navigation controller gives the turn icon.
 */
public class Ajx3NextTurnTipView extends FrameLayout {
    private final NextTurnTipView mNextTurnTipView;

    public Ajx3NextTurnTipView(IAjxContext ajxContext) {
        super(ajxContext.getNativeContext());
        mNextTurnTipView = new NextTurnTipView(getContext());
        addView(mNextTurnTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        NaviSessionManager.getInstance().getTipViews().put(Integer.toHexString(System.identityHashCode(this)), this);
    }

    public NextTurnTipView getNextTurnTipView() {
        return mNextTurnTipView;
    }
}
