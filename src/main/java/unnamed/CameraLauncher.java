package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the system camera for an H5 page and tells its JavaScript whether the camera opened:
 * result 1, or 0 when there is no activity or no camera app.
 */
public class CameraLauncher {
    public static final int REQUEST_CODE = 4096;
    private static final CameraLauncher INSTANCE = new CameraLauncher();

    public static CameraLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(JavaScriptMethods methods, JsActionRequest request) {
        int result = 0;
        Activity activity = AMapAppGlobal.getTopActivity();
        if (activity != null) {
            try {
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
                result = 1;
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("_action", request.actionName);
            answer.put("result", result);
            methods.callJs(request.callbackId, answer.toString());
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }
}
