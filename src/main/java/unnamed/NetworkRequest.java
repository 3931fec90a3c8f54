package unnamed;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reports an app event to the app's server (config "serverHost") at /{category}/{event}, with the
 * event's data as JSON. Without a server host nothing is sent.
 */
public class NetworkRequest {
    public static void send(String category, String event, JSONObject data) {
        String host = ServiceLocator2.get(ServiceProvider.class).getRouterConfig().getConfig().getServerHost();
        NetworkBridge bridge = ServiceLocator2.get(NetworkBridge.class);
        if (host == null || host.isEmpty() || bridge == null) {
            return;
        }
        bridge.postBytes(host + "/" + category + "/" + event, data.toString().getBytes(StandardCharsets.UTF_8), null);
    }
}
