package unnamed;

/**
 * Receives the outcome of a WeChat pay request: 0 is paid; any other code failed.
 */
public interface WxPayCallback {
    void onResult(int code, String message);
}
