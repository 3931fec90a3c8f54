// Stand-in for the page engine's image-load listener.
package com.autonavi.minimap.ajx3.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import pl.droidsonroids.gif.GifDrawable;

public interface ImageCallback {
    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapFailed(Drawable errorDrawable);

    void onBitmapLoaded(Bitmap bitmap);

    void onGifLoaded(GifDrawable drawable);
}
