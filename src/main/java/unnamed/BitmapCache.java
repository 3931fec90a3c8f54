/*
 * Forwards puts and gets to the store BitmapStore.getInstance returns for the held Context,
 * looking that store up again on every call instead of keeping it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapCache {
    public final Context context;

    public BitmapCache(Context context) {
        this.context = context;
    }

    /**
     * 保存Bitmap
     */
    public void putBitmap(String key, Bitmap bitmap) {
        BitmapStore.getInstance(context).put(key, bitmap);
    }

    /**
     * 根据key获得bitmap
     */
    public Bitmap getBitmap(String key) {
        return BitmapStore.getInstance(context).get(key);
    }
}
