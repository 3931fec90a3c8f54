// Stand-in for the one-key login SDK (not served). Sign-in refuses: the environment check, the
// masked number and the token all fail with a JSON reason.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMOnLoginPhoneListener;
import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    private static final String NO_SERVICE = "{\"code\":\"600011\",\"msg\":\"login service unavailable\"}";

    public static UMVerifyHelper getInstance(Context context) {
        return new UMVerifyHelper();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type, UMTokenResultListener listener) {
        listener.onTokenFailed(NO_SERVICE);
    }

    public void getLoginMaskPhone(int timeout, UMOnLoginPhoneListener listener) {
        listener.onGetFailed(NO_SERVICE);
    }

    public void getLoginToken(int timeout, UMTokenResultListener listener) {
        listener.onTokenFailed(NO_SERVICE);
    }

    public String getVerifyId(Context context) {
        return "";
    }
}
