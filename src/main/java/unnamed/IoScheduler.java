package unnamed;

/**
 * Runs file and network work off the main thread.
 */
public class IoScheduler {
    private static final IoScheduler INSTANCE = new IoScheduler();

    public static IoScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadUtils.runInBackground(task);
    }
}
