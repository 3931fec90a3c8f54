// Stand-in for the Alibaba real-identity SDK's error code (not served).
package com.alibaba.security.realidentity;

public class ErrorCode {
    public String code;
    public String msg;

    public ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
