package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends events and logs from native code to the page engine's JavaScript.
 */
public interface JsBridge {
    void sendEvent(String name, JSONObject data);

    void sendLog(String page, String method, String level, String content);

    void sendEvent(String name, String json);

    /** A report of what a native feature did, as key-value pairs under a tag. */
    void report(String tag, Map<String, String> data);

    /** An alarm event; extra may be null. */
    void reportJson(String eventCode, JSONObject data, JSONObject extra);

    /** A monitor log line of a module. */
    void reportLog(String module, String tag, String content);
}
