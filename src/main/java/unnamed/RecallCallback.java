package unnamed;

/**
 * The answer to a recall.
 */
public class RecallCallback extends ConvOpCallback {
    public RecallCallback(ConvCallback callback) {
        super(callback);
    }
}
