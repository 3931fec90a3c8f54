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
     * The current order as JSON (its productId among others): the one the "sctx" module's
     * initOrder was last given; null before any.
     */
    default String getCurrentOrderInfo() {
        return SctxLauncher.getInstance().getHelper().getCurrentOrderInfo();
    }
}
