/*
 * Forwards app lifecycle, upgrade, patch and JS-service calls to the AjxUpgradeManager singleton,
 * to a Tracker built in onAppCreate, and to ServiceSettings2. ajxManager stays null until
 * onAppCreate runs, so before then the Tracker-backed getters return 0 and the setters do nothing.
 * Rollback and load flows push a NativeDownLoadPage, and applyUpgrade later finishes those pages
 * once the manager's flags allow it. ServiceSettings2.needsReset() is reported as SaaS mode and
 * decides which stop and config-loading paths run.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.Toast
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo
import com.autonavi.minimap.ajx3.Ajx
import com.autonavi.minimap.ajx3.core.JsFunctionCallback
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener
import com.valdevia.ajx3.upgrade.NativeDownLoadPage
import com.valdevia.router.interfaces.annotation.RouterService
import org.json.JSONObject

/**
 * AJX 服务，通过 [RouterService] 注册为 [AjxService]、[OrderService] 与 [ServiceComponent] 的实现，
 * 主要将升级与生命周期相关调用转发给 [AjxUpgradeManager]。
 */
@RouterService(
    interfaces = [AjxService::class, OrderService::class, ServiceComponent::class],
    priority = 1400,
    singleton = true
)
class AjxPatchService : BaseServiceComponent(), AjxService, OrderService {

    /**
     * Null until onAppCreate, which is why every use is guarded.
     */
    private var ajxManager: Tracker? = null
    /**
     * True only until the first onMainViewResume, which uses it to pick the update-check trigger.
     */
    private var firstResume = true

    override fun onAppCreate(context: AppContext?) {
        super.onAppCreate(context)
        ajxManager = Tracker(this, mAppContext)
        ServiceSettings2.init(this, mAppContext)
    }

    override fun onMainViewDestroy() {
        super.onMainViewDestroy()
        // In SaaS mode the SaaS update is stopped; otherwise the regular update is stopped.
        if (ServiceSettings2.needsReset()) {
            AjxUpgradeManager.getInstance().stopSaasUpdate()
        } else {
            AjxUpgradeManager.getInstance().stopUpdate()
        }
    }

    override fun onMainViewResume() {
        super.onMainViewResume()
        // The first resume reports trigger "1" and every later resume reports "2";
        // checkPatchUpdate uses "3".
        val triggerType = if (firstResume) "1" else "2"
        AjxUpgradeManager.getInstance().startUpdateCheck(triggerType)
        firstResume = false
    }

    override fun setRollBackCallback(rollBackCallback: RollBackListener) {
        AjxUpgradeManager.getInstance().setRollBackCallback(rollBackCallback)
    }

    override fun resetUpdateState() {
        AjxUpgradeManager.getInstance().resetUpdateState()
    }

    override fun setJsPatchInfo(patchInfo: String?) {
        if (ajxManager != null) {
            ajxManager!!.setPatchInfo(patchInfo)
        }
    }

    override fun onAppForeground() {
        super.onAppForeground()
        AjxUpgradeManager.getInstance().setBackground(false)
    }

    override fun onAppBackground() {
        super.onAppBackground()
        AjxUpgradeManager.getInstance().setBackground(true)
    }

    override fun getServerTime(isOnline: Boolean): Long {
        // The manager's server time is used when online with a synced ServerTimeHelper, or offline
        // with a recorded time above 0; otherwise the device clock is returned.
        return if ((isOnline && ServerTimeHelper.isSynced())
            || (!isOnline && AjxUpgradeManager.getInstance().serverTimeSeconds > 0)
        ) {
            // Server seconds become milliseconds, and the time elapsed since elapsedRealtimeBase
            // is added. For example, 1000 s, elapsedRealtime 50000 and base 20000 give 1000000 +
            // 30000 = 1030000 ms.
            AjxUpgradeManager.getInstance().serverTimeSeconds * 1000L +
                    SystemClock.elapsedRealtime() -
                    AjxUpgradeManager.getInstance().elapsedRealtimeBase
        } else {
            System.currentTimeMillis()
        }
    }

    override fun getLatestVersion(): String? {
        return AjxUpgradeManager.getInstance().latestVersion
    }

    override fun getAjxStatus(): Int {
        return if (ajxManager != null) ajxManager!!.status else 0
    }

    override fun isUpdating(): Boolean {
        return AjxUpgradeManager.getInstance().isUpdating
    }

    override fun getBundleCount(): Int {
        return if (ajxManager != null) ajxManager!!.bundleCount else 0
    }

    override fun initAjx(context: Context, listener: Any?) {
        // A listener that is not an IAjxDelegateListener is passed on as null.
        AjxInitializer.init(context, listener as? IAjxDelegateListener)
    }

    override fun startLoadBundles() {
        val router = ActivityStack.getInstance()
        val pageInfo = RouteResultListener()
        // This flow sets 7 under this key, while rollBackBundles sets 1.
        pageInfo.putInt("only_load_no_down", 7)
        // There must be a page stack here: startPage throws without one.
        router.startPage(NativeDownLoadPage::class.java, pageInfo)
        // On success, RollBackCallback sets isUserConfirmed and isUpgradeFinished, which
        // applyUpgrade reads later.
        AjxUpgradeManager.getInstance().loadBundlesWithCallback(
            false, false, RollBackCallback(), false
        )
    }

    override fun hasBundle(bundleName: String): Boolean {
        return AjxUpgradeManager.getInstance().isBundleInstalled(bundleName)
    }

    override fun checkAjxPermission(permissionType: Int): Int {
        return AjxHelper.checkPermission(permissionType, mAppContext.context)
    }

    override fun checkAndStartUpdate(router: Any?): Boolean {
        // Returns true only when an update was started; the router is passed on only if it is a
        // PageRouter.
        if (UpdateChecker.needsUpdate(mAppContext.context)) {
            // Cleared again by a silent applyUpgrade that succeeds.
            AjxUpgradeManager.getInstance().isLoginPending = true
            AjxUpgradeManager.getInstance().startUpdate(
                null, if (router is PageRouter) router else null
            )
            return true
        }
        UpdateChecker.ensureBundlesUpdated()
        return false
    }

    override fun loadSaasConfig(): Boolean {
        // Runs only in SaaS mode before Ajx is initialized: it reads the bundled const_app.json,
        // decodes it with CharsetHolder.DEFAULT and hands it to the manager.
        if (ServiceSettings2.needsReset()
            && !AjxHelper.isInitialized(mAppContext.context)
        ) {
            val assetData = AjxFileInfo.getFileDataByPath(
                "path://ajx_bundle_driver_resource/saas/const/const_app.json"
            )
            val configJson = String(assetData, CharsetHolder.DEFAULT)
            AjxUpgradeManager.getInstance().loadSaasConst(configJson, "onEngineInitialized")
            return true
        }
        return false
    }

    override fun resolveBundleUrl(url: String): String? {
        return UrlResolver.resolve(mAppContext.context, url)
    }

    override fun rollBackBundles() {
        // Caches are cleared first; the download page is shown only when the page stack has pages,
        // unlike startLoadBundles.
        AjxUpgradeManager.getInstance().clearBundleCache()
        ServiceSettings2.clearCaches()

        val pageRouter: PageRouter? = if (ActivityStack.getPageList().isEmpty()) null else ActivityStack.getInstance()
        val pageInfo = RouteResultListener()
        pageInfo.putObject("call_back_info", null)
        pageInfo.putInt("only_load_no_down", 1)
        pageRouter?.startPage(NativeDownLoadPage::class.java, pageInfo)

        AjxHelper.clearLoginState()
        // Setting isForceUpdate lets a later applyUpgrade meet its first condition, before the
        // logout request runs.
        AjxUpgradeManager.getInstance().isForceUpdate = true
        AjxUpgradeManager.getInstance().requestLogout(
            false, false, AccountLogoutCallback()
        )
    }

    override fun getCachedInt(key: String?): Int {
        return if (ajxManager != null) ajxManager!!.getCachedInt(key) else 0
    }

    /**
     * A missing or empty stored login token clears the login state.
     */
    override fun checkLoginToken() {
        val token = ServiceLocator2.get(CacheFactory::class.java).get(
            CacheKey.SharedPreferences.toString()
        ).getString("login_token_key", "")
        if (TextUtils.isEmpty(token)) {
            AjxHelper.clearLoginState()
        }
    }

    override fun getAppKey(): String? {
        return ServiceSettings2.signSalt
    }

    fun finishDownloadPages() {
        val pages = ActivityStack.getPageList()
        // Every index of the page list is visited, and each NativeDownLoadPage is finished with an
        // OK result.
        if (pages?.isNotEmpty() == true) {
            for (i in pages.indices) {
                val page = ActivityStack.getPage(i)
                if (page is NativeDownLoadPage) {
                    page.setResult(NaviRouteHelper.RouteCallback.OK, null)
                    page.finish()
                }
            }
        }
    }

    override fun getAppEid(): String? {
        return ServiceSettings2.yyEid
    }

    override fun putJsData(key: String?, value: Any?) {
        if (ajxManager != null) {
            ajxManager!!.putData(key, value)
        }
    }

    override fun getUserId(): String? {
        return ServiceSettings2.getEid()
    }

    override fun isSaasMode(): Boolean {
        return ServiceSettings2.needsReset()
    }

    override fun preloadConfig(configFile: String?) {
        if (ajxManager != null) {
            ajxManager!!.preloadConfig(configFile, "preLoadConfig")
        }
    }

    override fun getYyEid(): String? {
        return ServiceSettings2.yyEid
    }

    override fun applyPatchEffect(servicePagePath: String?) {
        AjxLogger.log("ajxPatchEffect", "AJX patchEffect 触发")
        // With no pending bundles it only logs and returns, without restarting the JS service.
        if (AjxUpgradeManager.getInstance().pendingBundles.size <= 0) {
            AjxLogger.log("ajxPatchEffect", "热生效资源追加未执行, 资源不存在")
            return
        }
        restartJsService(servicePagePath)
    }

    override fun applyUpgrade(silentMode: Boolean): Boolean {
        // Proceeds when the EID changed, an update is forced, or an upgrade finished, and the call
        // is either non-silent or silent with user confirmation. For example, silent with
        // isForceUpdate true but isUserConfirmed false returns false.
        if ((ServiceSettings2.hasEidChanged()
                    || AjxUpgradeManager.getInstance().isForceUpdate
                    || AjxUpgradeManager.getInstance().isUpgradeFinished)
            && ((silentMode && AjxUpgradeManager.getInstance().isUserConfirmed)
                    || !silentMode)
        ) {
            finishDownloadPages()
            // A silent success consumes the confirmation and the pending-login flag, so the next
            // silent call needs a fresh confirmation.
            if (silentMode) {
                AjxUpgradeManager.getInstance().isUserConfirmed = false
                AjxUpgradeManager.getInstance().isLoginPending = false
            }
            // The toast appears only for a finished upgrade, and the flag is reset right after.
            if (AjxUpgradeManager.getInstance().isUpgradeFinished) {
                val toast = ServiceLocator2.get(ToastService::class.java)
                toast.showToast("升级完成，感谢您的耐心等待")
            }
            AjxUpgradeManager.getInstance().isUpgradeFinished = false
            return true
        }
        return false
    }

    override fun getServerHost(): String? {
        return ServiceSettings2.publicKey
    }

    override fun pauseAjx() {
        if (ajxManager != null) {
            ajxManager!!.pause()
        }
    }

    override fun rollbackBundle(rollbackInfo: String) {
        // An empty rollbackInfo is ignored.
        if (!TextUtils.isEmpty(rollbackInfo)) {
            AjxUpgradeManager.getInstance().rollbackBundle(rollbackInfo, null)
        }
    }

    override fun checkPatchUpdate() {
        AjxLogger.log("ajxPatchEffect", "AJX checkPatchUpdate 触发")
        AjxUpgradeManager.getInstance().startUpdateCheck("3")
    }

    override fun putJsCallbackData(key: String?, value: Any?) {
        if (ajxManager != null) {
            ajxManager!!.putCallbackData(key, value)
        }
    }

    override fun startJsService(servicePagePath: String?, tag: Any?) {
        // The given path is stored through setYyEid before event 13 is reported.
        ServiceSettings2.setYyEid(servicePagePath)
        AjxHelper.reportEvent(
            13,
            mAppContext.context,
            0
        )

        val manager = AjxUpgradeManager.getInstance()
        // Both cache directories are ensured before startUpdate runs; tag is passed as the
        // callback only if it is a JsFunctionCallback.
        AjxFileUtils.ensureDirectory(manager.cachedBundles)
        AjxFileUtils.ensureDirectory(manager.bundleListPath)

        manager.startUpdate(
            if (tag is JsFunctionCallback) tag else null, null
        )
    }

    override fun getBaseAjxFileName(bundleName: String): String {
        return AjxUpgradeManager.getInstance().getBaseAjxFileName(bundleName)
    }

    fun getAjxManager(): Tracker? {
        return ajxManager
    }

    fun restartJsService(servicePagePath: String?) {
        var pagePath: String?
        AjxLogger.log("ajxPatchEffect", "JSService停止")
        // An empty or null argument falls back to ServiceSettings2.servicePagePath.
        if (TextUtils.isEmpty(servicePagePath)) {
            pagePath = ServiceSettings2.servicePagePath
        } else {
            // Null is already handled by the empty check above, so this return only satisfies the
            // type.
            pagePath = servicePagePath ?: return
        }

        // The order is: stop the service, mark globalService restartService as "1" in memory
        // storage, reload bundles, then start the service again with the same path.
        Ajx.getInstance().stopService(pagePath)
        AjxLogger.log("ajxPatchEffect", "globalService.restartService标记为1")
        Ajx.getInstance()
            .getMemoryStorage("globalService")
            .setItem("restartService", "1")

        AjxUpgradeManager.getInstance().reloadBundles()

        AjxLogger.log("ajxPatchEffect", "JSService启动")
        JsServiceStarter.startService(pagePath, pagePath)
    }

    /**
     * Logs the EIDs after a successful logout; a failure does nothing.
     */
    class AccountLogoutCallback : AjxUpgradeManager.Callback {
        override fun onLoadSuccess() {
            val logInfo = JSONObject()
            logInfo.put("action", "onAccountLogoutCp")
            logInfo.put("content", ("logoutCP HeaderEid: "
                    + ServiceSettings2.getEid()
                    + " yyEid:"
                    + ServiceSettings2.yyEid))
            AjxLogger.log("oneAPP", logInfo.toString())
        }

        override fun onLoadFail() {
        }
    }

    /**
     * Both outcomes log an ajxBundleRollBack event. Only success sets the flags that let
     * applyUpgrade proceed, including in silent mode.
     */
    class RollBackCallback : AjxUpgradeManager.Callback {
        override fun onLoadFail() {
            val logInfoMap = ArrayMap<String, String>()
            logInfoMap.put("action", "bundlesRollBack")
            logInfoMap.put("result", "loadFail")
            val eventLogger = ServiceLocator2.get(JsBridge::class.java)
            eventLogger.logEvent("ajxBundleRollBack", logInfoMap)
        }

        override fun onLoadSuccess() {
            AjxUpgradeManager.getInstance().isUserConfirmed = true
            AjxUpgradeManager.getInstance().isUpgradeFinished = true

            val logInfoMap = ArrayMap<String, String>()
            logInfoMap.put("action", "bundlesRollBack")
            logInfoMap.put("result", "loadSucceed")
            val eventLogger = ServiceLocator2.get(JsBridge::class.java)
            eventLogger.logEvent("ajxBundleRollBack", logInfoMap)
        }
    }
}
