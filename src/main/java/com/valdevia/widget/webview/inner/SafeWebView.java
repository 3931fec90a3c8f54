package com.valdevia.widget.webview.inner;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.valdevia.jsaction.JavaScriptMethods;

import unnamed.JsActionContext;
import unnamed.WebViewCore;
import unnamed.WebViewWrapper;

/**
 * The app's web view. A page's JavaScript asks for app actions through prompt(): the message is
 * the action's JSON (see JavaScriptMethods), and answers come back as script calls.
 */
public class SafeWebView extends WebView implements WebViewCore, JsActionContext {
    public final JavaScriptMethods jsMethods;
    public String pageTitle;
    public int progress;
    private Object pageHolder;
    private boolean destroyed;

    public SafeWebView(Context context) {
        super(context);
        jsMethods = new JavaScriptMethods(this, new WebViewWrapper(this));
    }

    /** Takes the title and progress the page has reached. */
    public void refreshState(WebView view) {
        pageTitle = view.getTitle();
        progress = view.getProgress();
    }

    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
        if (!jsMethods.dispatch(message)) {
            return false;
        }
        result.confirm("");
        return true;
    }

    public void setPageHolder(Object pageHolder) {
        this.pageHolder = pageHolder;
    }

    @Override
    public Object getPageHolder() {
        return pageHolder;
    }

    @Override
    public boolean isAvailable() {
        return !destroyed;
    }

    @Override
    public void loadJs(String script) {
        loadUrl(script);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
