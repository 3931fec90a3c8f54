package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Page names for tracking from the app's asset "page_config.json" ({url: pathName}); a page
 * without an entry, or an app without the file, has none.
 */
public class PageConfigRegistry {
    public static PageConfig findPageConfig(Context context, String pathUrl) {
        try (InputStream in = context.getAssets().open("page_config.json")) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            String name = new JSONObject(new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8)).optString(pathUrl, null);
            if (name == null) {
                return null;
            }
            PageConfig config = new PageConfig();
            config.pathName = name;
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
