/*
 * Draws tappable dots over a camera preview for the codes found in one frame. showResultPoints
 * maps each code's box centre from frame pixels to view pixels and keeps its value at the same
 * index; onDraw paints the dots and onTouchEvent turns a release into a result or a cancel. While
 * dots are shown the view takes every touch; clearResultPoints empties both lists and lets touches
 * through again.
 */
package com.valdevia.multiscan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScanConfig;

/**
 * Marks the codes found in a frame with a dot at each centre, mapped from the frame onto the
 * preview as it is shown (scaled to fill, centred). With several codes the scan pauses until the
 * user taps one (its value is the result) or taps elsewhere (cancel).
 */
public class ScanResultPointView extends View {
    private static final float POINT_RADIUS_DP = 16;

    public interface OnResultPointClickListener {
        void onCancel();

        void onResult(String result);

        void onPause();
    }

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Parallel to mValues: index i holds the dot for the code whose value is at index i.
     */
    private final List<PointF> mPoints = new ArrayList<>();
    private final List<String> mValues = new ArrayList<>();
    private OnResultPointClickListener mListener;
    private ScanConfig mScanConfig;

    public ScanResultPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPointPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setOnResultPointClickListener(OnResultPointClickListener listener) {
        mListener = listener;
    }

    public void setScanConfig(ScanConfig scanConfig) {
        mScanConfig = scanConfig;
    }

    public void showResultPoints(List<Barcode> barcodes, Bitmap bitmap, Size previewSize) {
        mPoints.clear();
        mValues.clear();
        if (barcodes != null && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Fill scaling with centring: a 480x640 frame on a 1080x1920 preview gives scale
            // max(2.25, 3.0) = 3.0, dx = (1080 - 1440) / 2 = -180 and dy = 0, so a centre at (240,
            // 320) lands at (540, 960).
            float scale = Math.max(previewSize.getWidth() / (float) bitmap.getWidth(),
                    previewSize.getHeight() / (float) bitmap.getHeight());
            float dx = (previewSize.getWidth() - bitmap.getWidth() * scale) / 2;
            float dy = (previewSize.getHeight() - bitmap.getHeight() * scale) / 2;
            for (Barcode barcode : barcodes) {
                Rect box = barcode.getBoundingBox();
                // A code without a box adds neither a point nor a value, keeping the two lists
                // aligned.
                if (box == null) {
                    continue;
                }
                mPoints.add(new PointF(box.exactCenterX() * scale + dx, box.exactCenterY() * scale + dy));
                mValues.add(barcode.getDisplayValue());
            }
        }
        invalidate();
        // Only two or more dots pause the scan; a single code still draws its dot without a pause.
        if (mPoints.size() > 1 && mListener != null) {
            mListener.onPause();
        }
    }

    public void clearResultPoints() {
        mPoints.clear();
        mValues.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = POINT_RADIUS_DP * getResources().getDisplayMetrics().density;
        for (PointF point : mPoints) {
            canvas.drawCircle(point.x, point.y, radius, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPoints.isEmpty() || event.getAction() != MotionEvent.ACTION_UP) {
            // With dots, every event is consumed but only a release is acted on; without dots,
            // false lets touches reach the views below.
            return !mPoints.isEmpty();
        }
        // The hit radius is twice the drawn one: at density 3, dots are 48 px and taps count
        // within 96 px.
        float radius = POINT_RADIUS_DP * getResources().getDisplayMetrics().density * 2;
        for (int i = 0; i < mPoints.size(); i++) {
            PointF point = mPoints.get(i);
            if (Math.hypot(event.getX() - point.x, event.getY() - point.y) <= radius) {
                if (mListener != null) {
                    // When dots overlap, the first one in list order within reach wins.
                    mListener.onResult(mValues.get(i));
                }
                return true;
            }
        }
        if (mListener != null) {
            mListener.onCancel();
        }
        return true;
    }
}
