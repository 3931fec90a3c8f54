// Stand-in for the IM SDK's group member bean (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMGroupMember {
    public AIMUserId uid;
    public String cid;
    public String role;
    public long createdAt;
    public String groupNick;
}
