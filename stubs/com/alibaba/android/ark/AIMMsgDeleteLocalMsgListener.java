// Stand-in for the IM SDK's local delete listener (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public abstract class AIMMsgDeleteLocalMsgListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
