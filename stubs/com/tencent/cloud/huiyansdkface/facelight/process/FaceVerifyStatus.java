// Stand-in for the Tencent cloud face-verification SDK's status types (vendor AAR, not served).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
