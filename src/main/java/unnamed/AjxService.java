/*
 * Declares the page-bundle patch and upgrade service as the rest of the app calls it. Its methods
 * fall into groups: the update round (checks, starts, state and rollbacks), engine start-up and
 * bundle loading, permission checks, tenant and account identifiers, and values handed to the JS
 * side. Only the contract is fixed here, so each result depends on the bound implementation.
 */
package unnamed;

import android.content.Context;

/**
 * The page-bundle patch and upgrade service (AjxPatchService): update checks and rollbacks, the
 * tenant settings the pages read, and data handed to the JS side.
 */
public interface AjxService {
    void setRollBackCallback(RollBackListener rollBackCallback);

    void resetUpdateState();

    void setJsPatchInfo(String patchInfo);

    long getServerTime(boolean isOnline);

    String getLatestVersion();

    int getAjxStatus();

    boolean isUpdating();

    int getBundleCount();

    /**
     * The listener is typed Object, so the compiler accepts any listener here.
     */
    void initAjx(Context context, Object listener);

    void startLoadBundles();

    boolean hasBundle(String bundleName);

    int checkAjxPermission(int permissionType);

    boolean checkAndStartUpdate(Object router);

    boolean loadSaasConfig();

    String resolveBundleUrl(String url);

    void rollBackBundles();

    int getCachedInt(String key);

    void checkLoginToken();

    String getAppKey();

    String getAppEid();

    void putJsData(String key, Object value);

    String getUserId();

    boolean isSaasMode();

    void preloadConfig(String configFile);

    String getYyEid();

    void applyPatchEffect(String servicePagePath);

    boolean applyUpgrade(boolean silentMode);

    String getServerHost();

    void pauseAjx();

    void rollbackBundle(String rollbackInfo);

    void checkPatchUpdate();

    void putJsCallbackData(String key, Object value);

    void startJsService(String servicePagePath, Object tag);

    String getBaseAjxFileName(String bundleName);
}
