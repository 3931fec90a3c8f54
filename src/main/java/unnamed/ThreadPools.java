/*
 * Keeps one shared fixed-size pool for start-up work and hands it out as an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads for start-up work.
 */
public class ThreadPools {
    public static final ThreadPools instance = new ThreadPools();
    /**
     * The pool has one thread per processor, but never fewer than two: four cores give four
     * threads, one core gives two.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public Executor getExecutor() {
        return executor;
    }
}
