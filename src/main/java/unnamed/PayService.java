/*
 * Declares the payment operations: Alipay order payment, auth, version and device token, then
 * WeChat pay and the intent hooks a WeChat result activity forwards through onCreate and
 * onNewIntent before finish. Every operation except getAliPayVersion reports its outcome through a
 * callback rather than a return value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Alipay and WeChat pay, with the hooks of the WeChat pay result page.
 */
public interface PayService {
    void aliPay(String orderInfo, ResultCallback<AliPayResult> callback);

    void getAliPayAuth(String appId, DataCallback<JSONObject> callback);

    String getAliPayVersion();

    void getDeviceToken(Context context, ResultCallback<DeviceTokenResult> callback);

    void authAlipay(String info, boolean rsa2, Activity activity, AuthCallback<AuthResult> callback);

    void wxPay(String appid, WxPayCallback callback);

    void onCreate(Intent data, WxIntentCallback callback);

    void onNewIntent(Intent data, Activity activity, WxIntentCallback callback);

    void finish(Activity activity);
}
