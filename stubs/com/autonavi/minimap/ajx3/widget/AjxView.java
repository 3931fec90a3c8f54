// Stand-in for the page engine's root view of a JS page. No JS runs here: load() opens the page's
// context (AjxContext), and the view stays a plain container that native views are added to. The
// host activity, if it is a PageStackListener, hears when the page shows and when it closes; with no
// JS, a view's page stack holds its one page, so the stack exits as that page closes.
package com.autonavi.minimap.ajx3.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import unnamed.PageStackListener;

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
            PageStackListener host = host();
            if (host != null) {
                host.onAjxShow(mAjxContext);
            }
        }
    }

    public void onStop(boolean isFirst) {
        if (mAjxContext != null) {
            mAjxContext.onPageStop(isFirst);
        }
    }

    public void destroy() {
        if (mAjxContext != null) {
            String url = mAjxContext.getJsPath();
            mAjxContext.destroy();
            mAjxContext = null;
            PageStackListener host = host();
            if (host != null) {
                host.onPageClose();
                host.exitPageStack(url);
            }
        }
        removeAllViews();
    }

    /** The activity that hosts the view, when it listens to the page stack. */
    private PageStackListener host() {
        Context context = getContext();
        while (!(context instanceof PageStackListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof PageStackListener ? (PageStackListener) context : null;
    }
}
