// Stand-in for the IM SDK's listener of an operation without a result (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public abstract class AIMConvServiceCompleteListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
