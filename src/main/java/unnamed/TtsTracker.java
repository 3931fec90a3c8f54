/*
 * Packs one speech engine event into a map of strings and reports it under "TTS" through the
 * JsBridge.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports speech engine events (starts, retries, fallbacks) to the JS side.
 */
public class TtsTracker {
    private static final TtsTracker instance = new TtsTracker();

    public static TtsTracker getInstance() {
        return instance;
    }

    public void trackEvent(String event, int code, String msg) {
        // Every value is text, so the numeric code is stored as its string; for example, 30001
        // becomes "30001".
        Map<String, String> data = new HashMap<>();
        data.put("action", event);
        data.put("code", String.valueOf(code));
        data.put("msg", msg);
        // When no JsBridge is registered, the event is dropped without any error.
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        if (bridge != null) {
            bridge.report("TTS", data);
        }
    }
}
