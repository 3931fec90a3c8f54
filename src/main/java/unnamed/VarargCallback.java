/*
 * Generic callback that takes any number of untyped arguments; each receiver must know their order
 * and types.
 */
package unnamed;

public interface VarargCallback {
    void callback(Object... args);
}
