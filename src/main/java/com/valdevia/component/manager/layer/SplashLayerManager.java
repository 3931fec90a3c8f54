/*
 * A ConstraintLayout that serves as its own LayerView: getView and getLayer both return this same
 * instance. Whatever a caller adds to any layer therefore goes into this one container.
 */
package com.valdevia.component.manager.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.LayerView;

public class SplashLayerManager extends ConstraintLayout implements LayerView {

    public SplashLayerManager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplashLayerManager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashLayerManager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
    }

    @Override
    public ViewGroup getView() {
        return this;
    }

    /**
     * The key is ignored, and every key yields this view.
     */
    @Override
    public ViewGroup getLayer(int key) {
        return this;
    }
}
