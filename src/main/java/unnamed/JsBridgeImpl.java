package unnamed;

import android.util.Log;

import com.autonavi.minimap.ajx3.Ajx;

import java.util.Map;

import org.json.JSONObject;

/**
 * Writes the events and logs meant for the pages' JavaScript to the device log, one line each
 * under the tag "JsBridge": the kind, the name and the data. Events also go to the page engine,
 * which hands them to every open page.
 */
public class JsBridgeImpl implements JsBridge {
    private static final String TAG = "JsBridge";

    private static void write(String kind, String name, Object data) {
        Log.i(TAG, kind + " " + name + " " + data);
    }

    @Override
    public void sendEvent(String name, JSONObject data) {
        sendEvent(name, String.valueOf(data));
    }

    @Override
    public void sendLog(String page, String method, String level, String content) {
        write("log", page + "." + method, level + " " + content);
    }

    @Override
    public void sendEvent(String name, String json) {
        write("event", name, json);
        Ajx.getInstance().broadcast(name, json);
    }

    @Override
    public void report(String tag, Map<String, String> data) {
        write("report", tag, new JSONObject(data));
    }

    @Override
    public void reportJson(String eventCode, JSONObject data, JSONObject extra) {
        write("alarm", eventCode, extra == null ? data : data + " " + extra);
    }

    @Override
    public void reportLog(String module, String tag, String content) {
        write("log", module + "." + tag, content);
    }
}
