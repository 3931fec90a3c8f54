package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The started app with no activity on top and a JsBridge that keeps what it is sent; a wait on its main looper and a
 * look in its logs.
 */
public final class FaceAreaApp {
    public static final List<String> events = new ArrayList<>();

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setActivity(null);
        ServiceLocator2.register(JsBridge.class, "RecordingJsBridge", RecordingJsBridge.class, -1, true);
        events.clear();
        return app;
    }

    static void setCloudConfig(String nativeDepend) {
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString())
                .putString("ajx_cloud_nativeDepend", nativeDepend);
    }

    /** Runs the main looper until the condition holds, while the app works on its own threads (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the tag's log has a line holding the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static String lastEvent(String prefix) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith(prefix)) {
                return events.get(i);
            }
        }
        return null;
    }

    public static class RecordingJsBridge implements JsBridge {
        @Override public void sendEvent(String name, JSONObject data) { events.add(name + " " + data); }
        @Override public void sendLog(String page, String method, String level, String content) { events.add("log " + page + " " + method + " " + content); }
        @Override public void sendEvent(String name, String json) { events.add(name + " " + json); }
        @Override public void report(String tag, Map<String, String> data) { events.add(tag + " " + new JSONObject(data)); }
        @Override public void reportJson(String code, JSONObject data, JSONObject extra) { events.add(code + " " + data); }
        @Override public void reportLog(String module, String tag, String content) { events.add(module + " " + tag + " " + content); }
    }
}
