/*
 * Adapts the IM SDK's add-members result to a GroupMembersCallback by turning SDK members into
 * GroupMember objects, or an SDK error into a DownloadError.
 */
package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupAddMembersListener;
import com.alibaba.android.ark.AIMGroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupAddMembersCallback extends AIMGroupAddMembersListener {
    public GroupMembersCallback callback;

    public GroupAddMembersCallback(GroupMembersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError aimError) {
        // Failures always report code -5, with the SDK error's text added to the message.
        callback.onFailure(new DownloadError(-5, "add members server error:" + aimError.toString()));
    }

    @Override
    public void OnSuccess(ArrayList<AIMGroupMember> aimGroupMembers) {
        List<GroupMember> groupMembers = new ArrayList<>();
        // A null or empty SDK list still calls onSuccess, with an empty list.
        if (aimGroupMembers != null && aimGroupMembers.size() > 0) {
            for (AIMGroupMember item : aimGroupMembers) {
                // A member with no uid object gets an empty string as its uid instead of null.
                String uid = item.uid == null ? "" : item.uid.uid;
                GroupMember groupMember = new GroupMember(item.cid, uid, item.role, item.createdAt, item.groupNick);

                groupMembers.add(groupMember);
            }
        }
        callback.onSuccess(groupMembers);
    }
}
