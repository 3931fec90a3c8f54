package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a coded error (page, error, detail) to the JS side.
 */
public class ErrorTracker {
    public static void track(String page, String error, String detail) {
        Map<String, String> data = new HashMap<>();
        data.put("page", page);
        data.put("error", error);
        data.put("detail", detail);
        JsBridge bridge = ServiceLocator2.get(JsBridge.class);
        if (bridge != null) {
            bridge.report("ErrorTracker", data);
        }
    }
}
