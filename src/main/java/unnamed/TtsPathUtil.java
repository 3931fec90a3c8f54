package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The speech engine's work directory: the app's "tts" assets are copied there before the engine
 * starts.
 */
public class TtsPathUtil {
    public static File getWorkspace(Context context) {
        return new File(context.getFilesDir(), "tts");
    }

    /** True when the work directory exists and every "tts" asset is in it. */
    public static Boolean copyAssets(Context context) {
        File workspace = getWorkspace(context);
        if (!workspace.isDirectory() && !workspace.mkdirs()) {
            return false;
        }
        try {
            copy(context.getAssets(), "tts", workspace);
            return true;
        } catch (IOException e) {
            ErrorLogger.logError(e);
            return false;
        }
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // "tts" itself missing from the assets: nothing to copy
                if (!"tts".equals(path)) {
                    throw e;
                }
            }
            return;
        }
        target.mkdirs();
        for (String child : children) {
            copy(assets, path + "/" + child, new File(target, child));
        }
    }
}
