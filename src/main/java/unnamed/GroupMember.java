/*
 * One member of a group as an immutable value: the conversation id, the member's uid and role, a
 * creation time, and a nickname in that group.
 */
package unnamed;

/**
 * A member of a group conversation.
 */
public class GroupMember {
    public final String cid;
    public final String uid;
    public final String role;
    public final long createdAt;
    public final String groupNick;

    public GroupMember(String cid, String uid, String role, long createdAt, String groupNick) {
        this.cid = cid;
        this.uid = uid;
        this.role = role;
        this.createdAt = createdAt;
        this.groupNick = groupNick;
    }
}
