/*
 * A Future and AsyncHandle that chains: compose and transform give a future of a new result type,
 * and onResult and setExecutor return a future for further calls.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ChainableFuture<T> extends AsyncHandle, Future<T> {
    <R> ChainableFuture<R> compose(Composer<R, T> composer);

    void addCallback(ResultCallback<T> resultCallback);

    <R> ChainableFuture<R> transform(Transformer<R, T> transformer);

    ChainableFuture<T> onResult(ResultListener<T> listener);

    ChainableFuture<T> setExecutor(TaskExecutor executor);
}
