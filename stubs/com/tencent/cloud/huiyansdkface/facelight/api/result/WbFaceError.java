// Stand-in for the Tencent cloud face-verification SDK's error (vendor AAR, not served).
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    private final String domain, code, desc, reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() { return domain; }
    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getReason() { return reason; }
}
