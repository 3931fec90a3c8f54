package unnamed;

/**
 * The order states the pages report, per order id.
 */
public interface OrderStatusService {
    void updateOrderStatus(String orderId, int status);

    /** The last state reported for the order, or 0 when none was. */
    int getOrderStatus(String orderId);
}
