package unnamed;

/**
 * Receives the outcome of an authorisation: the result, or an error code and message.
 */
public interface AuthCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
