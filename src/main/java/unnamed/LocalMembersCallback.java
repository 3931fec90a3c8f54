package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupListMembersListener;
import com.alibaba.android.ark.AIMGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a group's member list from the IM SDK to the app's callback.
 */
public class LocalMembersCallback extends AIMGroupListMembersListener {
    public final LocalMemberCallback callback;

    public LocalMembersCallback(LocalMemberCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSuccess(ArrayList<AIMGroupMember> members) {
        List<GroupMember> list = new ArrayList<>();
        if (members != null) {
            for (AIMGroupMember item : members) {
                list.add(new GroupMember(item.cid, item.uid == null ? "" : item.uid.uid, item.role, item.createdAt,
                        item.groupNick));
            }
        }
        if (callback != null) callback.onSuccess(list);
    }

    @Override
    public void OnFailure(AIMError error) {
        if (callback != null) callback.onFailure(new DownloadError(error));
    }
}
