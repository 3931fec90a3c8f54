/*
 * A camera preview surface that fills the measured space, with a width adjustment once a video
 * aspect ratio is known. When the parent's width is at least the height scaled to the video ratio,
 * the width is reduced by one pixel.
 */
package com.valdevia.ajx3.views.videorecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoRecordTextureView extends TextureView {
    /**
     * Zero means no ratio is set, and onMeasure then uses the spec sizes as given.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public VideoRecordTextureView(Context context) {
        this(context, null);
    }

    public VideoRecordTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth = widthSize;
        int realHeight = heightSize;
        if (videoWidth != 0 && videoHeight != 0) {
            // Integer math: for a 1080x1920 spec and a 720x1280 video this gives 1080. Since 1080
            // is not less than 1080, the view measures 1079x1920. A 1280x720 video gives 3413, so
            // it stays 1080x1920.
            int adjustedWidth = (realHeight * videoWidth) / videoHeight;
            if (realWidth < adjustedWidth) {
                setMeasuredDimension(realWidth, realHeight);
            } else {
                setMeasuredDimension(realWidth - 1, realHeight);
            }
        } else {
            setMeasuredDimension(realWidth, realHeight);
        }
    }

    public void setAspectRatio(int width, int height) {
        // Non-positive sizes are ignored, so the stored ratio never has a zero divisor.
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }
}
