package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds a local file for a picked Uri: a file Uri is used as it is; other content is copied to
 * the cache folder. The callback gets null when the content cannot be read.
 */
public class UriResolver {
    public interface FileCallback {
        void onFileResolved(File file);
    }

    public static void resolveFile(Context context, Uri uri, FileCallback callback) {
        if ("file".equals(uri.getScheme())) {
            callback.onFileResolved(new File(uri.getPath()));
            return;
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis()
                + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
            copy = null;
        }
        callback.onFileResolved(copy);
    }
}
