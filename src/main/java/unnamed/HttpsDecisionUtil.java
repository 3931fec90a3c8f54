/*
 * Decides whether network URLs should use https and rewrites them to that scheme. A process-wide
 * instance holds an HttpsConfig, whose isHttpsAllowed combines a forced switch, the device API
 * level and the app's target SDK. The persisted "a3" flag under "open_common" feeds the config
 * through loadConfig, while setHttpsEnabled writes the flag and updates the live config together.
 * shouldUseHttps is the final gate and rules out API 19 devices before any config check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class HttpsDecisionUtil {

    /**
     * Volatile so a config swapped in on one thread is seen by others; each accessor recreates
     * defaults if it finds null.
     */
    public volatile HttpsDecisionUtil.HttpsConfig config = new HttpsConfig();

    public HttpsDecisionUtil() {
        new PrefsHelper("HttpsDecisionUtil");
    }

    public static HttpsDecisionUtil getInstance() {
        return HttpsDecisionUtil.HttpsDecisionHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class.
     */
    public static final class HttpsDecisionHolder {
        public static HttpsDecisionUtil instance = new HttpsDecisionUtil();
    }

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static String toHttps(String schemaUrl) {
        String httpsUrl = schemaUrl;
        if (!TextUtils.isEmpty(schemaUrl) && !schemaUrl.startsWith("https")) {

            try {
                Uri uri = Uri.parse(schemaUrl);
                Uri.Builder uriBuilder = uri.buildUpon();
                uriBuilder.scheme("https");

                uri = uriBuilder.build();
                httpsUrl = uri.toString();
            } catch (Throwable e) {
            }
        }

        return httpsUrl;
    }

    public static void saveHttpsEnabled(Context ctx, boolean enabled) {
        SharedPreferences.Editor editor = PrefsHelper.getEditor(ctx, "open_common");
        PrefsHelper.putBoolean(editor, "a3", enabled);
        PrefsHelper.apply(editor);
    }

    public final void setHttpsEnabled(Context ctx, boolean enabled) {
        if (this.config == null) {
            this.config = new HttpsConfig();
        }

        saveHttpsEnabled(ctx, enabled);
        // Enabled https drops the target-SDK check, which only ever rules https out.
        this.config.setSdkCheckEnabled(!enabled);
    }

    public boolean isHttpsEnabled() {
        if (this.config == null) {
            this.config = new HttpsConfig();
        }

        return this.config.isHttpsAllowed();
    }

    public void enableHttps(Context ctx) {
        saveHttpsEnabled(ctx, true);
    }


    /**
     * KitKat wins over everything, so even forceHttps yields false on API 19.
     */
    public boolean shouldUseHttps(boolean forceHttps) {
        if (isKitKat()) {
            return false;
        }
        return forceHttps || isHttpsEnabled();
    }

    public void setHttpsSwitch(boolean enabled) {
        if (this.config == null) {
            this.config = new HttpsConfig();
        }

        this.config.setHttpsForced(enabled);
    }

    public void loadConfig(Context ctx) {
        if (this.config == null) {
            this.config = new HttpsConfig();
        }

        // An unset flag reads as true, which turns the target-SDK check off until a value false is
        // saved.
        boolean sdkCheckEnabled = !PrefsHelper.getBoolean(ctx, "open_common", "a3", true);
        this.config.setSdkCheckEnabled(sdkCheckEnabled);
        // The target SDK is loaded after the check flag so isHttpsAllowed sees both before the
        // settings sync runs.
        this.config.loadTargetSdk(ctx);

        SettingsSyncManager.getInstance(ctx).syncSettings();
    }

    public static final class HttpsConfig {

        /**
         * Zero means not yet read; loadTargetSdk fills it once.
         */
        public int targetSdk;
        public boolean sdkCheckEnabled;
        public boolean httpsForced;

        public HttpsConfig() {
            this.targetSdk = 0;

            this.sdkCheckEnabled = true;

            this.httpsForced = false;
        }

        public final void setHttpsForced(boolean enabled) {
            this.httpsForced = enabled;
        }

        /**
         * A forced switch returns true at once; otherwise the device must run API 28 or newer and,
         * when the check is on, the target SDK must be too. Example: device API 30 with target 26
         * gives false with the check on and true with it off.
         */
        public final boolean isHttpsAllowed() {
            boolean httpsAllowed = this.httpsForced;
            if (!httpsAllowed) {
                boolean sdkLevelGreater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

                boolean targetSdkGreaterOrEqual = true;

                if (this.sdkCheckEnabled) {
                    // An unknown target SDK counts as 28.
                    int target = this.targetSdk > 0 ? this.targetSdk : Build.VERSION_CODES.P;
                    targetSdkGreaterOrEqual = target >= Build.VERSION_CODES.P;
                }

                httpsAllowed = sdkLevelGreater && targetSdkGreaterOrEqual;
            }

            return httpsAllowed;
        }

        public final void setSdkCheckEnabled(boolean sdkCheckEnabled) {
            this.sdkCheckEnabled = sdkCheckEnabled;
        }

        /**
         * Does nothing for a null context or once a positive target SDK is stored, so later calls
         * never overwrite it.
         */
        public final void loadTargetSdk(Context ctx) {
            if (ctx != null) {
                if (this.targetSdk <= 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                        this.targetSdk = ctx.getApplicationContext().getApplicationInfo().targetSdkVersion;
                    }
                }
            }
        }

    }
}
