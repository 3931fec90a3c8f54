// Stand-in for the IM SDK's group title update (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMGroupUpdateTitle {
    public AIMGroupUpdateTitle(String operatorUid, String cid, String title) {
    }
}
