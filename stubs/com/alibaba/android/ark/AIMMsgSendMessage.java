// Stand-in for the IM SDK's outgoing message (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.Map;

public class AIMMsgSendMessage {
    public String cid;
    public AIMUserId receiver;
    public int contentType;
    public String text;
    public String localPath;
    public byte[] binaryData;
    public Map<String, String> extension;
}
