// Stand-in for the navigation SDK's NextTurnTipView (the maker's navigation SDK can't be had): the turn-icon view; its table of built-in turn icons by turn type.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
    /** Built-in icon per turn type (index = type); the platform's arrow-like drawables stand in. */
    public static int[] defaultIconTypes = {
            android.R.drawable.arrow_up_float, android.R.drawable.arrow_up_float,
            android.R.drawable.ic_media_previous, android.R.drawable.ic_media_next,
            android.R.drawable.ic_media_rew, android.R.drawable.ic_media_ff,
            android.R.drawable.arrow_down_float, android.R.drawable.arrow_down_float,
            android.R.drawable.arrow_up_float, android.R.drawable.arrow_up_float};

    public NextTurnTipView(Context context) {
        super(context);
    }
}
