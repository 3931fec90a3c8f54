// Stand-in for the IM SDK's member list listener (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMGroupListMembersListener {
    public abstract void OnSuccess(ArrayList<AIMGroupMember> members);

    public abstract void OnFailure(AIMError error);
}
