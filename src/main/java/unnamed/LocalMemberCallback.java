package unnamed;

import java.util.List;

/**
 * The members of a group stored on the device.
 */
public interface LocalMemberCallback {
    void onSuccess(List<GroupMember> members);

    void onFailure(DownloadError error);
}
