/*
 * Draws the scan window over the camera preview. setScanPadding stores the window's side and top
 * offset and asks for a redraw. onDraw then dims the four bands around that square and outlines
 * the square in white.
 */
package com.valdevia.multiscan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScanConfig;

/**
 * The scan window over the camera preview: a square of the target size, centred across and its
 * top at the given space, with the area around it dimmed and the window outlined.
 */
public class ViewfinderView extends View {
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScanConfig mScanConfig;
    private int mTargetSize;
    private int mTopSpace;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black, so the preview still shows through the dimmed area.
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
    }

    public void setScanConfig(ScanConfig scanConfig) {
        mScanConfig = scanConfig;
    }

    public void setScanPadding(int targetSize, int topSpace) {
        mTargetSize = targetSize;
        mTopSpace = topSpace;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a positive size is set, only the base view draws, so nothing is dimmed.
        if (mTargetSize <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Centres the square across the view: a 1080 px wide view with a 600 px target gives left
        // 240 and right 840.
        int left = (width - mTargetSize) / 2;
        int right = left + mTargetSize;
        int bottom = mTopSpace + mTargetSize;
        // The top band, the two strips beside the window and the bottom band cover everything
        // outside the square, so the window itself stays undimmed.
        canvas.drawRect(0, 0, width, mTopSpace, mMaskPaint);
        canvas.drawRect(0, mTopSpace, left, bottom, mMaskPaint);
        canvas.drawRect(right, mTopSpace, width, bottom, mMaskPaint);
        canvas.drawRect(0, bottom, width, height, mMaskPaint);
        canvas.drawRect(left, mTopSpace, right, bottom, mFramePaint);
    }
}
