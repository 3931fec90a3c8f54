/*
 * A lazily created single instance wraps an LruCache keyed by string. put ignores a null key or a
 * null bitmap, and get returns null for a null key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's one in-memory bitmap cache, bounded to an eighth of the heap and counted in bytes.
 */
public class BitmapStore {
    private static BitmapStore instance;

    /**
     * The budget and sizeOf are both in bytes: a 256 MB heap allows 32 MB of bitmaps before the
     * least recently used ones are evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The context argument is not used.
     */
    public static synchronized BitmapStore getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapStore();
        }
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }
}
