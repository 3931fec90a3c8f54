/*
 * Checks permissions against the application and asks the top activity for any that are not held.
 * Each callback is kept under a fresh request code until onRequestPermissionsResult hands back the
 * system's answer. When everything is already held, or no activity is on top, the callback runs at
 * once with the permissions held now. Privacy consent is read from the component manager's app
 * config.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy consent is the app config's "isAgreePrivacy", written by the splash. A permission that
 * is not held is asked of the top activity; the answer comes back through the ComponentManager's
 * requestPermissionsResult, which is why this is also a ServiceComponent.
 */
public class PermissionCheckerImpl extends BaseServiceComponent implements PermissionChecker {
    /**
     * Callbacks still waiting for an answer, keyed by the request code given to the activity.
     */
    private final SparseArray<PermissionCallback> pending = new SparseArray<>();
    /**
     * Rises by one for each request that reaches the system, so overlapping requests get distinct
     * codes.
     */
    private int nextRequestCode = 0x5000;

    @Override
    public boolean isPrivacyAccepted() {
        AppContext appContext = ServiceLocator2.get(ComponentManager.class).getAppContext();
        // A missing key reads as false, so consent counts only once the flag has been written
        // true.
        return appContext.getConfig().getBoolean("isAgreePrivacy", Boolean.FALSE);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Checked on the application rather than an activity, so it works even with no activity on
        // top.
        return AMapAppGlobal.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, callback);
    }

    @Override
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int checkPermission(String permission) {
        // Held maps to 1 and not held to 0, which are not the PackageManager constants (there
        // granted is 0 and denied is -1).
        return hasPermission(permission) ? 1 : 0;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // With no activity on top this reports false.
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        // Here the caller gets the currently held subset instead of waiting. For example, asking
        // for CAMERA and RECORD_AUDIO with only CAMERA held and no activity gives isGranted true
        // and isAllGranted false.
        if (hasPermissions(permissions) || activity == null) {
            callback.onResult(new PermissionResult(permissions, granted(permissions, null)));
            return;
        }
        int requestCode = nextRequestCode++;
        // Stored before the system request, so the answer can find its callback.
        pending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public String describePermission(String permission) {
        // Camera and microphone get their own message; any other permission, null included, gets
        // the generic one.
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机权限未开启，请在设置中打开";
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "麦克风权限未开启，请在设置中打开";
        }
        return "权限未开启，请在设置中打开";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        // Codes not in the map, such as those of requests made elsewhere or already answered, are
        // ignored.
        if (callback == null) {
            return;
        }
        // Removed before the callback runs, so it is called only once even if it starts another
        // request.
        pending.remove(requestCode);
        callback.onResult(new PermissionResult(permissions, granted(permissions, grantResults)));
    }

    /** The permissions granted: by grantResults when given, else by what is held now. */
    private List<String> granted(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // With the system's answer, an index past the end of grantResults counts as denied, so
            // an empty grantResults yields no grants.
            boolean held = grantResults == null ? hasPermission(permissions[i])
                    : i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (held) {
                granted.add(permissions[i]);
            }
        }
        return granted;
    }
}
