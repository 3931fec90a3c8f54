/*
 * Shows a dialog on the page's activity saying the camera permission was refused. Cancel just
 * dismisses it; the other button opens this app's details page in system settings.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains that the camera permission was refused and offers the app's settings page.
 */
public class PermissionGuide {
    public static void show(PageHolder page) {
        Activity activity = page.getActivity();
        // A page without an activity shows nothing.
        if (activity == null) {
            return;
        }
        // The "package" uri built from the activity's package name makes the settings intent open
        // this app's own details page.
        new AlertDialog.Builder(activity)
                .setMessage("相机权限已拒绝，请在设置中打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
