/*
 * Runs SDK setup when the app is created, plus a second, privacy-gated setup once consent is
 * known: at creation if the first-request flag is already cleared, otherwise later through
 * onAgreePrivacy. It also tracks foreground state in inBackground. On the first "onAjxShow"
 * component action it schedules a one-off window memory trim three seconds later, if cloud config
 * allows. The trim checks inBackground when it runs, so moving to background within those three
 * seconds cancels it.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.services.core.ServiceSettings;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.ISCTXLocationService;
import com.valdevia.business.jni.SGImp;
import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@RouterService(interfaces = {ServiceComponent.class}, singleton = true, priority = 150)
public class AppStartupService extends BaseServiceComponent {
    // Starts true and is flipped by the foreground and background callbacks; trimWindowMemory acts
    // only while it is false.
    public boolean inBackground = true;
    // Set before the config check, so the trim is considered at most once per instance, even when
    // config turns it off.
    public boolean ajxShown = false;

    @Override
    public void onAppCreate(AppContext appContext) {
        super.onAppCreate(appContext);
        initSdks();
        // A user whose first request has already completed gets the privacy-dependent setup here;
        // otherwise it waits for onAgreePrivacy.
        if (hasCompletedFirstRequest()) {
            applyPrivacyAgreement();
        }
    }

    @Override
    public void onAgreePrivacy() {
        super.onAgreePrivacy();
        applyPrivacyAgreement();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        this.inBackground = false;
    }

    @Override
    public void onComponentAction(ServiceComponent serviceComponent, String name, Bundle args) {
        super.onComponentAction(serviceComponent, name, args);
        if (!this.ajxShown && "onAjxShow".equals(name)) {
            this.ajxShown = true;
            if (!isTrimMemoryEnabled()) {
                return;
            }
            TaskScheduler.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    trimWindowMemory();
                }
            }, 3L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        this.inBackground = true;
    }

    public final void initSdks() {
        ErrorLogger.setEnabled(false);
        LaunchConfig.setInitFlag(true);
        // A fresh random UUID is generated on each call, so each process start gets its own launch
        // id.
        LaunchConfig.setLaunchId(UUID.randomUUID().toString());
        LaunchConfig.setReadyFlag(true);
        TraceConfig.setEnabled(false);
        StartupManager.getInstance().init();
        // When StartupGuard says to skip, only the flags and StartupManager above are set up and
        // none of the loaders below run.
        if (StartupGuard.shouldSkip()) {
            return;
        }
        Application application = this.mAppContext.getApplication();
        SdkPreloader.preload();
        AppSdkLoader.load(application);
        // SdkManager is prepared before AppServiceLoader loads and is registered and started only
        // after that load.
        SdkManager.getInstance().prepare();
        AppServiceLoader.getInstance().load(application);
        SdkManager.getInstance().register();
        SdkManager.getInstance().start();
        SCTXServiceManager.getService(ISCTXLocationService.class).setApiKey(ThemeColors.getApiKey());
        AppModuleLoader.load(application);
        AppPluginLoader.load(application);
    }

    public final void applyPrivacyAgreement() {
        initSgSdk();
        Application application = this.mAppContext.getApplication();
        // Both the privacy-shown and privacy-agreed flags are set true for SCTX before the
        // protocol setting and PostPrivacyInitializer run.
        SCTXConfig.updatePrivacyShow(application, true, true);
        SCTXConfig.updatePrivacyAgree(application, true);
        ServiceSettings.getInstance().setProtocol(2);
        PostPrivacyInitializer.init();
    }

    public final void initSgSdk() {
        // The native library sg is not shipped in this build: without it LaunchConfig gets no
        // SGImp and the start goes on.
        try {
            LaunchConfig.setSgImp(SGImp.getInstance());
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            // Only these two errors are caught, so any other exception thrown by SGImp.getInstance
            // still leaves applyPrivacyAgreement before the SCTX calls.
            ErrorLogger.logError("SGImp", "native library sg is missing", e);
        }
    }

    public static boolean hasCompletedFirstRequest() {
        // The stored "SP_FIRST_REQUESTED" flag defaults to true, so with no stored value this
        // returns false; only an explicit false counts as completed.
        return !ServiceLocator2.getService(CacheFactory.class).get(CacheKey.SharedPreferences.toString()).getBoolean("SP_FIRST_REQUESTED", true);
    }

    public final boolean isTrimMemoryEnabled() {
        String value = ServiceLocator2.getService(CloudConfigService.class).getString("ajx_cloud_nativeDepend", "");
        // An empty value, malformed JSON or JSON without "isTrimMemory" all leave trimming on;
        // only an explicit false turns it off, e.g. {"isTrimMemory":false} returns false.
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            return new JSONObject(value).optBoolean("isTrimMemory", true);
        } catch (JSONException unused) {
            return true;
        }
    }

    public final void trimWindowMemory() {
        // Reflects on the hidden WindowManagerGlobal class, only up to API 29 and only in the
        // foreground. Any failure is swallowed.
        if (!this.inBackground && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            try {
                Class<?> cls = Class.forName("android.view.WindowManagerGlobal");
                Object windowManagerGlobal = cls.getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                // Calls trimMemory on the instance returned by the static getInstance, passing
                // TRIM_MEMORY_COMPLETE, the highest trim level.
                cls.getDeclaredMethod("trimMemory", Integer.TYPE).invoke(windowManagerGlobal, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            } catch (Throwable unused) {
            }
        }
    }
}
