package unnamed;

import android.graphics.Bitmap;

/**
 * How LruBitmapPool stores bitmaps, matches a request to one and picks the one to evict.
 */
public interface BitmapStrategy {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String logBitmap(Bitmap bitmap);

    String logBitmap(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);
}
