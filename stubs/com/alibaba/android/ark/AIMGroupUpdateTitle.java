// Stand-in for the IM SDK's group title update (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMGroupUpdateTitle {
    public final String operatorUid;
    public final String cid;
    public final String title;

    public AIMGroupUpdateTitle(String operatorUid, String cid, String title) {
        this.operatorUid = operatorUid;
        this.cid = cid;
        this.title = title;
    }
}
