// Stand-in for the IM SDK's conversation status (the maker's IM SDK and its server can't be had).
package com.alibaba.android.ark;

public enum AIMConvStatus {
    CONV_STATUS_UNKNOWN(0), CONV_STATUS_NORMAL(1), CONV_STATUS_HIDE(2), CONV_STATUS_DISMISSED(3);

    private final int value;

    AIMConvStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
