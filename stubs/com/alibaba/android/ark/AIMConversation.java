// Stand-in for the IM SDK's conversation bean (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.List;
import java.util.Map;

public class AIMConversation {
    public String cid;
    /** 1: single chat, 2: group. */
    public int type;
    public String bizType;
    public List<String> userids;
    public String draft;
    public int redPoint;
    public long createdAt;
    public long modifyTime;
    public long topRank;
    public boolean muteNotification;
    public AIMConvStatus status = AIMConvStatus.CONV_STATUS_UNKNOWN;
    public AIMMessage lastMsg;
    public long joinTime;
    public AIMUserId ownerUid;
    public String title;
    public String icon;
    public int memberCount;
    public int memberLimit;
    public boolean silenceAll;
    public int silencedStatus;
    public long silencedEndtime;
    public List<AIMUserId> admins;
    public Map<String, String> extension;
}
