package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action that an H5 page's JavaScript asks of the app by name. JavaScriptMethods creates it,
 * hands itself over and calls handleAction; the action answers through JavaScriptMethods.callJs.
 */
public abstract class JsAction {
    private JavaScriptMethods jsMethods;

    public JavaScriptMethods getJsMethods() {
        return jsMethods;
    }

    public void setJsMethods(JavaScriptMethods jsMethods) {
        this.jsMethods = jsMethods;
    }

    public abstract void handleAction(JSONObject params, JsActionRequest request) throws JSONException;
}
