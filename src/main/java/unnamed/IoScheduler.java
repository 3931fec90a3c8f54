package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs file and network work off the main thread.
 */
public class IoScheduler implements Executor {
    private static final IoScheduler INSTANCE = new IoScheduler();

    public static IoScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        ThreadUtils.runInBackground(task);
    }
}
