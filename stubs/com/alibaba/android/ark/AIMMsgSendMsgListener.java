// Stand-in for the IM SDK's send listener (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public abstract class AIMMsgSendMsgListener {
    public abstract void OnSuccess(AIMMessage message);

    public abstract void OnFailure(AIMError error);

    public abstract void OnProgress(double progress);
}
