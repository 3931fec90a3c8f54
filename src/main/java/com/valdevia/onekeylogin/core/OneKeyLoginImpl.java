/*
 * Implements one-key login on top of the UMVerifyHelper SDK: isSupportUMLogin runs init, which
 * checks a cloud switch and the configured app secret before creating and configuring the helper,
 * and then asks the SDK whether the environment supports verification. getUMLoginMask and
 * getUMLoginToken use the helper that init stored. Results reach the caller as JSON strings with
 * "result" set to "1" or "0" and usually a "data" object. Some failures are also sent to JS as an
 * "onekeyLogin" event carrying an "action" name, and token outcomes are reported to LogReporter.
 */
package com.valdevia.onekeylogin.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMOnLoginPhoneListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMLoginPhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudConfigService;
import unnamed.JsBridge;
import unnamed.ServiceLocator2;
import unnamed.ServiceProvider;
import unnamed.ResultCallback2;
import unnamed.OneKeyLoginService;
import unnamed.LogReporter;

/**
 * State is per instance: the helper field is written only by init, and isInited is set only when
 * init completes every check.
 */
@Keep
public class OneKeyLoginImpl implements OneKeyLoginService {

    //云控关闭
    private static final int CODE_CLOUD_DISABLE = -1;

    //成功
    private static final int CODE_SUCCESS = 0;

    //appSecret为空
    private static final int CODE_INVALID_APP_SECRET = -3;

    /**
     * Values of the "result" field; codes inside "data" are sent as strings too, so -4 becomes
     * "-4".
     */
    private static final String EVENT_SUCCESS = "1";
    private static final String EVENT_FAIL = "0";

    //UMVerifyHelper对象为空
    private static final int CODE_HELPER_NULL = -4;

    //超时时间，单位毫秒
    private static final int VALUE_TIME_OUT = 3 * 1000;
    //标记SDK是否初始化,防止重复初始化
    private boolean isInited = false;
    //秒验核心类对象
    private UMVerifyHelper mUMVerifyHelper;

    //判断云控是否开启
    private static boolean isCloudOpen() {
        // The cloud config is a JSON string whose "one_key_login_config" entry is itself a JSON
        // string, so it is parsed twice.
        String nativeDepend = ServiceLocator2.getService(CloudConfigService.class).getString("ajx_cloud_nativeDepend", "");
        // Login stays enabled by default: an empty config, a missing entry or unparsable JSON all
        // return true.
        if (TextUtils.isEmpty(nativeDepend)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(nativeDepend);
            String oneKeyLoginConfig = jsonObject.optString("one_key_login_config");
            if (TextUtils.isEmpty(oneKeyLoginConfig)) {
                return true;
            }
            JSONObject object = new JSONObject(oneKeyLoginConfig);
            // optInt gives 0 when the key is missing or not numeric, so once the entry exists only
            // enable_um_login equal to 1 keeps login on; e.g. {"enable_um_login":0} or {} gives
            // false.
            return object.optInt("enable_um_login") == 1;
        } catch (JSONException e) {
            //ignore
        }
        return true;
    }

    //返回码追踪上报
    private void onFailTraceLog(String json) {
        // code stays empty when the text is not a JSON object, but the raw text is still reported
        // as the message.
        String code = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optString("code");
        } catch (JSONException e) {
        }
        String msg = json;
        if (TextUtils.isEmpty(json)) {
            msg = "";
        }
        ServiceLocator2.getService(LogReporter.class).report("oneKeyLoginGetUMTKFail", "getUMTokenFail", code, msg);
    }

    //UMVerifyHelper对象为空时的失败结果
    private static String helperNullResult() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("result", EVENT_FAIL);
            // Yields {"result":"0","data":{"code":"-4"}}, the same shape isSupportUMLogin uses for
            // its init failures.
            jsonObj.put("data", new JSONObject().put("code", CODE_HELPER_NULL + ""));
        } catch (JSONException e) {
            //ignore
        }
        return jsonObj.toString();
    }

    /**
     * 获取脱敏手机号
     *
     * @param callback 回调
     */
    @Override
    public void getUMLoginMask(@NonNull final ResultCallback2 callback) {
        // In this class init is only called from isSupportUMLogin, so before that succeeds this
        // reports a failure with code -4 to the callback.
        if (mUMVerifyHelper == null) {
            callback.onResult(helperNullResult());
            return;
        }
        // The answer arrives asynchronously through the listener; the SDK is given a 3000 ms
        // timeout.
        mUMVerifyHelper.getLoginMaskPhone(VALUE_TIME_OUT, new UMOnLoginPhoneListener() {
            @Override
            public void onGetFailed(String ret) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_FAIL);
                    jsonObj.put("data", TextUtils.isEmpty(ret) ? new JSONObject() : new JSONObject(ret));
                    // The caller is answered before "action" is added, so its copy never contains
                    // the action field; only the JsBridge event carries it.
                    callback.onResult(jsonObj.toString());

                    //JsBridge回调
                    jsonObj.put("action", "getUMMaskPhoneFail");
                } catch (JSONException e) {
                    // If ret is not valid JSON, the caller is still answered, with "result":"0"
                    // but no "data".
                    callback.onResult(jsonObj.toString());
                }
                // Runs even if parsing ret failed, in which case JS and the callback get an object
                // without "data" or "action".
                ServiceLocator2.getService(JsBridge.class).sendEvent("onekeyLogin", jsonObj.toString());
            }

            @Override
            public void onGetLoginPhone(UMLoginPhoneInfo umLoginPhoneInfo) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_SUCCESS);
                    JSONObject data = new JSONObject();
                    // Success data is built from the SDK's phone info: the number as returned,
                    // plus vendor and protocol name and URL.
                    data.put("phoneNumber", umLoginPhoneInfo.getPhoneNumber());
                    data.put("vendor", umLoginPhoneInfo.getVendor());
                    data.put("protocolName", umLoginPhoneInfo.getProtocolName());
                    data.put("protocolUrl", umLoginPhoneInfo.getProtocolUrl());
                    jsonObj.put("data", data);
                } catch (JSONException e) {
                    //ignore
                }
                // Called outside the try, so the caller is answered even if a put fails.
                callback.onResult(jsonObj.toString());
            }
        });
    }

    /**
     * 获取token
     *
     * @param callback 回调
     */
    @Override
    public void getUMLoginToken(@NonNull final ResultCallback2 callback) {
        // Same as the mask request: a -4 failure is reported until init has succeeded.
        if (mUMVerifyHelper == null) {
            callback.onResult(helperNullResult());
            return;
        }
        mUMVerifyHelper.getLoginToken(VALUE_TIME_OUT, new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String ret) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_FAIL);
                    // An empty ret gives an empty data object instead of a parse error.
                    jsonObj.put("data", TextUtils.isEmpty(ret) ? new JSONObject() : new JSONObject(ret));
                } catch (JSONException e) {
                    //ignore
                }
                callback.onResult(jsonObj.toString());
                // The raw ret, not the wrapped object, goes to the failure trace, which pulls its
                // "code" field out.
                onFailTraceLog(ret);
            }

            @Override
            public void onTokenSuccess(String ret) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_SUCCESS);
                    jsonObj.put("data", TextUtils.isEmpty(ret) ? new JSONObject() : new JSONObject(ret));
                    Application app = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getApplication();
                    // verifyId is read from the helper using the application and placed at top
                    // level beside "data".
                    jsonObj.put("verifyId", mUMVerifyHelper.getVerifyId(app));
                } catch (JSONException e) {
                    //ignore
                }
                // Unlike the failure path, success is logged with a fixed code "0" and an empty
                // message.
                callback.onResult(jsonObj.toString());
                //追踪获取token成功
                ServiceLocator2.getService(LogReporter.class).report("oneKeyLoginGetUMTKSucc", "getUMTokenSucc", "0", "");
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public int init(Context context) {
        // After one successful call, later calls return 0 without touching the SDK; a failed call
        // leaves isInited false, so the next call runs every check again.
        if (isInited) {
            return CODE_SUCCESS;
        }

        //云控开关
        if (!isCloudOpen()) {
            // The cloud switch is checked first, so with it off neither the secret nor the SDK is
            // touched.
            return CODE_CLOUD_DISABLE;
        }

        // The secret comes from the app config key umLoginSecret and is handed to the SDK below.
        String appSecret = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().getString("umLoginSecret");
        //appSecret为空
        if (TextUtils.isEmpty(appSecret)) {
            return CODE_INVALID_APP_SECRET;
        }
        //获得认证管理对象实例
        mUMVerifyHelper = UMVerifyHelper.getInstance(context);
        if (mUMVerifyHelper == null) {
            return CODE_HELPER_NULL;
        }
        mUMVerifyHelper.setAuthSDKInfo(appSecret);
        isInited = true;
        return CODE_SUCCESS;
    }

    /**
     * 判断当前环境是否支持认证
     *
     * @param callback 回调
     */
    @Override
    public void isSupportUMLogin(@NonNull final ResultCallback2 callback) {
        Application app = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getApplication();
        // Every support check goes through init, which makes this the only call in this class that
        // can enable the mask and token requests.
        int initCode = init(app);
        if (initCode != CODE_SUCCESS) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("result", EVENT_FAIL);
                // e.g. a missing secret yields {"result":"0","data":{"code":"-3"}}.
                jsonObj.put("data", new JSONObject().put("code", initCode + ""));
                callback.onResult(jsonObj.toString());
                // Only a missing secret also notifies JS, with action "setUMLoginSecretNil"; codes
                // -1 and -4 reach the caller alone.
                if (initCode == CODE_INVALID_APP_SECRET) {
                    //JsBridge回调
                    jsonObj.put("action", "setUMLoginSecretNil");
                    ServiceLocator2.getService(JsBridge.class).sendEvent("onekeyLogin", jsonObj.toString());
                }
            } catch (JSONException e) {
                //ignore
            }
            return;
        }
        //判断是否支持认证
        mUMVerifyHelper.checkEnvAvailable(2, new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String ret) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_FAIL);
                    jsonObj.put("data", TextUtils.isEmpty(ret) ? new JSONObject() : new JSONObject(ret));
                    // Same ordering as the mask failure: the caller's copy lacks "action", and the
                    // event copy carries "checkSupportUMLoginFail".
                    callback.onResult(jsonObj.toString());

                    //JsBridge回调
                    jsonObj.put("action", "checkSupportUMLoginFail");
                } catch (JSONException e) {
                    callback.onResult(jsonObj.toString());
                }
                ServiceLocator2.getService(JsBridge.class).sendEvent("onekeyLogin", jsonObj.toString());
            }

            @Override
            public void onTokenSuccess(String ret) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("result", EVENT_SUCCESS);
                    jsonObj.put("data", TextUtils.isEmpty(ret) ? new JSONObject() : new JSONObject(ret));
                } catch (JSONException e1) {
                    //ignore
                }
                // A supported environment only answers the caller; no JS event or log report is
                // sent.
                callback.onResult(jsonObj.toString());
            }
        });
    }

}
