package unnamed;

import android.content.Context;

/**
 * Whether the tenant's bundles must be updated before the pages open.
 */
public class UpdateChecker {
    public static boolean needsUpdate(Context context) {
        return ServiceSettings2.INSTANCE.needsUpdate();
    }

    /** Applies the bundles that are downloaded and waiting. */
    public static void ensureBundlesUpdated() {
        if (!AjxUpgradeManager.getInstance().getPendingBundles().isEmpty()) {
            AjxUpgradeManager.getInstance().reloadBundles();
        }
    }
}
