package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a marker image by path: a file path, or a path in the app's assets.
 */
public class BitmapLoader2 {
    public static Bitmap loadBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        if (file.startsWith("/")) {
            return BitmapFactory.decodeFile(file);
        }
        try (InputStream in = context.getAssets().open(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
