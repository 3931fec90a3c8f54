package unnamed;

/**
 * The order the driver is serving now; recordings and reports are tagged with it.
 */
public class OrderManager {
    private static final OrderManager instance = new OrderManager();
    private volatile String orderId = "";

    public static OrderManager getInstance() {
        return instance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? "" : orderId;
    }
}
