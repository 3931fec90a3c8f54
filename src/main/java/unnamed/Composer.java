package unnamed;

/**
 * Turns a result into the next ChainableFuture of a chain.
 */
public interface Composer<R, T> {
}
