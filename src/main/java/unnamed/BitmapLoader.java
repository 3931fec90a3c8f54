package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.image.ImageCache;
import com.autonavi.minimap.ajx3.loader.ImageCallback;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads an image that a page names (a URL or a path relative to the page) at once, through the
 * page engine's image cache; null when it can't be loaded.
 */
public class BitmapLoader {
    public static Bitmap loadBitmap(IAjxContext context, String url) {
        final Bitmap[] result = new Bitmap[1];
        ImageCache.getInstance(context == null ? null : context.getNativeContext()).preLoad(context, url, new ImageCallback() {
            @Override
            public void onPrepareLoad(Drawable drawable) {
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                result[0] = null;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onGifLoaded(GifDrawable gifDrawable) {
                result[0] = gifDrawable.getCurrentFrame();
            }
        });
        return result[0];
    }
}
