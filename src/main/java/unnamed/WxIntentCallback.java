package unnamed;

/**
 * Receives what the WeChat pay result page was handed: 0 is paid; any other code failed.
 */
public interface WxIntentCallback {
    void onResult(int code, String message);
}
