package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * Sizes and the marker font.
 */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** No font of its own ships with the app, so the layout's font stays. */
    public static Typeface getTypeface(Context context) {
        return null;
    }
}
