/*
 * Logging hook whose log method discards every message, whatever the debug flag.
 */
package unnamed;

public class DebugLogger {

    public static void log(String msg, String tag, boolean debug) {
    }

}
