// Stand-in for the app's Alipay client (a billing service, not rebuilt; the Alipay SDK is not
// served). It answers unpaid: every payment, authorisation and device token request fails with
// status 4000, and nothing here can report a paid order.
package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class AliPayManager {
    public static final int STATUS_FAILED = 4000;
    private static final String UNAVAILABLE = "alipay service unavailable";
    private static final AliPayManager INSTANCE = new AliPayManager();

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderInfo, ResultCallback<AliPayResult> callback) {
        if (callback != null) {
            callback.onError(new IllegalStateException(UNAVAILABLE), failed());
        }
    }

    public void getAuthInfo(AppContext context, String appId, DataCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onFailure(STATUS_FAILED, UNAVAILABLE);
        }
    }

    public void getDeviceToken(Context context, ResultCallback<DeviceTokenResult> callback) {
        if (callback != null) {
            callback.onError(new IllegalStateException(UNAVAILABLE), failed());
        }
    }

    public void auth(String info, boolean rsa2, Activity activity, AuthCallback<AuthResult> callback) {
        if (callback != null) {
            callback.onFailure(STATUS_FAILED, UNAVAILABLE);
        }
    }

    private static ErrorResponse failed() {
        ErrorResponse response = new ErrorResponse();
        response.code = STATUS_FAILED;
        response.message = UNAVAILABLE;
        return response;
    }
}
