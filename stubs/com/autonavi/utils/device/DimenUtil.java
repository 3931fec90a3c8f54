// Stand-in for the maker's DimenUtil (its in-house utilities can't be had): dp to pixels.
package com.autonavi.utils.device;

import android.content.Context;

public final class DimenUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
