/*
 * Draws pulsing concentric rings. Two full-size CircleView children draw the same circle with one
 * shared gradient Paint. Each child has its own endlessly repeating fade-and-grow animator, and
 * the animators are offset by 500 ms. onSizeChanged computes the centre, radius and shader that
 * every CircleView.onDraw reads. start, pause, resume and cancel act on all animators together.
 * The gradient colour is read only when the size changes, so setGradientColor must come before the
 * first layout to take effect.
 */
package com.valdevia.ajx3.views.ripple;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RippleAnimView extends FrameLayout {

    private static final String DEFAULT_GRADIENT_COLOR = "#66CACDDB";
    /**
     * Each ripple i starts RIPPLE_DELAY * i ms late, so the two rings begin at 0 ms and at 500 ms
     * of a 2000 ms cycle.
     */
    private static final int RIPPLE_COUNT = 2;
    private static final int ANIM_DURATION = 2000;
    private static final int RIPPLE_DELAY = 500;
    private float mRadius;
    private float mCenterX;
    private float mCenterY;
    private final List<Animator> mAnimationList = new ArrayList<>();
    private String mGradientColor;
    private Paint mPaint;

    public RippleAnimView(Context context) {
        super(context);
        init(context);
    }

    private ObjectAnimator createAnimation(View target, int delay) {
        // Alpha holds at 1 for the first fifth of the cycle, then fades to 0 by 90%.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0, 1.0f), Keyframe.ofFloat(.2f, 1.0f), Keyframe.ofFloat(.9f, 0.0f));
        Keyframe scaleStart = Keyframe.ofFloat(0f, 0f);
        // Scale runs from 0 up to 3, so at full scale the circle's radius is three times mRadius.
        Keyframe scaleEnd = Keyframe.ofFloat(.9f, 3f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", scaleStart, scaleEnd);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", scaleStart, scaleEnd);

        // The alpha, scaleX and scaleY holders animate the CircleView itself, not the paint, so
        // each ring fades and scales independently while sharing one shader.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, scaleX, scaleY);
        animator.setDuration(ANIM_DURATION);
        animator.setStartDelay(delay);
        animator.setInterpolator(new CosineInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            CircleView view = new CircleView(context);
            addView(view, lp);
            Animator animator = createAnimation(view, RIPPLE_DELAY * i);
            mAnimationList.add(animator);
        }
    }

    /**
     * Cancelled animators report not started, so a later start() runs them again.
     */
    public void cancel() {
        for (Animator animator : mAnimationList) {
            animator.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 600x300 view the radius is 100 and the centre is (300, 150). The default pivot is
        // the view centre, so at scale 3 the ring reaches 300, half the longer side.
        mRadius = Math.max(w, h) / 6f;

        mCenterX = w / 2.0f;
        mCenterY = h / 2.0f;

        float[] stops = new float[]{0.0f, 0.5f, 1.0f};
        // The inner half of the radius stays transparent and the colour ramps in toward the edge,
        // which draws a ring. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        int[] colors = new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor(TextUtils.isEmpty(mGradientColor) ? DEFAULT_GRADIENT_COLOR : mGradientColor)};

        RadialGradient radialGradient = new RadialGradient(mCenterX, mCenterY, mRadius, colors, stops, Shader.TileMode.CLAMP);
        /*设置圆环渐变颜色*/
        mPaint.setShader(radialGradient);
    }

    public void pause() {
        for (Animator animator : mAnimationList) {
            animator.pause();
        }
    }

    public void resume() {
        for (Animator animator : mAnimationList) {
            animator.resume();
        }
    }

    /**
     * Only stores the value; no shader is rebuilt and no redraw is requested until the next
     * onSizeChanged.
     */
    public void setGradientColor(String gradientColor) {
        mGradientColor = gradientColor;
    }

    public void start() {
        for (Animator animator : mAnimationList) {
            // Skipping animators that are already started keeps repeated calls from restarting
            // rings mid-cycle. This includes animators still waiting out their start delay.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    /**
     * An inner, non-static class, so it can read the outer view's centre, radius and Paint, which
     * onSizeChanged updates for every ring at once.
     */
    public class CircleView extends View {

        public CircleView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
        }

    }

    public static class CosineInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float x) {
            // An ease-in-out curve: x=0 gives 0, x=0.25 gives about 0.146, x=0.5 gives 0.5 and x=1
            // gives 1.
            return (float)((1 - Math.cos(x * Math.PI)) * 0.5);
        }
    }
}
