package unnamed;

/**
 * The order whose audio the CRO samples belong to, as JS last gave it with the record sequence.
 */
public class CroAudioSlotController {
    private static final CroAudioSlotController instance = new CroAudioSlotController();
    private volatile String orderId;

    public static CroAudioSlotController getInstance() {
        return instance;
    }

    public void saveOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
