/*
 * Adapts a WebViewCore to the WebViewNavigator interface, forwarding navigation and script calls
 * to it.
 */
package unnamed;

import androidx.annotation.NonNull;

public class WebViewWrapper implements WebViewNavigator {
    public final WebViewCore webView;

    public WebViewWrapper(@NonNull WebViewCore webview) {
        this.webView = webview;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Returns whether a back navigation actually happened, so callers can fall back to their own
     * back handling.
     */
    @Override
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void goBackOrForward(int steps) {
        // Positive steps go forward and negative steps go back, e.g. steps 2 goes forward two entries.
        webView.goBackOrForward(steps);
    }

    @Override
    public void addJsInterface(String name, JsCallback function) {

    }

    /**
     * The argument is inserted verbatim, e.g. "cb" and "{\"a\":1}" give javascript:cb({"a":1}), so
     * string arguments must already carry their quotes.
     */
    @Override
    public void evaluateJs(String functionName, String arg) {
        String script = "javascript:" + functionName + "(" + arg + ")";
        webView.loadJs(script);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void setOverScrollEnabled(boolean enabled) {

    }
}
