package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Resolves a bundle url ("path://bundle/..."): to the downloaded copy when there is one, else the
 * url as given, which the engine reads from the app's own bundles.
 */
public class UrlResolver {
    public static String resolve(Context context, String url) {
        if (url != null && url.startsWith("path://")) {
            File file = new File(AjxUpgradeManager.getInstance().getCachedBundles(), url.substring("path://".length()));
            if (file.exists()) {
                return "file://" + file.getAbsolutePath();
            }
        }
        return url;
    }
}
