/*
 * Lets the page ask whether a URL is listed in PendingUrls.urls, and consumes the entry when it
 * is. Missing methods or context, an unavailable context, null params or an empty url end the call
 * without a reply. Otherwise it asks NetworkBridge to release the url, then replies to the
 * callback id with result 1 if the url is listed or 0 if not.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class IsUrlPendingAction extends JsAction {
    @Override
    public void handleAction(JSONObject params, JsActionRequest jsActionRequest) throws JSONException {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            JsActionContext jsActionContext = jsMethods.getJsActionContext();
            if (jsActionContext != null) {
                if (!jsActionContext.isAvailable()) {
                    return;
                }
                if (params == null) {
                    return;
                }
                // optString with a default turns a missing url key into an empty string, which the
                // isEmpty check then rejects.
                String url = params.optString("url", "");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ServiceLocator2.getService(NetworkBridge.class).releaseResource(url);
                boolean pending = PendingUrls.urls.containsKey(url);
                JSONObject result = new JSONObject();
                result.put("_action", jsActionRequest.actionName);
                if (pending) {
                    result.put("result", 1);
                    // Removing the entry makes the answer one-shot: a second query for the same
                    // url replies 0 unless the url is added again.
                    PendingUrls.urls.remove(url);
                } else {
                    result.put("result", 0);
                }
                jsMethods.callJs(jsActionRequest.callbackId, result.toString());
            }
        }
    }
}
