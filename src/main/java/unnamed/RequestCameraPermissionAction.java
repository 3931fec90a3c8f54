/*
 * Opens the camera for a page request once camera permission is held. If permission is already
 * granted, it records usage and launches CameraLauncher at once. Otherwise, if the map activity
 * exists, it requests permission and does the same on a grant. It shows a denial toast when
 * permission is refused or when there is no activity. Missing methods, context or request, or an
 * unavailable context, end the call silently.
 */
package unnamed;

import android.Manifest;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCameraPermissionAction extends JsAction {
    @Override
    public void handleAction(JSONObject params, JsActionRequest jsActionRequest) throws JSONException {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            JsActionContext jsActionContext = jsMethods.getJsActionContext();
            if (jsActionContext != null) {
                if (!jsActionContext.isAvailable()) {
                    return;
                }
                if (jsActionRequest == null) {
                    return;
                }
                if (ServiceLocator2.getService(PermissionChecker.class).hasPermission(Manifest.permission.CAMERA)) {
                    CameraUsage.recordUsage();
                    CameraLauncher.getInstance().launch(jsMethods, jsActionRequest);
                    return;
                }
                // Without a map activity no permission request is made; the user is only shown the
                // toast pointing to settings.
                if (AMapAppGlobal.getNewMapActivity() == null) {
                    ServiceLocator2.getService(ToastService.class).showToast("相机权限已拒绝，请在设置中打开");
                    return;
                }
                // The lambda captures jsMethods and the request, so the launch can happen in the
                // permission callback, possibly after handleAction has returned.
                ServiceLocator2.getService(PermissionChecker.class).requestPermission(Manifest.permission.CAMERA, permissionResult -> {
                    if (!permissionResult.isGranted()) {
                        ServiceLocator2.getService(ToastService.class).showToast("相机权限已拒绝，请在设置中打开");
                        return;
                    }
                    CameraUsage.recordUsage();
                    CameraLauncher.getInstance().launch(jsMethods, jsActionRequest);
                });
            }
        }
    }
}
