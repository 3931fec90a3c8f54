package unnamed;

/**
 * Passes the IM SDK's answer to a group operation to the app's callback, as ConvOpCallback does.
 */
public class GroupOpCallback extends ConvOpCallback {

    public GroupOpCallback(GroupCallback callback) {
        super(callback);
    }
}
