package unnamed;

import android.content.SharedPreferences;

/**
 * The driver's saved navigation settings, read from the "navi_settings" preference store; each
 * setting has its default when nothing is saved (or no store is registered).
 */
public class NaviSettings2 {
    public static final String STORE = "navi_settings";

    /** Route retry and display settings, read together when the route state is reset. */
    public static class NaviSettingsData {
        public int intervalSeconds;
        public int retryLimit;
        public int retryDelaySeconds;
        public boolean compassEnabled;
        public boolean naviInfoSyncEnabled;
    }

    private static SharedPreferences prefs() {
        CacheFactory factory = ServiceLocator2.get(CacheFactory.class);
        return factory == null ? null : factory.get(STORE);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    private static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    /** Whether the new cloud route service is on. */
    public static boolean isNewRouteCloudEnabled() {
        return getBoolean("newRouteCloud", false);
    }

    /** Whether the DIY navigation pages are offered. */
    public static boolean isDiyNaviSupported() {
        return getBoolean("diyNaviSupported", true);
    }

    public static boolean isNightMode() {
        return getBoolean("nightMode", false);
    }

    public static boolean isVoiceEnabled() {
        return getBoolean("voiceEnabled", true);
    }

    public static boolean isTrafficVisible() {
        return getBoolean("trafficVisible", true);
    }

    public static boolean isSctxEnabled() {
        return getBoolean("sctxEnabled", true);
    }

    public static boolean isExitDirectionChangeEnabled() {
        return getBoolean("exitDirectionChange", false);
    }

    public static int getEtravelRemark() {
        return getInt("etravelRemark", 0);
    }

    public static boolean isQuietMode() {
        return getBoolean("quietMode", false);
    }

    public static boolean isGuideAnimationEnabled() {
        return getBoolean("guideAnimation", true);
    }

    public static boolean isKeepAliveEnabled() {
        return getBoolean("keepAlive", false);
    }

    public static int getRouteOption() {
        return getInt("routeOption", 0);
    }

    public static int getNaviMode() {
        return getInt("naviMode", 0);
    }

    /** The distance in metres within which a labelled point counts as reached. */
    public static int getLabelReachDistance() {
        return getInt("labelReachDistance", 50);
    }

    public static NaviSettingsData getSettings() {
        NaviSettingsData data = new NaviSettingsData();
        data.intervalSeconds = getInt("routeUploadInterval", 5);
        data.retryLimit = getInt("routeRetryLimit", 3);
        data.retryDelaySeconds = getInt("routeRetryDelay", 5);
        data.compassEnabled = getBoolean("compass", true);
        data.naviInfoSyncEnabled = getBoolean("naviInfoSync", true);
        return data;
    }

    private static String cloud(String key, String defaultValue) {
        CloudConfigService cloud = ServiceLocator2.get(CloudConfigService.class);
        return cloud == null ? defaultValue : cloud.getString(key, defaultValue);
    }

    /** Whether location errors 6, 8 and 20 are reported to JS; on unless switched off. */
    public static boolean isLocationErrorReportEnabled() {
        return !"false".equals(cloud("ajx_cloud_locationErrorReport", "true"));
    }

    /** The SCTX cloud config sent from the server; empty when none was sent. */
    public static String getNaviCustomContent() {
        return cloud("ajx_cloud_naviCustomContent", "");
    }

    public static boolean isDebugEnabled() {
        return "true".equals(cloud("ajx_cloud_naviDebug", "false"));
    }

    /** How long a stored adcode stays valid; 24 hours unless the cloud says otherwise. */
    public static int getAdCodeCacheHours() {
        try {
            return Integer.parseInt(cloud("ajx_cloud_adcodeCacheHours", "24"));
        } catch (NumberFormatException e) {
            return 24;
        }
    }
}
