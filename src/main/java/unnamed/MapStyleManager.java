package unnamed;

import android.util.Log;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom map styles kept under the app's files: map_style/&lt;name&gt;/style.data, an optional
 * style_extra.data beside it, and the bundle's version in map_style/version.
 */
public class MapStyleManager {
    public static final String TAG = "MapStyleManager";
    public static final Map<String, JsFunctionCallback> callbacks = new HashMap<>();

    public static File getStyleDir() {
        return new File(AMapAppGlobal.getApplication().getFilesDir(), "map_style");
    }

    public static File getStyleDataFile(String name) {
        return new File(new File(getStyleDir(), name), "style.data");
    }

    public static File getStyleExtraFile(String name) {
        return new File(new File(getStyleDir(), name), "style_extra.data");
    }

    /** The style bundle's version, or "" when none is installed. */
    public static String getVersion() {
        File file = new File(getStyleDir(), "version");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (IOException e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public static void log(String action, String message) {
        Log.i(TAG, action + (message == null ? "" : ": " + message));
    }

    /** Keeps the page's callback for the action; a later one for the same action replaces it. */
    public static void delegateCallback(String action, JsFunctionCallback callback) {
        callbacks.put(action, callback);
    }
}
