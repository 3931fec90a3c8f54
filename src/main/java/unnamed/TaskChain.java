/*
 * Builds a one-shot step: create takes the source, subscribeOn and observeOn pick the executors,
 * and subscribe runs it. Both executors default to running inline on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * One asynchronous step: a source that hands one result to its callback, run on the subscribe
 * executor, with the result or the error delivered on the observe executor.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TaskChain {
    public interface Source {
        void run(ResultCallback3 callback) throws Throwable;
    }

    public interface Consumer<T> {
        void accept(T value) throws Throwable;
    }

    private final Source source;
    private Executor subscribeOn = Runnable::run;
    private Executor observeOn = Runnable::run;

    private TaskChain(Source source) {
        this.source = source;
    }

    public static TaskChain create(Source source) {
        return new TaskChain(source);
    }

    public TaskChain subscribeOn(Executor executor) {
        subscribeOn = executor;
        return this;
    }

    public TaskChain observeOn(Executor executor) {
        observeOn = executor;
        return this;
    }

    public <T> void subscribe(Consumer<T> onResult, Consumer<Throwable> onError) {
        subscribeOn.execute(() -> {
            try {
                // Each result the source hands back goes through observeOn to onResult, while a
                // throw from run itself goes to onError instead.
                source.run(result -> observeOn.execute(() -> deliver(onResult, onError, (T) result)));
            } catch (Throwable e) {
                observeOn.execute(() -> deliver(onError, null, e));
            }
        });
    }

    private static <V> void deliver(Consumer<V> consumer, Consumer<Throwable> onError, V value) {
        try {
            // If onResult throws, the error is passed to onError. If onError throws, deliver is
            // called with a null handler, so that error is logged and not rethrown.
            consumer.accept(value);
        } catch (Throwable e) {
            if (onError != null) {
                deliver(onError, null, e);
            } else {
                ErrorLogger.logError(e);
            }
        }
    }
}
