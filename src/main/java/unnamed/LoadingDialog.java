/*
 * A dialog whose content is one row: a spinning progress bar, then the message text, which
 * setMessage can change after the dialog is built.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, so the space around the spinner and text varies with
        // screen density.
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setPadding(32, 0, 0, 0);
        content.addView(messageView);
        setContentView(content);
        // Must come after messageView is assigned, since setMessage writes to that view.
        setMessage(message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
