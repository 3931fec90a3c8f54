/*
 * Shows a non-cancelable alert built from a JSON string and reports the tapped button to the
 * callback. The dialog is created, shown and returned to the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain alert for a page: {"title","message","confirm","cancel"} (an absent cancel gives one
 * button). The callback gets 1 for confirm and 0 for cancel.
 */
public class AlertHelper {
    public AlertDialog showAlert(Context context, String params, final JsFunctionCallback callback) {
        JSONObject json;
        try {
            // If the string cannot be parsed, the error is logged and null is returned with no
            // dialog shown.
            json = new JSONObject(params);
        } catch (JSONException | NullPointerException e) {
            ErrorLogger.log(e);
            return null;
        }
        // When "confirm" is absent, the positive label falls back to "OK". An absent title or
        // message shows as empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(json.optString("title", ""))
                .setMessage(json.optString("message", ""))
                .setCancelable(false)
                .setPositiveButton(json.optString("confirm", "OK"), (dialog, which) -> answer(callback, 1));
        // The check is on the key's presence, so even an empty "cancel" value adds a second
        // button.
        if (json.has("cancel")) {
            builder.setNegativeButton(json.optString("cancel"), (dialog, which) -> answer(callback, 0));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A null callback is allowed; the tap still dismisses the dialog.
     */
    private static void answer(JsFunctionCallback callback, int result) {
        if (callback != null) {
            callback.callback(result);
        }
    }
}
