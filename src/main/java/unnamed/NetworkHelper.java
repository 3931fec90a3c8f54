/*
 * Names the kind of the device's active network in lower case, taking the connection service from
 * the application global rather than from a caller's context.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdevia.global.AMapAppGlobal;

public class NetworkHelper {
    /** "wifi", "mobile", another connection's type name in lower case, or "none". */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AMapAppGlobal.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager, no active network or one not connected all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any other connected type gives its own type name in lower case; Ethernet, for
                // example, gives "ethernet".
                return info.getTypeName().toLowerCase();
        }
    }
}
