/*
 * Runs a Tencent cloud face verification in two SDK steps, login then scan, and reports the
 * outcome. The public startFaceVerify builds a FaceConfigImpl from the token and options and hands
 * it to init. init stores it in the static sFaceConfig and starts the advanced or plain SDK login
 * with a Bundle built from that config. A successful login starts the scan on the activity. A scan
 * result or a login failure reaches the caller with the code set to "1" on success, and
 * handleResult then reports it through JsBridge and LogReporter. The SDK is released after each
 * scan finish and each login failure.
 */
package com.valdevia.face.tencent.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.FaceConfig;
import unnamed.FaceConfigImpl;
import unnamed.FaceOptions;
import unnamed.FaceResult;
import unnamed.JsBridge;
import unnamed.LogReporter;
import unnamed.ServiceLocator2;
import unnamed.TencentFaceService;
import unnamed.TencentResultCallback;
import unnamed.VerifyListener;

@Keep
public class TencentFaceImpl implements TencentFaceService {
    /**
     * Stored by init before the SDK starts, and read by getFaceParams, isReportVideo and the
     * listeners for the order number. Each call replaces it, so all of them see the latest config.
     */
    private static FaceConfig sFaceConfig;

    /**
     * Sends the "tencentFace" event with the map's toString() text as its payload, not as JSON.
     */
    private static void addALCLog(String action, FaceResult faceResult) {
        Map<String, String> map = new ArrayMap<>();
        map.put("orderNo", faceResult.getOrderNo());
        map.put("action", action);
        map.put("code", faceResult.getCode());
        map.put("domain", faceResult.getDomain());
        map.put("message", faceResult.getMessage());
        JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
        jsBridge.sendEvent("tencentFace", map.toString());
    }

    /**
     * Returns null when no config is stored. init stores the config before calling this, so the
     * SDK gets InputData built from the config in GRADE mode, the video upload flag and voice
     * playback switched on.
     */
    private static Bundle getFaceParams() {
        if (sFaceConfig == null) {
            return null;
        }
        Bundle data = new Bundle();
        //传入WbCloudFaceVerifySdk.InputData对象
        data.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
            sFaceConfig.getAppId(),
            sFaceConfig.getOrderNo(),
            sFaceConfig.getNonce(),
            sFaceConfig.getVersion(),
            sFaceConfig.getSign(),
            sFaceConfig.getUserId(),
            sFaceConfig.getLicence(),
            FaceVerifyStatus.Mode.GRADE,
            sFaceConfig.getAgreement()
        ));
        // 是否开启提交录制的视频
        data.putSerializable("videoUpload", isReportVideo());
        // 设置音效播放开关
        data.putBoolean("playVoice", true);

        return data;
    }

    /**
     * Without a listener, a login failure only releases the SDK and a success does nothing, so no
     * scan starts.
     */
    private static WbCloudFaceVerifyLoginListener getVerifyLoginListener(final VerifyListener listener) {
        return new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                if (listener == null) {
                    release();
                    return;
                }
                FaceResult result = new FaceResult();
                // A null error still reaches the listener, as a FaceResult with no order number or
                // code.
                if (error != null) {
                    result.setOrderNo(sFaceConfig.getOrderNo());
                    result.setCode(error.getCode());
                    result.setReason(error.getReason());
                    result.setDomain(error.getDomain());
                    result.setMessage(error.getDesc());
                }
                listener.onFailure(result);
                release();
            }

            @Override
            public void onLoginSuccess() {
                //登录成功,开始刷脸验证
                if (listener == null) {
                    return;
                }
                listener.onLoginSuccess();
            }
        };
    }

    /**
     * Turns the SDK outcome into a FaceResult and releases the SDK after the callback returns.
     * Without a callback, the result is dropped and only release runs.
     */
    private static WbCloudFaceVerifyResultListener getVerifyResultListener(final TencentResultCallback callback) {
        return new WbCloudFaceVerifyResultListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                if (callback == null) {
                    release();
                    return;
                }
                FaceResult faceResult = new FaceResult();
                //人脸核身结束
                if (result != null) {
                    faceResult.setSuccess(result.isSuccess());
                    WbFaceError error = result.getError();
                    // The order number and error details are copied only when the SDK supplies an
                    // error; a result without one carries just the success flag.
                    if (error != null) {
                        faceResult.setOrderNo(sFaceConfig.getOrderNo());
                        faceResult.setCode(error.getCode());
                        faceResult.setReason(error.getReason());
                        faceResult.setDomain(error.getDomain());
                        faceResult.setMessage(error.getDesc());
                    }
                }
                callback.onResult(faceResult);
                release();
            }
        };
    }

    /**
     * Every result is logged as an event. Only failures also raise the "tcFaceCode" alarm.
     * LogReporter gets faceScanSucc with "0", or faceScanFail with the code and message.
     */
    private static void handleResult(FaceResult result) {
        String action = result.isSuccess() ? "tencentFaceScan.success" : "tencentFaceScan.failure";
        addALCLog(action, result);
        if (!result.isSuccess()) {
            onlineAlarm(result);
            LogReporter logReporter = ServiceLocator2.getService(LogReporter.class);
            logReporter.report("faceScanFail", "tx", result.getCode(), result.getMessage());
        } else {
            LogReporter logReporter = ServiceLocator2.getService(LogReporter.class);
            logReporter.report("faceScanSucc", "tx", "0", "");
        }
    }

    /**
     * A null context or config returns without storing the config or starting the SDK. Neither
     * listener method is then called, so the caller never gets a result.
     */
    private static void init(Context context, FaceConfig config, final VerifyListener listener) {
        if (context == null || config == null) {
            return;
        }

        sFaceConfig = config;

        if (config.isAdvSdk()) {
            initAdvSdk(context, listener);
        } else {
            initSdk(context, listener);
        }

    }

    private static void initAdvSdk(Context context, final VerifyListener listener) {
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(context, getFaceParams(), getVerifyLoginListener(listener));
    }

    private static void initSdk(Context context, final VerifyListener listener) {
        WbCloudFaceVerifySdk.getInstance().initSdk(context, getFaceParams(), getVerifyLoginListener(listener));
    }

    /**
     * Reads the "tx_video_report" flag from the config's extra JSON. A missing config, a missing
     * key or any exception while parsing (such as a null or malformed extra) gives false.
     */
    private static boolean isReportVideo() {
        if (sFaceConfig == null) {
            return false;
        }
        try {
            String extra = sFaceConfig.getExtra();
            JSONObject jsonObject = new JSONObject(extra);

            // 是否开启提交录制的视频
            return jsonObject.optBoolean("tx_video_report", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On a JSONException the error is logged, but the report still goes out with the fields put
     * before the failure.
     */
    private static void onlineAlarm(FaceResult result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", result.getOrderNo());
            jsonObject.put("code", result.getCode());
            jsonObject.put("msg", result.getMessage());
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
        jsBridge.reportJson("tcFaceCode", jsonObject, null);
    }

    /**
     * 释放资源
     */
    private static void release() {
        WbCloudFaceVerifySdk.getInstance().release();
    }

    @Override
    public void startFaceVerify(final Activity activity, String token, FaceOptions opt,
                                final TencentResultCallback callback) {
        // A null token ends at once with code "-1" and success false, before any event or SDK
        // call.
        if (token == null) {
            FaceResult result = new FaceResult();
            result.setCode("-1");
            result.setSuccess(false);
            callback.onResult(result);
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("action", "tencentFaceScan.init");
        map.put("param", token);
        JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
        jsBridge.sendEvent("tencentFace", map.toString());

        FaceConfigImpl faceConfig = new FaceConfigImpl(token, opt);
        init(activity.getApplication(), faceConfig, new VerifyListener() {
            @Override
            public void onLoginSuccess() {
                TencentFaceImpl.startFaceVerify(activity, new TencentResultCallback() {
                    @Override
                    public void onResult(FaceResult result) {
                        // Success is set to code "1" before the caller sees it, while failures
                        // keep the SDK error code. The caller is notified before handleResult
                        // reports.
                        result.setCode(result.isSuccess() ? "1" : result.getCode());
                        callback.onResult(result);
                        handleResult(result);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull FaceResult result) {
                // Login failures reach the caller by the same path as scan results, so callers see
                // one result shape for both steps.
                result.setCode(result.isSuccess() ? "1" : result.getCode());
                callback.onResult(result);
                handleResult(result);
            }
        });
    }

    private static void startFaceVerify(Activity activity, final TencentResultCallback callback) {
        // A missing or finishing activity ends the flow here with a "-1" failure and a release.
        if (activity == null || activity.isFinishing()) {
            FaceResult result = new FaceResult();
            // init stored sFaceConfig before the login succeeded, so the order number is available
            // here.
            result.setOrderNo(sFaceConfig.getOrderNo());
            result.setCode("-1");
            result.setSuccess(false);
            callback.onResult(result);
            release();
            return;
        }
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, getVerifyResultListener(callback));
    }
}
