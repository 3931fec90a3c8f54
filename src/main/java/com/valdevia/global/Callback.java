package com.valdevia.global;

/**
 * A yes/no answer handed back to the caller (for example whether the driver agreed to the
 * navigation declaration).
 */
public interface Callback {
    void callback(boolean result);
}
