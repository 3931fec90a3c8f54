package unnamed;

/**
 * Result of a network call: the data on success, or an error code and message.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
