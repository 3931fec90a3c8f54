package unnamed;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Posts a route as JSON to {server}/{module}/{action}, the server being the app's server
 * (ServiceSettings2.getServerHost(), as NetworkRequest sends to), through the app's NetworkBridge. Without a host or a bridge
 * nothing is sent and the callback gets -1.
 */
public class RouteUploader {
    public static void upload(String module, String action, JSONObject data, UploadCallback callback) {
        String host = ServiceSettings2.INSTANCE.getServerHost();
        NetworkBridge bridge = ServiceLocator2.get(NetworkBridge.class);
        if (host == null || host.isEmpty() || bridge == null) {
            callback.onResult(-1, null, "no route server");
            return;
        }
        bridge.postBytes(host + "/" + module + "/" + action, data.toString().getBytes(StandardCharsets.UTF_8),
                new DataCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        callback.onResult(200, body, "ok");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onResult(code, null, message);
                    }
                });
    }
}
