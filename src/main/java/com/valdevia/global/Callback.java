package com.valdevia.global;

/**
 * Receives a result (for example a picked photo's JSON, a loaded marker bitmap, or whether the
 * driver agreed to the navigation declaration), or the error that stopped it and whether it was
 * reported already.
 */
public interface Callback<T> {
    void callback(T result);

    default void error(Throwable throwable, boolean handled) {
    }
}
