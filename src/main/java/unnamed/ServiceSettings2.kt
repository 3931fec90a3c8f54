/*
 * Process-wide holder resolving tenant-dependent settings (eid, server host, RSA public key,
 * signing salt) from three lazily fetched preference caches, with the app config as fallback. init
 * stores the service component and app context and picks the service page path. Until init runs,
 * appContext is fetched from ServiceProvider on each read. The tenant switch id in the four-in-one
 * cache selects a SAAS info JSON, whose key and salt override the multi-CP cached values. The
 * reset and update checks compare the configured eid with the stored yy eid.
 */
package unnamed

import android.text.TextUtils
import com.valdevia.migrate.core.SAASInfo

object ServiceSettings2 {

    /**
     * Stays empty until init chooses a driver or passenger page.
     */
    var servicePagePath: String = ""
        private set

    var serviceComponent: ServiceComponent? = null
        private set

    var appContext: AppContext? = null
        get() {
            // Until init sets a context, every read asks ServiceProvider for its app context; that
            // result is never stored here.
            return field ?: ServiceLocator2.get<ServiceProvider>(ServiceProvider::class.java).getAppContext()
        }
        private set

    /**
     * [unnamed.CacheKey.save_mult_cp] 对应的缓存
     */
    var multCpCache: PreferenceStore? = null
        get() {
            // The cache is fetched from CacheFactory on first read and kept; a null result is
            // requested again on the next read.
            if (field == null) {
                field = ServiceLocator2.get<CacheFactory>(CacheFactory::class.java)
                    .get(CacheKey.save_mult_cp.toString())
            }
            return field
        }
        private set

    //保存四合一数据
    var fourInOneCache: PreferenceStore? = null
        get() {
            if (field == null) {
                field = ServiceLocator2.get<CacheFactory>(CacheFactory::class.java)
                    .get(CacheKey.save_fourInOne.toString())
            }
            return field
        }
        private set

    var yyPidCache: PreferenceStore? = null
        get() {
            if (field == null) {
                field = ServiceLocator2.get<CacheFactory>(CacheFactory::class.java)
                    .get(CacheKey.save_yy_pid.toString())
            }
            return field
        }
        private set

    val tenantSwitchId: String
        get() {
            // A missing cache and a missing key both yield an empty string.
            val tenantSwitchId = fourInOneCache?.getString("tenantSwitchID", "")
            return tenantSwitchId ?: ""
        }

    /**
     * 应用配置中的eid
     */
    val configEid: String
        get() = appContext?.config?.getString("eid") ?: ""

    /**
     * 获取当前租户对应的saas信息json，并封装为[SAASInfo]实体
     */
    val saasInfo: SAASInfo?
        get() {
            val saasInfoJson = saasInfoJson
            // Null or empty JSON yields null without calling the parser.
            return if (TextUtils.isEmpty(saasInfoJson)) null else SaasInfoParser.parse(
                saasInfoJson
            )
        }

    val saasInfoJson: String?
        get() {
            val id = tenantSwitchId
            // With no tenant selected there is no SAAS info; otherwise the JSON is stored under
            // the tenant id as its key.
            if (TextUtils.isEmpty(id)) return null
            return fourInOneCache?.getString(id, "")
        }

    val yyEid: String?
        get() {
            var eid: String?
            eid = tenantSwitchId
            // The tenant id takes precedence; otherwise the stored yy_eid is used, defaulting to
            // configEid. With no tenant and no stored value, yyEid equals configEid.
            if (TextUtils.isEmpty(eid)) {
                eid = yyPidCache?.getString("yy_eid", configEid)
            }
            return eid
        }

    fun getEid(): String? {
        var eid: String? = tenantSwitchId
        if (TextUtils.isEmpty(eid)) {
            eid = multCpCache?.getString("eid", configEid)
        }
        return eid
    }

    /**
     * 获取后台服务域名，动态支持多CP
     */
    fun getServerHost(): String? {
        // The multi-CP cached host comes first, with the config host as the default.
        return multCpCache?.getString("serverHost",
            appContext?.config?.serverHost)
    }

    /**
     * 获取网络服务rsa公钥，动态支持多CP
     */
    val publicKey: String?
        get() {
            val saasInfo = saasInfo
            // SAAS info, when present, overrides both the cached key and the config key.
            return if (saasInfo != null) {
                saasInfo.publicKey
            } else {
                multCpCache?.getString("netRSAPublicKey",
                    appContext?.config?.getString("rsaPublicKey"))
            }
        }

    /**
     * 获取网络服务签名salt，动态支持多CP
     */
    val signSalt: String?
        get() {
            val saasInfo = saasInfo
            return if (saasInfo != null) {
                saasInfo.netSalt
            } else {
                multCpCache?.getString("netSignSalt",
                    appContext?.config?.getString("signSalt"))
            }
        }

    val beService: Tracker?
        get() {
            val ajxService = ServiceLocator2.get<AjxService>(AjxService::class.java)
            val patchService =
                if (ajxService is AjxPatchService) ajxService else null
            return patchService?.getAjxManager()
        }

    val isDriver: Boolean
        get() = appContext?.config?.isDriver ?: false

    /**
     * 检测是否修改过eid
     */
    fun hasEidChanged(): Boolean {
        // A driver always counts as changed, whatever the eids are.
        return isDriver || configEid != yyEid
    }

    val isUnbound: Boolean
        get() = configEid == yyEid && saasInfo == null

    fun setYyEid(eid: String?) {
        yyPidCache?.putString("yy_eid", eid)
    }

    /**
     * 判断是否需要重置，返回true的条件：
     * 1、司机身份
     * 2、修改了eid，且没有对应的saas信息
     */
    fun needsReset(): Boolean {
        // && binds tighter than ||, so the result is driver, or (eid differs and no SAAS info).
        // For example, a passenger with configEid "a", yyEid "b" and no SAAS info gets true.
        return isDriver || configEid != yyEid && saasInfo == null
    }

    /**
     * 判断是否需要更新，返回true的条件：
     * 1、[isUnbound]
     * 2、修改了eid，且有对应的saas信息
     */
    fun needsUpdate(): Boolean {
        // Either the eids match with no SAAS info, or they differ and SAAS info exists.
        return isUnbound || configEid != yyEid && saasInfo != null
    }

    fun clearCaches() {
        clearMultCp()
        yyPidCache?.clear()
    }

    fun clearMultCp() {
        multCpCache?.clear()
    }

    fun init(serviceComponent: ServiceComponent, appCtx: AppContext) {
        this.serviceComponent = serviceComponent
        this.appContext = appCtx

        // parseBoolean gives true only for "true" in any letter case; any other value, null
        // included, selects the passenger page.
        val mIsDriver = java.lang.Boolean.parseBoolean(appCtx.config.getString("isDriver"))
        if (mIsDriver) {
            servicePagePath =
                "path://ajx_bundle_common_business/src/pages/service/service.page.js"
        } else {
            servicePagePath = "path://ajx_bundle_YYPassenger/src/pages/service/service.page.js"
        }
    }
}
