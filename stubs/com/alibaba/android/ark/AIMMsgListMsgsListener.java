// Stand-in for the IM SDK's message page listener (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

import java.util.ArrayList;

public abstract class AIMMsgListMsgsListener {
    public abstract void OnSuccess(ArrayList<AIMMessage> messages, boolean hasMore);

    public abstract void OnFailure(AIMError error);
}
