package unnamed;

/**
 * A running task that ChainableFuture extends.
 */
public interface AsyncHandle {
}
