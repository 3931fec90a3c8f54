package unnamed;

/**
 * The web view operations a navigator is built on.
 */
public interface WebViewCore {
    boolean canGoBack();

    void goBack();

    void goBackOrForward(int steps);

    void loadJs(String script);

    void stopLoading();
}
