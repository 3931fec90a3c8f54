package com.valdevia.webivew.page;

import android.webkit.WebView;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.PageType;
import unnamed.SavedState;

/**
 * A web page on the main screen's page stack; its argument "url" names it.
 */
public class WebViewPage extends AbstractBasePage<Object> {
    public WebViewPage() {
        pageType = PageType.WEB_VIEW_PAGE;
    }

    @Override
    public void onCreate(SavedState savedState) {
        WebView webView = new WebView(context);
        rootView = webView;
        webView.loadUrl(getUrl());
    }

    @Override
    public void onDestroy() {
        ((WebView) rootView).destroy();
    }

    public String getUrl() {
        return arguments.getString("url");
    }
}
