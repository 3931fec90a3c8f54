// Stand-in for the IM SDK's local extension update (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.Map;

public class AIMMsgLocalExtensionUpdateInfo {
    public AIMMsgLocalExtensionUpdateInfo(String cid, String localid, Map<String, String> extension) {
    }
}
