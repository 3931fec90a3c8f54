package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.valdevia.global.AMapAppGlobal;

/**
 * Privacy consent is the app config's "isAgreePrivacy", written by the splash. A permission that
 * is not held is asked of the top activity; the answer comes back through the ComponentManager's
 * requestPermissionsResult, which is why this is also a ServiceComponent.
 */
public class PermissionCheckerImpl extends BaseServiceComponent implements PermissionChecker {
    private final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private int nextRequestCode = 0x5000;

    @Override
    public boolean isPrivacyAccepted() {
        AppContext appContext = ServiceLocator2.get(ComponentManager.class).getRouterConfig();
        return appContext.getConfig().getBoolean("isAgreePrivacy", Boolean.FALSE);
    }

    @Override
    public boolean hasPermission(String permission) {
        return AMapAppGlobal.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(String permission, PermissionCallback callback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        if (hasPermission(permission) || activity == null) {
            callback.onResult(new PermissionResult(permission, hasPermission(permission)));
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        callback.onResult(new PermissionResult(permissions.length > 0 ? permissions[0] : null, granted));
    }
}
