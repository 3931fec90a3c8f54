// Stand-in for the IM SDK's user id (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMUserId {
    public String uid;

    public AIMUserId(String uid) {
        this.uid = uid;
    }
}
