package unnamed;

/**
 * The members of a group stored on the device: answered like the whole member list.
 */
public interface LocalMemberCallback extends MemberListCallback {
}
