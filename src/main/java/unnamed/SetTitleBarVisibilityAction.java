/*
 * Shows or hides the title bar and status bar of a NaviRoute page when the page asks. It acts only
 * when the context is available and the page holder is a NaviRoute whose root view holds a
 * titleBar view of type TitleBar. It then sets both bars to GONE or VISIBLE and replies with a
 * success message. In every other case no reply is sent.
 */
package unnamed;

import android.view.View;

import com.autonavi.minimap.common.R;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTitleBarVisibilityAction extends JsAction {
    @Override
    public void handleAction(JSONObject params, JsActionRequest jsActionRequest) throws JSONException {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            JsActionContext jsActionContext = jsMethods.getJsActionContext();
            if (jsActionContext != null && jsActionContext.isAvailable() && (jsActionContext.getPageHolder() instanceof NaviRoute)) {
                NaviRoute naviRoute = (NaviRoute) jsActionContext.getPageHolder();
                // A missing hidden key reads as false, so both bars are shown.
                boolean hidden = params.optBoolean("hidden");
                if (naviRoute.getRootView() != null) {
                    View titleBar = naviRoute.getRootView().findViewById(R.id.titleBar);
                    View statusBar = naviRoute.getRootView().findViewById(R.id.statusBar);
                    if (titleBar instanceof TitleBar) {
                        // The status bar always follows the title bar.
                        titleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
                        statusBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
                        // The reply carries only the message success, without the _action field
                        // that the other actions here send.
                        JSONObject result = new JSONObject();
                        result.put("message", "success");
                        getJsMethods().callJs(jsActionRequest.callbackId, result.toString());
                    }
                }
            }
        }
    }
}
