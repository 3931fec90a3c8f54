package unnamed;

import org.json.JSONObject;

/**
 * Sends events and logs from native code to the page engine's JavaScript.
 */
public interface JsBridge {
    void sendEvent(String name, JSONObject data);

    void sendLog(String page, String method, String level, String content);
}
