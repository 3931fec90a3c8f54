package unnamed;

import android.graphics.Bitmap;

/**
 * Supplies the bitmap of a Lottie image asset by its file name.
 */
public interface ImageAssetCallback {
    Bitmap getBitmap(String fileName);
}
