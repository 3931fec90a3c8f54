package com.valdevia.ajx3;

import com.autonavi.minimap.ajx3.widget.AjxView;
import com.valdevia.ajx3.views.AmapAjxView;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AjxPageLifecycleTracker;
import unnamed.PageLifecycleDispatcher;
import unnamed.PageType;
import unnamed.SavedState;

/**
 * A JS page of the page engine on the main screen's page stack. Its arguments name the page
 * ("url") and the data handed to it ("jsData"); its view, the app's AmapAjxView, runs the page
 * in its own context, which ends with the page.
 */
public class Ajx3Page extends AbstractBasePage<Ajx3Page> {
    private static final AtomicInteger nextPageId = new AtomicInteger(1);

    private final String pageId = String.valueOf(nextPageId.getAndIncrement());
    // Times the page's creation, first show, shows, hides and end for the page reports.
    private final AjxPageLifecycleTracker tracker = new AjxPageLifecycleTracker();
    private AjxView ajxView;
    private boolean resumed;

    public Ajx3Page() {
        pageType = PageType.AJX3_PAGE;
    }

    @Override
    public void onCreate(SavedState savedState) {
        tracker.markVcCreateStart();
        tracker.setPageUrl(getPageUrl());
        ajxView = new AmapAjxView(context);
        rootView = ajxView;
        ajxView.load(getPageUrl(), this);
        tracker.markVcCreateEnd();
    }

    @Override
    public void onResume() {
        ajxView.onResume(!resumed);
        resumed = true;
        tracker.recordVcShow();
        tracker.markFirstRender();
        PageLifecycleDispatcher.dispatchResume(this);
    }

    @Override
    public void onPause() {
        PageLifecycleDispatcher.dispatchPause(this);
    }

    @Override
    public void onStop() {
        ajxView.onStop(false);
        tracker.recordVcHide();
    }

    @Override
    public void onDestroy() {
        ajxView.destroy();
        tracker.markParentDestroy();
        PageLifecycleDispatcher.dispatchDestroy(this);
    }

    public AjxView getAjxView() {
        return ajxView;
    }

    /** The JS path of the page. */
    public String getPageUrl() {
        return arguments.getString("url");
    }

    public String getPageId() {
        return pageId;
    }

    public String getTraceId() {
        return tracker.getTraceId();
    }
}
