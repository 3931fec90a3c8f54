/*
 * Page-engine module registered as "floating". Its static onActivityResult tells the pages,
 * through the JS bridge's "floatingWindowPermission" event, the request code and whether the app
 * may now draw over other apps.
 */
package floatingwindow;

import android.provider.Settings;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.JsBridge;
import unnamed.ServiceLocator2;

/**
 * The floating-window module: after the overlay permission screen (request 1009) the pages learn
 * whether the app may now draw over other apps.
 */
@AjxModule("floating")
public class ModuleFloatingWindow extends AbstractModule {
    public ModuleFloatingWindow(IAjxContext context) {
        super(context);
    }

    public static void onActivityResult(int requestCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("requestCode", requestCode);
            result.put("granted", Settings.canDrawOverlays(AMapAppGlobal.getApplication()));
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        // The event is sent even when building the JSON failed, carrying whatever fields were
        // already put.
        ServiceLocator2.get(JsBridge.class).sendEvent("floatingWindowPermission", result);
    }
}
