/*
 * Hosts the main screen's pages: the ScreenNavigator decides pushes and pops and calls back into
 * this class, its TransitionHost, to create, show, hide and remove each page's view in one
 * FrameLayout. The constructor registers the container with ActivityStack and pushes the default
 * page at once, so the layout and alert holder must be ready when it runs. Transitions have no
 * animation; each one finishes as soon as it starts.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The main screen's page stack: a ScreenNavigator whose pages' views live in one FrameLayout. The
 * default page is the bottom of the stack; alerts go to the AlertHolder's layer above the pages.
 */
public class PageContainer implements TransitionHost, PageRouter {
    public final Activity activity;
    public final FrameLayout container;
    public final AlertHolder alertHolder;
    public final ScreenNavigator navigator;

    public PageContainer(Activity activity, FrameLayout container, Class<?> defaultPage, AlertHolder alertHolder) {
        this.activity = activity;
        this.container = container;
        this.alertHolder = alertHolder;
        // The navigator is given this class as its host, so every page view it manages ends up in
        // container.
        this.navigator = new ScreenNavigator(activity, LayoutInflater.from(activity), this, null);
        navigator.setExtra(this);
        ActivityStack.setContainer(this);
        // The default page is pushed first, with an empty argument set, and stays at the bottom of
        // the stack.
        openPage(defaultPage, new RouteResultListener());
    }

    public ScreenNavigator getPageManager() {
        return navigator;
    }

    /** Pushes a new page of the given class with its arguments. */
    @SuppressWarnings("unchecked")
    public void openPage(Class<?> page, RouteResultListener arguments) {
        // The cast is unchecked, and nothing here checks that the class is a NaviPageEntry.
        navigator.enqueuePush(new AjxEvent((Class<? extends NaviPageEntry>) page, arguments, 1));
    }

    @Override
    public void startPage(Class<?> page, RouteResultListener arguments) {
        openPage(page, arguments);
    }

    /** Closes the given page. */
    public void closePage(final NaviPageEntry page) {
        // The pop names its page through screen(); no view is given with it.
        navigator.enqueuePop(new PopRequest(new Request() {
            @Override
            public NaviPageEntry screen() {
                return page;
            }

            @Override
            public View view() {
                return null;
            }
        }));
    }

    @Override
    public boolean createScreen(AjxEvent event) {
        // If the record refuses to create its page, false is returned and nothing is added to the
        // layout.
        if (!event.record.create(event)) {
            return false;
        }
        View view = event.record.createView(container);
        // A page without its own view gets an empty FrameLayout, stored on the record, so later
        // hide and remove calls still have a view to act on.
        if (view == null) {
            view = new FrameLayout(activity);
            event.record.view = view;
        }
        // attachScreen later casts this object back to a View.
        event.attachInfo = view;
        if (event.record.getScreen() instanceof PageNode) {
            // Only PageNode pages reach the lifecycle listeners, and they hear of it before the
            // view is in the layout.
            PageEvents.pageCreated((PageNode) event.record.getScreen());
        }
        // Each new view fills the container and is added last, so it draws above the pages below
        // it.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    @Override
    public void attachScreen(Object attachInfo) {
        ((View) attachInfo).setVisibility(View.VISIBLE);
    }

    @Override
    public void detachView(View view) {
        if (view != null) {
            // GONE hides the view and takes it out of layout but keeps it in the container until
            // removeView.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeView(View view) {
        container.removeView(view);
    }

    @Override
    public void runPush(PushTransition transition) {
        // No animation runs: calling onFinished at once completes the push synchronously.
        transition.onFinished.run();
    }

    @Override
    public void runPop(PopTransition transition) {
        // As for a push, the pop completes at once.
        transition.onFinished.run();
    }
}
