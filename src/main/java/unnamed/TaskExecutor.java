package unnamed;

/**
 * Where a ChainableFuture runs its callbacks.
 */
public interface TaskExecutor {
}
