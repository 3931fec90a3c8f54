package unnamed;

import java.util.Map;

/**
 * Where the security manager's log lines and status reports go.
 */
public interface ReportHandler {
    void log(String msg);

    void report(Map<String, String> data);
}
