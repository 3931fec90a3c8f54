/*
 * Implements the payment service by forwarding every call to the AliPayManager or WxPayManager
 * singleton, and keeps no state of its own. The Alipay calls that need an Activity or an
 * AppContext fetch them from ServiceProvider through ServiceLocator2 on each call.
 * getAliPayVersion is the only method that returns a value directly. The WeChat methods pass
 * intents, activities and callbacks through unchanged.
 */
package com.valdevia.pay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.PayService;
import unnamed.WxIntentCallback;
import unnamed.AliPayResult;
import unnamed.DeviceTokenResult;
import unnamed.AuthResult;
import unnamed.AuthCallback;
import unnamed.ResultCallback;
import unnamed.WxPayCallback;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.AliPayManager;
import unnamed.WxPayManager;
import unnamed.AppContext;

@Keep
public class PayServiceImpl implements PayService {

    @Override
    public void aliPay(String orderInfo, ResultCallback<AliPayResult> callback) {
        ServiceProvider session = ServiceLocator2.getService(ServiceProvider.class);
        // The activity is looked up at call time, so the payment runs against whichever activity
        // ServiceProvider reports as main at that moment.
        Activity currentActivity = session.getMainContext().getActivity();
        AliPayManager.getInstance().pay(currentActivity, orderInfo, callback);
    }

    @Override
    public void getAliPayAuth(String appId, DataCallback<JSONObject> callback) {
        ServiceProvider session = ServiceLocator2.getService(ServiceProvider.class);
        AppContext context = session.getAppContext();
        // Authorization gets the application-level context instead of an Activity.
        AliPayManager.getInstance().getAuthInfo(context, appId, callback);
    }

    @Override
    public String getAliPayVersion() {
        ServiceProvider session = ServiceLocator2.getService(ServiceProvider.class);
        Activity currentActivity = session.getMainContext().getActivity();
        // A throwaway PayTask is built on the current activity only to read its version string.
        PayTask task = new PayTask(currentActivity);
        return task.getVersion();
    }

    @Override
    public void getDeviceToken(Context context, ResultCallback<DeviceTokenResult> callback) {
        // Unlike aliPay, these calls use the Context or Activity the caller passes in and do not
        // look one up.
        AliPayManager.getInstance().getDeviceToken(context, callback);
    }

    @Override
    public void authAlipay(String info, boolean rsa2, Activity activity, AuthCallback<AuthResult> callback) {
        AliPayManager.getInstance().auth(info, rsa2, activity, callback);
    }

    @Override
    public void wxPay(String appid, WxPayCallback callback) {
        WxPayManager.getInstance().pay(appid, callback);
    }

    @Override
    public void onCreate(Intent data, WxIntentCallback callback) {
        WxPayManager.getInstance().onCreate(data, callback);
    }

    @Override
    public void onNewIntent(Intent data, Activity activity, WxIntentCallback callback) {
        WxPayManager.getInstance().onNewIntent(data, activity, callback);
    }

    @Override
    public void finish(Activity activity) {
        WxPayManager.getInstance().finish(activity);
    }

}
