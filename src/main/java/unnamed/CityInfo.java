package unnamed;

/**
 * The driver's city and current order, as the security manager needs them.
 */
public interface CityInfo {
    /** Whether the driver's position can be had at all (location permission). */
    boolean isAvailable();

    String getCityCode();

    String getOrderId();

    /** 0 when there is no active order. */
    int getOrderState();
}
