package com.valdevia.jsaction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoAction;
import unnamed.ErrorLogger;
import unnamed.FileBase64Action;
import unnamed.IsUrlPendingAction;
import unnamed.JsAction;
import unnamed.JsActionContext;
import unnamed.JsActionRequest;
import unnamed.PermissionQueryAction;
import unnamed.RequestCameraPermissionAction;
import unnamed.SetTitleBarVisibilityAction;
import unnamed.WebViewNavigator;

/**
 * The JS actions of one web view. A call is a JSON object: "_action" names the action,
 * "callbackId" names the JS function that takes the answer, and the other keys are the action's
 * parameters. Answers go back as callbackId(answer JSON).
 */
public class JavaScriptMethods {
    public static final Map<String, Class<? extends JsAction>> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("getDeviceInfo", DeviceInfoAction.class);
        ACTIONS.put("fileToBase64", FileBase64Action.class);
        ACTIONS.put("isUrlPending", IsUrlPendingAction.class);
        ACTIONS.put("queryPermission", PermissionQueryAction.class);
        ACTIONS.put("requestCameraPermission", RequestCameraPermissionAction.class);
        ACTIONS.put("setTitleBarVisibility", SetTitleBarVisibilityAction.class);
    }

    private final JsActionContext context;
    private final WebViewNavigator navigator;

    public JavaScriptMethods(JsActionContext context, WebViewNavigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    public JsActionContext getJsActionContext() {
        return context;
    }

    public void callJs(String callbackId, String json) {
        navigator.evaluateJs(callbackId, json);
    }

    /** Runs the action a call names; false when the message is no call of a known action. */
    public boolean dispatch(String message) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        String name = call.optString("_action");
        Class<? extends JsAction> type = ACTIONS.get(name);
        if (type == null) {
            return false;
        }
        try {
            JsAction action = type.getDeclaredConstructor().newInstance();
            action.setJsMethods(this);
            action.handleAction(call, new JsActionRequest(name, call.optString("callbackId")));
        } catch (ReflectiveOperationException | JSONException e) {
            ErrorLogger.log(e);
        }
        return true;
    }
}
