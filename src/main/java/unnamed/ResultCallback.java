package unnamed;

/**
 * Reports a failure together with its error response.
 */
public interface ResultCallback {
    void onError(Exception exception, ErrorResponse response);
}
