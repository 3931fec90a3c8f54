// Stand-in for the page engine's root view of a JS page. No JS runs here: load() opens the page's
// context (AjxContext), and the view stays a plain container that native views are added to.
package com.autonavi.minimap.ajx3.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;

public class AjxView extends FrameLayout {
    private AjxContext mAjxContext;

    public AjxView(Context context) {
        super(context);
    }

    /** Opens the page at jsPath for the given page object; a second load ends the first context. */
    public void load(String jsPath, Object page) {
        destroy();
        mAjxContext = Ajx.getInstance().createAjxContext(getContext(), jsPath, page, this);
    }

    public IAjxContext getAjxContext() {
        return mAjxContext;
    }

    public void onResume(boolean isFirst) {
        if (mAjxContext != null) {
            mAjxContext.onPageResume(isFirst);
        }
    }

    public void onStop(boolean isFirst) {
        if (mAjxContext != null) {
            mAjxContext.onPageStop(isFirst);
        }
    }

    public void destroy() {
        if (mAjxContext != null) {
            mAjxContext.destroy();
            mAjxContext = null;
        }
        removeAllViews();
    }
}
