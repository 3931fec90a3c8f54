package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Draws a map point's marker image.
 */
public interface OverlayRenderer {
    Bitmap toBitmap(Context context, MapPoint point);
}
