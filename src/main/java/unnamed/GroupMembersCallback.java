package unnamed;

import java.util.List;

/**
 * The members added to a group.
 */
public interface GroupMembersCallback {
    void onSuccess(List<GroupMember> members);

    void onFailure(DownloadError error);
}
