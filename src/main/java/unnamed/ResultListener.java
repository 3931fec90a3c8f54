package unnamed;

/**
 * Told of a ChainableFuture's result.
 */
public interface ResultListener<T> {
}
