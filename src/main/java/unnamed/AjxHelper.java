package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.autonavi.minimap.ajx3.Ajx;

/**
 * Page-engine helpers of the patch service: permission checks by the pages' type numbers, the
 * engine's state, the login token and event reports.
 */
public class AjxHelper {
    /** Permission type numbers the pages use: 1 location, 2 camera, 3 microphone. */
    private static final String[] PERMISSIONS = {null, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; an unknown type is denied. */
    public static int checkPermission(int type, Context context) {
        if (type <= 0 || type >= PERMISSIONS.length) {
            return PackageManager.PERMISSION_DENIED;
        }
        return context.checkSelfPermission(PERMISSIONS[type]);
    }

    public static boolean isInitialized(Context context) {
        return Ajx.getInstance().getApplicationContext() != null;
    }

    /** Drops the stored login token, which checkLoginToken reads. */
    public static void clearLoginState() {
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString()).putString("login_token_key", "");
    }

    public static void reportEvent(int event, Context context, int value) {
        AjxLogger.log("ajxEvent", event + ":" + value);
    }
}
