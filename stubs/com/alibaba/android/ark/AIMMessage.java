// Stand-in for the IM SDK's message (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.Map;

public class AIMMessage {
    /** The id the app gave the message, and the server's id once it is sent. */
    public String localid;
    public String mid;
    public String cid;
    public AIMUserId sender;
    public long createdAt;
    public int contentType;
    public String text;
    public Map<String, String> extension;
}
