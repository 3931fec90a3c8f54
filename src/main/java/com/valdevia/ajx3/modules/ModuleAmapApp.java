package com.valdevia.ajx3.modules;

import android.content.Context;
import android.content.Intent;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.JsBridge;
import unnamed.ServiceLocator2;

/**
 * The app module of the page engine. The result of an activity it started (request 1008) goes
 * back to the pages as the "amapAppActivityResult" event.
 */
@AjxModule("ajx.app")
public class ModuleAmapApp extends AbstractModule {
    public ModuleAmapApp(IAjxContext context) {
        super(context);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JSONObject result = new JSONObject();
        try {
            result.put("requestCode", requestCode);
            result.put("resultCode", resultCode);
            if (data != null && data.getData() != null) {
                result.put("data", data.getData().toString());
            }
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        ServiceLocator2.get(JsBridge.class).sendEvent("amapAppActivityResult", result);
    }
}
