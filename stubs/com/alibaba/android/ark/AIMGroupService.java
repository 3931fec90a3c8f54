// Stand-in for the IM SDK's group service (the maker's IM SDK and its server can't be had). With no IM server
// every request fails with NOT_CONNECTED; the app gets a service only once it is signed in to IM.
package com.alibaba.android.ark;

public class AIMGroupService {
    public static final int NOT_CONNECTED = -1;

    private static AIMError notConnected() {
        return new AIMError(NOT_CONNECTED, "no IM server");
    }

    public void AddMembers(AIMGroupMembersChange change, AIMGroupAddMembersListener listener) {
        listener.OnFailure(notConnected());
    }

    public void RemoveMembers(AIMGroupMembersChange change, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void ListAllMembers(String cid, AIMGroupListMembersListener listener) {
        listener.OnFailure(notConnected());
    }

    public void ListLocalMembers(String cid, long minSeq, long limit, AIMGroupListMembersListener listener) {
        listener.OnFailure(notConnected());
    }

    public void UpdateDefaultTitle(AIMGroupUpdateTitle param, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void UpdateIcon(AIMGroupUpdateIcon param, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void Dismiss(String cid, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void Leave(AIMGroupLeave param, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }
}
