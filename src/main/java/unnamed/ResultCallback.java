/*
 * Error callback receiving the thrown exception and the error response.
 */
package unnamed;

public interface ResultCallback<T> {
    void onError(Exception exception, ErrorResponse response);
}
