package unnamed;

import android.util.Log;

/**
 * Writes business event reports to the device log under the tag "LogReporter", each tagged with
 * the current order.
 */
public class LogReporterImpl implements LogReporter {
    private volatile String orderId;

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void report(String category, String event, String key, String value) {
        Log.i("LogReporter", "[" + orderId + "] " + category + " " + event + " " + key + " " + value);
    }
}
