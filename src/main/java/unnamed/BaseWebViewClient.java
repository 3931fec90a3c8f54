package unnamed;

import android.webkit.WebViewClient;

/**
 * The app's web view client base: the platform's loading behaviour.
 */
public class BaseWebViewClient extends WebViewClient {
}
