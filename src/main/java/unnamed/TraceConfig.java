package unnamed;

/**
 * Whether start-up tracing is on.
 */
public class TraceConfig {
    public static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
