/*
 * Small helpers for the network kind and the mobile operator's name.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    /**
     * The context is not used; the answer comes from NetworkHelper, which reads the application
     * global.
     */
    public static String getNetworkType(Context context) {
        return NetworkHelper.getNetworkType();
    }

    /** The mobile network operator's name, or "". */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // A missing TelephonyManager or a null operator name both give an empty string.
        return name == null ? "" : name;
    }
}
