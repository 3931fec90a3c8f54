/*
 * Keeps in memory the last status reported for each order id.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last state each order was reported in.
 */
public class OrderStatusServiceImpl implements OrderStatusService {
    /**
     * A concurrent map, so statuses can be reported and read from different threads; a null order
     * id throws NullPointerException.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<>();

    @Override
    public void updateOrderStatus(String orderId, int status) {
        states.put(orderId, status);
    }

    @Override
    public int getOrderStatus(String orderId) {
        Integer status = states.get(orderId);
        // An unknown order gives 0, so callers cannot tell a status never reported from one
        // reported as 0.
        return status == null ? 0 : status;
    }
}
