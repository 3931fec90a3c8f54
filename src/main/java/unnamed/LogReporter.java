package unnamed;

/**
 * Log upload: tags later reports with the current order.
 */
public interface LogReporter {
    void setOrderId(String orderId);

    void report(String category, String event, String key, String value);
}
