/*
 * Answers a web page's query about a single permission by calling back into JavaScript. It
 * silently returns, sending no callback, when the JS methods, a usable action context or the
 * request are missing, or the "permission" parameter is empty. Otherwise it replies to the
 * request's callback id with a JSON object keyed by the action name and the permission.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionQueryAction extends JsAction {

    @Override
    public void handleAction(JSONObject params, JsActionRequest request) throws JSONException {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        JsActionContext actionContext = methods.getJsActionContext();
        if (actionContext == null || !actionContext.isAvailable()) {
            return;
        }
        if (request == null) {
            return;
        }
        String permission = params.optString("permission");
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Reply shape, e.g. {"_action":"query","camera":"grantedPermission"}; only a checker
        // result of 1 counts as granted, any other value is reported as rejected.
        JSONObject object = new JSONObject();
        object.put("_action", request.actionName);
        PermissionChecker checker = ServiceLocator2.get(PermissionChecker.class);
        object.put(permission, checker.checkPermission(permission)
                == 1 ? "grantedPermission" : "rejectPermission");
        methods.callJs(request.callbackId, object.toString());
    }
}
