package unnamed;

/**
 * Result of a text request: the response body on success, or an error code and message.
 */
public interface TextCallback {
    void onSuccess(String text);

    void onFailure(int code, String message);
}
