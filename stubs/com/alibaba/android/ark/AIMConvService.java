// Stand-in for the IM SDK's conversation service (the maker's IM SDK and its server can't be had). With no IM server
// every request fails with NOT_CONNECTED; the app gets a service only once it is signed in to IM.
package com.alibaba.android.ark;

public class AIMConvService {
    public static final int NOT_CONNECTED = -1;

    private static AIMError notConnected() {
        return new AIMError(NOT_CONNECTED, "no IM server");
    }

    public void UpdateDraftMessage(String cid, String draft, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void SetActiveCid(String cid) {
    }

    public void ClearRedPoint(String cid, String mid, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }
}
