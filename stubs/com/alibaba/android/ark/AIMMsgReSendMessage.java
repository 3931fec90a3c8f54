// Stand-in for the IM SDK's resend request (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMMsgReSendMessage {
    public AIMMsgReSendMessage(String cid, String localid, Object userData) {
    }
}
