// Stand-in for the Alibaba real-identity SDK's listener (not served).
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, ErrorCode errorCode);
}
