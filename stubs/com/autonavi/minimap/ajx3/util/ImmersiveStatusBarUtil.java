// Stand-in for the page engine's status-bar helper: a see-through status bar with light or dark
// icons, where the device and the app allow it.
package com.autonavi.minimap.ajx3.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersiveStatusBarUtil {
    private static boolean sSupported;

    public static void updateSupportFlag(boolean supported) {
        sSupported = supported;
    }

    public static boolean isDeviceSupportImmersive() {
        return sSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark icons on a light bar. */
    public static void setStatusBarLightMode(Activity activity, int color) {
        apply(activity.getWindow(), color, true);
    }

    public static void setStatusBarLightMode(Dialog dialog, int color) {
        apply(dialog.getWindow(), color, true);
    }

    /** Light icons on a dark bar. */
    public static void setStatusBarDarkMode(Activity activity, int color) {
        apply(activity.getWindow(), color, false);
    }

    /** Lays the activity's content out under the status bar again after it regains focus. */
    public static void onActivityFocused(Activity activity) {
        if (isDeviceSupportImmersive()) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private static void apply(Window window, int color, boolean lightBar) {
        if (window == null || !isDeviceSupportImmersive()) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
