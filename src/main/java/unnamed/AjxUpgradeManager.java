package unnamed;

import android.content.Context;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.upgrade.NativeDownLoadPage;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page-bundle upgrade state: the update round the patch service starts and stops, the
 * downloaded bundles under the files folder ("ajx/bundles/<name>/*.ajx"), the bundles waiting to
 * be applied (the stored "ajxUpdate" list), and the flags of an upgrade the user confirms.
 */
public class AjxUpgradeManager {
    private static final AjxUpgradeManager INSTANCE = new AjxUpgradeManager();

    /** Told when a bundle load, rollback or logout has finished. */
    public interface Callback {
        void onLoadSuccess();

        void onLoadFail();
    }

    private String triggerType;
    private boolean updating;
    private boolean background;
    private boolean loginPending;
    private boolean forceUpdate;
    private boolean upgradeFinished;
    private boolean userConfirmed;
    private long serverTimeSeconds;
    private long elapsedRealtimeBase;
    private String latestVersion;
    private RollBackListener rollBackCallback;

    public static AjxUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** Starts an update round; the trigger says why: "1" first resume, "2" later ones, "3" asked. */
    public void startUpdateCheck(String triggerType) {
        this.triggerType = triggerType;
        updating = true;
    }

    public void startUpdate(JsFunctionCallback callback, PageRouter router) {
        updating = true;
        if (router != null) {
            router.startPage(NativeDownLoadPage.class, new RouteResultListener());
        }
    }

    public void stopUpdate() {
        updating = false;
    }

    public void stopSaasUpdate() {
        updating = false;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }

    public void setRollBackCallback(RollBackListener rollBackCallback) {
        this.rollBackCallback = rollBackCallback;
    }

    public void resetUpdateState() {
        updating = false;
        loginPending = false;
        forceUpdate = false;
        upgradeFinished = false;
        userConfirmed = false;
    }

    public long getServerTimeSeconds() {
        return serverTimeSeconds;
    }

    public long getElapsedRealtimeBase() {
        return elapsedRealtimeBase;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setLoginPending(boolean loginPending) {
        this.loginPending = loginPending;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUpgradeFinished() {
        return upgradeFinished;
    }

    public void setUpgradeFinished(boolean upgradeFinished) {
        this.upgradeFinished = upgradeFinished;
    }

    public boolean isUserConfirmed() {
        return userConfirmed;
    }

    public void setUserConfirmed(boolean userConfirmed) {
        this.userConfirmed = userConfirmed;
    }

    private static Context context() {
        return ServiceSettings2.INSTANCE.getAppContext().getContext();
    }

    public String getCachedBundles() {
        return new File(context().getFilesDir(), "ajx/bundles").getAbsolutePath();
    }

    public String getBundleListPath() {
        return new File(context().getFilesDir(), "ajx/list").getAbsolutePath();
    }

    public boolean isBundleInstalled(String bundleName) {
        return !AjxFileUtils.listAjxFiles(new File(getCachedBundles(), bundleName).getPath()).isEmpty();
    }

    /** The bundle's .ajx file on disk, "" when it has none. */
    public String getBaseAjxFileName(String bundleName) {
        List<String> files = AjxFileUtils.listAjxFiles(new File(getCachedBundles(), bundleName).getPath());
        return files.isEmpty() ? "" : files.get(0);
    }

    /** The bundle names of the stored update info (AjxFileUtils.saveUpdateInfo). */
    public List<String> getPendingBundles() {
        List<String> names = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(AjxUpdateStore.get("ajxUpdate"));
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getJSONObject(i).optString("bundleName"));
            }
        } catch (JSONException ignored) {
            // Nothing stored yet.
        }
        return names;
    }

    /** Applies the waiting bundles: the engine reads them from disk on its next start. */
    public void reloadBundles() {
        AjxUpdateStore.save("ajxUpdate", "[]");
    }

    public void loadBundlesWithCallback(boolean download, boolean silent, Callback callback, boolean force) {
        reloadBundles();
        if (AjxFileUtils.containsAjxFiles(getCachedBundles())) {
            callback.onLoadSuccess();
        } else {
            callback.onLoadFail();
        }
    }

    public void clearBundleCache() {
        FileUtil.delete(getCachedBundles());
    }

    /** Removes a downloaded bundle, so the app's own copy is used again. */
    public void rollbackBundle(String bundleName, Callback callback) {
        FileUtil.delete(new File(getCachedBundles(), bundleName));
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    /** Hands the tenant's constants to the pages under the given event. */
    public void loadSaasConst(String json, String event) {
        Ajx.getInstance().broadcast(event, json);
    }

    public void requestLogout(boolean silent, boolean clearData, Callback callback) {
        AjxHelper.clearLoginState();
        callback.onLoadSuccess();
    }
}
