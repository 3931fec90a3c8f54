package unnamed;

/**
 * Told when a recording for an order starts and stops.
 */
public interface RecordStateListener {
    void onRecordStart(String orderId);

    void onRecordStop(String orderId);
}
