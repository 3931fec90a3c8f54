/*
 * Reports whether an activity's window has a display cutout, using the root insets of its decor
 * view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowInsets;

/**
 * Finds the display cutout of the window that a context shows.
 */
public class DisplayCutoutUtils {
    public static CutoutType getCutoutType(Context context) {
        // A context that is not an activity has no window to inspect, so it counts as NONE.
        if (!(context instanceof Activity)) {
            return CutoutType.NONE;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        // Root insets are null until the view is attached, so an early call returns NONE even on a
        // device with a cutout.
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null ? CutoutType.CUTOUT : CutoutType.NONE;
    }
}
