// Stand-in for the map SDK's CrossOverlay (the maker's map SDK can't be had). The SDK renders a 3D junction
// from the data it is given; no renderer is rebuilt here: the image is the area rect in its colour with the
// arrow bitmap in the middle, handed to the listener on the main thread.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class CrossOverlay extends BaseOverlay {
    public interface GenerateCrossImageListener {
        void onGenerateComplete(Bitmap bitmap, int errorCode);
    }

    private final CrossOverlayOptions options;
    private boolean imageMode;
    private GenerateCrossImageListener listener;

    public CrossOverlay(CrossOverlayOptions options, List<BaseOverlay> owner) {
        super(owner);
        this.options = options;
    }

    public void setImageMode(boolean imageMode) {
        this.imageMode = imageMode;
    }

    public void setGenerateCrossImageListener(GenerateCrossImageListener listener) {
        this.listener = listener;
    }

    public void setData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || isRemoved() || !imageMode) {
                return;
            }
            Rect rect = options.attribute != null && options.attribute.stAreaRect != null
                    ? options.attribute.stAreaRect : new Rect(0, 0, 1, 1);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (options.attribute != null) {
                canvas.drawColor(options.attribute.stAreaColor);
            }
            if (options.res != null) {
                canvas.drawBitmap(options.res, (bitmap.getWidth() - options.res.getWidth()) / 2f,
                        (bitmap.getHeight() - options.res.getHeight()) / 2f, null);
            }
            listener.onGenerateComplete(bitmap, 0);
        });
    }
}
