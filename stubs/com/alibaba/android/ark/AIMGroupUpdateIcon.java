// Stand-in for the IM SDK's group icon update (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMGroupUpdateIcon {
    public AIMGroupUpdateIcon(String operatorUid, String cid, String icon) {
    }
}
