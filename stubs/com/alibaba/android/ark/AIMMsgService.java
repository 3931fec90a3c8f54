// Stand-in for the IM SDK's message service (the maker's IM SDK and its server can't be had). With no IM server
// every request fails with NOT_CONNECTED; the app gets a service only once it is signed in to IM.
package com.alibaba.android.ark;

import java.util.ArrayList;

public class AIMMsgService {
    public static final int NOT_CONNECTED = -1;

    private static AIMError notConnected() {
        return new AIMError(NOT_CONNECTED, "no IM server");
    }

    public void ListPreviousMsgs(String cid, long cursor, int count, AIMMsgListMsgsListener listener) {
        listener.OnFailure(notConnected());
    }

    public void UpdateLocalExtension(ArrayList<AIMMsgLocalExtensionUpdateInfo> infos, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void UpdateMessageToRead(String cid, ArrayList<String> mids) {
    }

    public void ResendMessage(AIMMsgReSendMessage message, AIMMsgSendMsgListener listener, Object userData) {
        listener.OnFailure(notConnected());
    }

    public void DeleteLocalMessage(String cid, ArrayList<String> localids, AIMMsgDeleteLocalMsgListener listener) {
        listener.OnFailure(notConnected());
    }

    public void DeleteMessage(String cid, ArrayList<String> mids, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void RecallMessage(String cid, String mid, AIMConvServiceCompleteListener listener) {
        listener.OnFailure(notConnected());
    }

    public void SendMessage(AIMMsgSendMessage message, AIMMsgSendMsgListener listener, Object userData) {
        listener.OnFailure(notConnected());
    }
}
