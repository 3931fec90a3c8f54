package unnamed;

/**
 * Maps a result of type T to one of type R in a ChainableFuture chain.
 */
public interface Transformer<R, T> {
}
