package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Whether the tenant's bundle (the folder named by its yyEid under the files folder, as
 * AjxFileUtils.hasPendingUpdate reads it) must be updated before the pages open.
 */
public class UpdateChecker {
    public static boolean needsUpdate(Context context) {
        return AjxFileUtils.needsUpdate(new File(context.getFilesDir(), String.valueOf(ServiceSettings2.INSTANCE.getYyEid())).getPath());
    }

    /** Applies the bundles that are downloaded and waiting. */
    public static void ensureBundlesUpdated() {
        if (!AjxUpgradeManager.getInstance().getPendingBundles().isEmpty()) {
            AjxUpgradeManager.getInstance().reloadBundles();
        }
    }
}
