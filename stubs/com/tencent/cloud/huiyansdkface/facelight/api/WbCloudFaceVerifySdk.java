// Stand-in for the Tencent cloud face-verification SDK (vendor AAR, not served). Face
// verification refuses: every login fails, so no verification ever starts.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * initSdk and initAdvSdk report onLoginFailed at once, and startWbFaceVerifySdk reports an
 * unsuccessful result, unlike the Tencent SDK, which logs in to its service before verifying.
 */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initAdvSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        initSdk(context, data, listener);
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        listener.onLoginFailed(noService());
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(false, noService()));
    }

    public void release() {
    }

    private static WbFaceError noService() {
        return new WbFaceError("WBFaceErrorDomainNativeProcess", "41000", "no service",
                "face service unavailable");
    }

    public static class InputData implements Serializable {
        public InputData(String v1, String v2, String v3, String v4, String v5, String v6, String v7,
                         FaceVerifyStatus.Mode mode, String v9) {
        }
    }
}
