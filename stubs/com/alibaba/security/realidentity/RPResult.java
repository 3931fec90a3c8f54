// Stand-in for the Alibaba real-identity SDK's audit result (not served).
package com.alibaba.security.realidentity;

public class RPResult {
    public int code;
    public String message;

    public RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
