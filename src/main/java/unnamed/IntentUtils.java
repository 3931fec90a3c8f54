/*
 * Collects the file-system paths of the files a result Intent hands over: every URI in its clip
 * data, or else its single data URI, keeping only those with the "file" scheme.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The local file paths of the files an answer Intent hands over.
 */
public class IntentUtils {
    public static List<String> getPathsFromIntent(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Content URIs and null clip items are dropped, so the list can be shorter than the
            // items handed over, or empty.
            if (uri != null && "file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }
}
