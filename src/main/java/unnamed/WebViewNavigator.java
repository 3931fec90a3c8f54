package unnamed;

/**
 * Navigation and script calls on a web view.
 */
public interface WebViewNavigator {
    boolean canGoBack();

    boolean goBack();

    void goBackOrForward(int steps);

    void addJsInterface(String name, JsCallback function);

    void evaluateJs(String functionName, String arg);

    void stopLoading();

    void setOverScrollEnabled(boolean enabled);
}
