package unnamed;

import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps, with the members LruBitmapPool implements.
 */
public interface BitmapPool {
    void put(Bitmap bitmap);

    void clearMemory();

    void trimMemory(int level);

    Bitmap getBitmapCleared(int width, int height, Bitmap.Config config);

    Bitmap getNonNull(int width, int height, Bitmap.Config config);
}
