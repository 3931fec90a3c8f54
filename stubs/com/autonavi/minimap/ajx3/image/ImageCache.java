// Stand-in for the page engine's image loader: a page's image url is read from a local file or
// the app's assets (relative urls against the page's folder); there is no network loader.
package com.autonavi.minimap.ajx3.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.ImageCallback;
import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.util.PathUtils;

public class ImageCache {
    private static ImageCache sInstance;

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageCache();
        }
        return sInstance;
    }

    public void preLoad(IAjxContext context, String url, ImageCallback callback) {
        callback.onPrepareLoad(null);
        String path = PathUtils.preProcessUrl(url);
        String jsPath = context == null ? null : context.getJsPath();
        if (!path.contains("://") && !path.startsWith("/") && jsPath != null) {
            path = PathUtils.processPath(jsPath.substring(0, jsPath.lastIndexOf('/') + 1), path);
        }
        byte[] data = AjxFileInfo.getFileDataByPath(path);
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            callback.onBitmapFailed(null);
        } else {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
