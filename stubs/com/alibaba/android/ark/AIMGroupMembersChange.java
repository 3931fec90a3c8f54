// Stand-in for the IM SDK's group members change request (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.ArrayList;

public class AIMGroupMembersChange {
    public AIMGroupMembersChange(String operatorUid, String cid, ArrayList<AIMUserId> members) {
    }
}
