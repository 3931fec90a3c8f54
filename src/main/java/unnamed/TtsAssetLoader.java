package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The Ali engine's start ticket: the saved one ("tts_ticket"), or one made from the config's app
 * key and token with the work directory and device id, then saved. Empty without an app key.
 */
public class TtsAssetLoader {
    private static PreferenceStore store() {
        return ServiceLocator2.get(CacheFactory.class).get(CacheKey.SharedPreferences.toString());
    }

    public static void requestTicket(Context context, TtsOptions config, ResultCallback3<String> callback) {
        String ticket = store().getString("tts_ticket", "");
        if (TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(config.getAppKey())) {
            try {
                JSONObject json = new JSONObject();
                json.put("app_key", config.getAppKey());
                json.put("token", config.getToken());
                json.put("workspace", TtsPathUtil.getWorkspace(context).getAbsolutePath());
                json.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                json.put("mode_type", "2");
                ticket = json.toString();
                saveTicket(ticket);
            } catch (Exception e) {
                ErrorLogger.logError(e);
                ticket = "";
            }
        }
        callback.onResult(ticket);
    }

    public static void saveTicket(String ticket) {
        store().putString("tts_ticket", ticket);
    }
}
