// Stand-in for the IM SDK's group leave request (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMGroupLeave {
    public AIMGroupLeave(String operatorUid, String cid) {
    }
}
