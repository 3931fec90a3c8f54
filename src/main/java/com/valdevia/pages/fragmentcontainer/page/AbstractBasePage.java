package com.valdevia.pages.fragmentcontainer.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.NaviPageEntry;
import unnamed.NaviRoute;
import unnamed.PageContainer;
import unnamed.PageHolder;
import unnamed.PageNode;
import unnamed.PageType;
import unnamed.Request;
import unnamed.RouteResultListener;
import unnamed.SavedState;

/**
 * Base of the native pages on the main screen's page stack. A page builds its view in onCreate
 * through setContentView; Back closes it.
 */
public abstract class AbstractBasePage<T> implements NaviPageEntry, NaviRoute, PageNode, PageHolder {
    public Context context;
    public LayoutInflater inflater;
    public RouteResultListener arguments;
    public PageContainer pageContainer;
    public View rootView;
    public PageType pageType;
    public int pageTypeCode;
    public T presenter;

    @Override
    public void init(Object arguments, Context context, LayoutInflater inflater, Object container) {
        this.arguments = arguments instanceof RouteResultListener ? (RouteResultListener) arguments : new RouteResultListener();
        this.context = context;
        this.inflater = inflater;
        this.pageContainer = (PageContainer) container;
    }

    /** Called after onPageCreate, so a page may bind the views of its content. */
    public void setup() {
    }

    /** Starts an activity whose answer comes back to onActivityResult. */
    public void launchForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }

    /** The result the page that opened this one receives once this one closes. */
    public void setPageResult(int resultCode, RouteResultListener data) {
        final AbstractBasePage<T> self = this;
        SavedState extras = new SavedState();
        extras.putAll(data);
        pageContainer.getPageManager().postRequest(new Request() {
            @Override
            public NaviPageEntry screen() {
                return self;
            }

            @Override
            public View view() {
                return null;
            }
        }, resultCode, extras);
    }

    public void setContentView(int layoutId) {
        rootView = inflater.inflate(layoutId, null);
    }

    @Override
    public void onCreate(SavedState savedState) {
        presenter = createPresenter();
        onPageCreate(context);
        setup();
    }

    /** The page's presenter, made when the page is created; none by default. */
    public T createPresenter() {
        return null;
    }

    /** Where a page that builds its view from a layout does so. */
    public void onPageCreate(Context context) {
    }

    public Context getContext() {
        return context;
    }

    public RouteResultListener getPageBundle() {
        return arguments;
    }

    public android.content.res.Resources getPageResources() {
        return context.getResources();
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setPageType(int type) {
        pageTypeCode = type;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return rootView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestoreState(SavedState savedState) {
    }

    @Override
    public void onResult(int requestCode, int resultCode, SavedState data) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        pageContainer.closePage(this);
    }

    @Override
    public PageType getPageType() {
        return pageType;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /** True when the page consumed the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
