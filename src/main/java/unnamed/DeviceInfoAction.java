/*
 * Answers a JavaScript action with basic device facts. handleAction builds a reply that holds the
 * action name and the object from buildDeviceInfo, then sends it to the request's callback id. It
 * returns without a reply when the methods or the context are absent, or when the context is
 * unavailable.
 */
package unnamed;

import android.os.Build;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoAction extends JsAction {

    public static JSONObject buildDeviceInfo() {
        JSONObject info = new JSONObject();
        // A failed put is logged and the partly filled object is still returned, so callers always
        // get a non-null JSONObject.
        try {
            info.put("brand", Build.BRAND);
            info.put("device", Build.MODEL);
            info.put("version", Build.VERSION.RELEASE);
            // sdk_int is stored as an integer, while the other three fields are strings.
            info.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return info;
    }

    @Override
    public void handleAction(JSONObject params, JsActionRequest jsActionRequest) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            JsActionContext jsActionContext = jsMethods.getJsActionContext();
            if (jsActionContext != null) {
                if (!jsActionContext.isAvailable()) {
                    return;
                }
                // On a JSONException nothing is sent back to the page; the error is only logged.
                try {
                    JSONObject result = new JSONObject();
                    result.put("_action", jsActionRequest.actionName);
                    result.put("content", buildDeviceInfo());
                    jsMethods.callJs(jsActionRequest.callbackId, result.toString());
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }
}
