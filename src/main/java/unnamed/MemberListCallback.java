package unnamed;

import java.util.List;

/**
 * All members of a group.
 */
public interface MemberListCallback {
    void onSuccess(List<GroupMember> members);

    void onFailure(DownloadError error);
}
