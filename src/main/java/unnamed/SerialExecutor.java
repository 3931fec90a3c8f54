/*
 * Wraps a fixed-size thread pool with an unbounded queue. Each task records its own thread while
 * it runs, so cancelAll can interrupt it, and isBusy reports running or queued work.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another; cancelAll drops the waiting tasks and interrupts the running one.
 */
public class SerialExecutor {
    private final ThreadPoolExecutor executor;
    private volatile Thread current;

    public SerialExecutor(int threads) {
        executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    public void execute(Runnable task) {
        executor.execute(() -> {
            // Clears an interrupt left on this pool thread by an earlier cancelAll, so it does not
            // hit this task.
            Thread.interrupted();
            current = Thread.currentThread();
            try {
                task.run();
            } finally {
                // Reset in finally, so a later cancelAll does not interrupt an idle pool thread.
                current = null;
            }
        });
    }

    public void cancelAll() {
        executor.getQueue().clear();
        Thread running = current;
        if (running != null) {
            running.interrupt();
        }
    }

    public boolean isBusy() {
        return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    }
}
