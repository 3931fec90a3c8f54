/*
 * Reads the installed app's version name from the package manager through the global application.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valdevia.global.AMapAppGlobal;

public class AppVersion {
    /** The installed version name, or "". */
    public static String getVersionName() {
        Context context = AMapAppGlobal.getApplication();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; "" here only keeps the result
            // non-null.
            return "";
        }
    }
}
