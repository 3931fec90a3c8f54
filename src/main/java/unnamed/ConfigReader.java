package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads device states by number: 7 is the network, 1 when connected and 0 when not.
 */
public class ConfigReader {
    public static final int NETWORK_STATE = 7;

    public static int getInt(int key, Context context) {
        if (key == NETWORK_STATE) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? 1 : 0;
        }
        return 0;
    }
}
