package unnamed;

/**
 * The page-bundle update service (AjxPatchService).
 */
public interface OrderService {
    /** Starts the update page when an update is needed; true when it did. */
    boolean checkAndStartUpdate(Object router);

    boolean applyUpgrade(boolean silentMode);

    void pauseAjx();

    /**
     * The current order as JSON (its productId among others); null when this service keeps no
     * order.
     */
    default String getCurrentOrderInfo() {
        return null;
    }
}
