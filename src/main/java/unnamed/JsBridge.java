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

    // The navigation code's names for the same two channels: a JSON text goes out as an event,
    // a map of values as a report.

    /** A log of the given severity tag and type, as a monitor log line. */
    default void fatal(String tag, String type, String json) {
        reportLog(tag, type, json);
    }

    default void callJs(String name, String json) {
        sendEvent(name, json);
    }

    default void send(String name, String json) {
        sendEvent(name, json);
    }

    default void sendMessage(String name, String json) {
        sendEvent(name, json);
    }

    default void logAction(String name, String json) {
        sendEvent(name, json);
    }

    default void logJson(String name, String json) {
        sendEvent(name, json);
    }

    default void logEvent(String name, String json) {
        sendEvent(name, json);
    }

    default void reportEvent(String name, JSONObject data) {
        sendEvent(name, data);
    }

    default void reportError(String name, JSONObject data) {
        sendEvent(name, data);
    }

    default void logEvent(String tag, Map<String, String> data) {
        report(tag, data);
    }

    default void sendMap(String tag, Map<String, String> data) {
        report(tag, data);
    }

    default void trackEvent(String tag, Map<String, String> data) {
        report(tag, data);
    }

    default void sendParams(String tag, Map<String, String> data) {
        report(tag, data);
    }

    default void sendDefaultNavi(String tag, Map<String, String> data) {
        report(tag, data);
    }

    default void logEventMap(String tag, Map<String, ?> data) {
        Map<String, String> values = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        report(tag, values);
    }
}
