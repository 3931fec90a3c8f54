package unnamed;

/**
 * Passes the group members stored on the device from the IM SDK to the app's callback, as
 * ListMembersCallback does for the whole list.
 */
public class LocalMembersCallback extends ListMembersCallback {

    public LocalMembersCallback(LocalMemberCallback callback) {
        super(callback);
    }
}
