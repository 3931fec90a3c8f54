package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The cloud config's "tts" part: the Ali app key and token, the volume, and how often a failed
 * Ali start is retried before falling back to Xf (3 when not given).
 */
public class TtsOptions {
    private String appKey = "";
    private String token = "";
    private String volume = "";
    private int maxRetry = 3;

    public static TtsOptions fromJson(JSONObject json) {
        TtsOptions options = new TtsOptions();
        options.appKey = json.optString("appKey");
        options.token = json.optString("token");
        options.volume = json.optString("volume");
        options.maxRetry = json.optInt("maxRetry", 3);
        return options;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getVolume() {
        return volume;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    /** The Ali engine can be used once the config names its app key. */
    public boolean isConfigReady(AppContext host) {
        return !TextUtils.isEmpty(appKey);
    }
}
