// Stand-in for the IM SDK's local extension update (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.Map;

public class AIMMsgLocalExtensionUpdateInfo {
    public final String cid;
    public final String localid;
    public final Map<String, String> extension;

    public AIMMsgLocalExtensionUpdateInfo(String cid, String localid, Map<String, String> extension) {
        this.cid = cid;
        this.localid = localid;
        this.extension = extension;
    }
}
