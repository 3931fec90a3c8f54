package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * A single worker thread, so background tasks run one at a time in submission order.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // Post the task to the main thread
    public static void postToMain(Runnable task) {
        // Always queued, so the task runs later even when called from the main thread.
        mainHandler.post(task);
    }

    // Process stuff on a background thread
    public static void runInBackground(Runnable task) {
        backgroundExecutor.execute(task);
    }

}
