package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.camera.core.ImageProxy;

/**
 * Camera frames as upright bitmaps.
 */
public class ImageUtils2 {
    /** The frame turned by its rotation, so it matches what the preview shows; null on failure. */
    public static Bitmap toBitmap(ImageProxy imageProxy) {
        try {
            Bitmap bitmap = imageProxy.toBitmap();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();
            if (rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
