package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;

/**
 * The app's own data folder, and its folder on shared storage (the data folder when there is
 * none).
 */
public class PathUtils {
    public static String getAppDataPath() {
        return AMapAppGlobal.getApplication().getFilesDir().getAbsolutePath();
    }

    public static String getExternalPath() {
        Context app = AMapAppGlobal.getApplication();
        File external = app.getExternalFilesDir(null);
        return (external != null ? external : app.getFilesDir()).getAbsolutePath();
    }
}
