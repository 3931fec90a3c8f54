package unnamed;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports an app event to the app's server (ServiceSettings2.getServerHost()) at /{category}/{event}, with the
 * event's data as JSON. Without a server host nothing is sent.
 */
public class NetworkRequest {
    public static void send(String category, String event, JSONObject data) {
        String host = ServiceSettings2.INSTANCE.getServerHost();
        NetworkBridge bridge = ServiceLocator2.get(NetworkBridge.class);
        if (host == null || host.isEmpty() || bridge == null) {
            return;
        }
        bridge.postBytes(host + "/" + category + "/" + event, data.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** The route path goes to the route server through RouteUploader. */
    public static void requestNaviPath(String module, String action, JSONObject data, NavipathCallback callback) {
        RouteUploader.upload(module, action, data, callback);
    }

    /** Page tracking goes to the JS log bridge. */
    public static void logEvent(String page, String action, JSONObject data) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("action", action);
        params.put("data", data == null ? "" : data.toString());
        ServiceLocator2.get(JsBridge.class).report("track", params);
    }

    public static void track(String page, String action, JSONObject data) {
        logEvent(page, action, data);
    }
}
