package unnamed;

/**
 * The answer to a local extension update.
 */
public class UpdateExtCallback extends ConvOpCallback {
    public UpdateExtCallback(ConvCallback callback) {
        super(callback);
    }
}
