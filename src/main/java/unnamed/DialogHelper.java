/*
 * Shows a one-button alert on whichever activity is on top.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.valdevia.global.AMapAppGlobal;

/**
 * Alerts over the top activity.
 */
public class DialogHelper {
    public static void showAlert(String title, String message, String ok) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // Showing a dialog on a finishing activity can fail, so the alert is skipped then. A null
        // button listener means the button only closes the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, null)
                .show();
    }
}
