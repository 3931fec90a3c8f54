// Stand-in for the IM SDK's error (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public class AIMError {
    public int code;
    public String reason;

    public AIMError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AIMError{code=" + code + ", reason=" + reason + "}";
    }
}
