package unnamed;

/**
 * A user to add to or remove from a group.
 */
public class MemberInfo {
    public final String uid;

    public MemberInfo(String uid) {
        this.uid = uid;
    }
}
