// Stand-in for the maker's RemotePackageConfig (its in-house utilities can't be had): the type of the
// remotely delivered package this build runs as, read from the application's meta-data
// "remote_package_type"; 0 when none is set.
package com.autonavi.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class RemotePackageConfig {
    public static int getType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("remote_package_type", 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }
}
