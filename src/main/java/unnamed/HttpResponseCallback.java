package unnamed;

/**
 * Answer of an HTTP request: the status code and the response text.
 */
public interface HttpResponseCallback {
    void onResponse(int status, String text);
}
