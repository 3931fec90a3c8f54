/*
 * Posts every task to one Handler on the main looper, so tasks run on the main thread: immediate
 * ones in posting order, delayed ones once their time has passed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread, at once or after a delay.
 */
public class TaskScheduler implements Executor {
    private static final TaskScheduler instance = new TaskScheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        // Converts the delay to milliseconds first: 2 SECONDS gives 2000, and a delay under one
        // millisecond becomes zero.
        handler.postDelayed(task, unit.toMillis(delay));
    }

    @Override
    public void execute(Runnable task) {
        post(task);
    }
}
