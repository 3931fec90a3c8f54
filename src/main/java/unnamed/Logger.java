package unnamed;

/**
 * Logs caught errors, through ErrorLogger.
 */
public class Logger {
    public static void error(Throwable throwable) {
        ErrorLogger.logError(throwable);
    }
}
