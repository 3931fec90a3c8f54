/*
 * Runs an RPVerify face check for a token and reports the outcome. faceDetectScan initialises the
 * SDK once, checks camera permission (asking for it when missing), then startVerify reports a
 * start event, runs the SDK, passes the result to the caller and reports it through JsBridge and
 * LogReporter. faceDetectRegister initialises and calls startFaceVerify directly, with no
 * permission check and no reporting. The static mHasInited flag is shared by all instances and
 * must be set by init before startFaceVerify does anything.
 */
package com.valdevia.face.pt.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.security.realidentity.ErrorCode;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.FaceCallback;
import unnamed.FaceService;
import unnamed.JsBridge;
import unnamed.LogReporter;
import unnamed.PermissionChecker;
import unnamed.PermissionResult;
import unnamed.ResultInfo;
import unnamed.ServiceLocator2;
import unnamed.ToastService;

@Keep
public class AliFaceServiceImpl implements FaceService {
    /**
     * AUDIT_NOT and AUDIT_PASS are compared with ResultInfo's message, which startFaceVerify fills
     * from ErrorCode.code, not with the result code.
     */
    private static final String AUDIT_NOT = "-1";
    /**
     * 监控成功
     */
    private static final String AUDIT_PASS = "1";
    /**
     * Result code given to the callback when the activity or token is null.
     */
    public static final int CODE_ERROR_PARAMS = 0;
    /**
     * 未获取相机权限
     */
    private static final int CODE_ERROR_PER = 2;
    private static volatile boolean mHasInited = false;

    /**
     * Reports the finished result under "aliyunFace". Because startFaceVerify stores
     * ErrorCode.code in the message and ErrorCode.msg in the url, the "code" key carries the SDK
     * error code and "message" its text. "result" joins the RPResult code and message, so code 1
     * with title X gives "1 X".
     */
    private static void addALCLog(String token, ResultInfo resultInfo) {
        Map<String, String> map = new ArrayMap<>();
        map.put("verifyToken", token);
        map.put("action", "resCallBack");
        map.put("result", resultInfo.getCode() + " " + resultInfo.getTitle());
        map.put("code", resultInfo.getMessage());
        map.put("message", resultInfo.getUrl());
        JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
        jsBridge.report("aliyunFace", map);
    }

    /**
     * Continues asynchronously. A grant goes on to startVerify. A refusal shows the permission's
     * description as a toast and ends the flow with CODE_ERROR_PER, with no start report.
     */
    private static void applyPermission(final Activity activity, final String token, final FaceCallback callback) {
        PermissionChecker checker = ServiceLocator2.getService(PermissionChecker.class);
        checker.requestPermission(Manifest.permission.CAMERA, (PermissionResult result) -> {
            if (result.isGranted()) {
                startVerify(activity, token, callback);
            } else {
                String desc = checker.describePermission(result.getPermission());
                ToastService ts = ServiceLocator2.getService(ToastService.class);
                ts.showToast(desc);
                if (callback != null) {
                    ResultInfo ret = new ResultInfo();
                    ret.setCode(CODE_ERROR_PER);
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Initialises RPVerify at most once. A null context leaves the flag false, so a later call can
     * still initialise.
     */
    private static void init(Context context) {
        if (!mHasInited) {
            if (context == null) {
                return;
            }
            RPVerify.init(context);
            mHasInited = true;
        }
    }

    /**
     * Sends "rpFaceCode" for every SDK error code other than AUDIT_PASS, including AUDIT_NOT and
     * null. On a JSONException the error is logged and nothing is sent.
     */
    private static void onlineAlarm(String token, @NonNull ResultInfo resultInfo) {
        String code = resultInfo.getMessage();
        if (AUDIT_PASS.equals(code)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("code", code);
            jsonObject.put("msg", resultInfo.getUrl());

            JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
            jsBridge.reportJson("rpFaceCode", jsonObject, null);
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Without a prior init this returns at once and the callback is never invoked.
     */
    private static void startFaceVerify(Activity activity, String token, final FaceCallback callback) {
        if (!mHasInited) {
            return;
        }
        RPVerify.start(activity, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditStatus, ErrorCode errorCode) {
                // Either SDK argument may be null; the matching ResultInfo fields then stay unset.
                ResultInfo resultInfo = new ResultInfo();
                if (auditStatus != null) {
                    resultInfo.setCode(auditStatus.code);
                    resultInfo.setTitle(auditStatus.message);
                }
                if (errorCode != null) {
                    resultInfo.setMessage(errorCode.code);
                    resultInfo.setUrl(errorCode.msg);
                }
                if (callback != null) {
                    callback.onResult(resultInfo);
                }
            }
        });
    }

    /**
     * Wraps the caller's callback so the caller gets the result first, and the reporting runs
     * afterwards with the same token.
     */
    private static void startVerify(Activity activity, final String token, final FaceCallback callback) {
        Map<String, String> map = new ArrayMap<>();
        map.put("verifyToken", token);
        map.put("action", "start");
        JsBridge jsBridge = ServiceLocator2.getService(JsBridge.class);
        jsBridge.report("aliyunFace", map);
        startFaceVerify(activity, token, new FaceCallback() {
            @Override
            public void onResult(@NonNull ResultInfo resultInfo) {
                if (callback != null) {
                    callback.onResult(resultInfo);
                }
                addALCLog(token, resultInfo);
                onlineAlarm(token, resultInfo);
                // The LogReporter event depends on the SDK error code: AUDIT_PASS gives
                // faceScanSucc with "0", AUDIT_NOT gives faceScanOut, and any other value, null
                // included, gives faceScanFail.
                if (AUDIT_PASS.equals(resultInfo.getMessage())) {
                    LogReporter logReporter = ServiceLocator2.getService(LogReporter.class);
                    logReporter.report("faceScanSucc", "ali", "0", "");
                } else if (AUDIT_NOT.equals(resultInfo.getMessage())) {
                    LogReporter logReporter = ServiceLocator2.getService(LogReporter.class);
                    logReporter.report("faceScanOut", "ali", resultInfo.getMessage(), resultInfo.getUrl());
                } else {
                    LogReporter logReporter = ServiceLocator2.getService(LogReporter.class);
                    logReporter.report("faceScanFail", "ali", resultInfo.getMessage(), resultInfo.getUrl());
                }
            }
        });
    }

    /**
     * Starts the SDK right after the null checks, with no camera permission request and no
     * reporting.
     */
    @Override
    public void faceDetectRegister(Activity activity, String token, final FaceCallback callback) {
        if (activity == null || token == null) {
            if (callback != null) {
                ResultInfo ret = new ResultInfo();
                ret.setCode(CODE_ERROR_PARAMS);
                callback.onResult(ret);
            }
            return;
        }
        init(activity);
        startFaceVerify(activity, token, callback);
    }

    @Override
    public void faceDetectScan(Activity activity, String token, final FaceCallback callback) {
        if (activity == null || token == null) {
            if (callback != null) {
                ResultInfo ret = new ResultInfo();
                ret.setCode(CODE_ERROR_PARAMS);
                callback.onResult(ret);
            }
            return;
        }
        init(activity);
        PermissionChecker checker = ServiceLocator2.getService(PermissionChecker.class);
        boolean hasPer = checker.hasPermission(Manifest.permission.CAMERA);
        // Missing permission defers startVerify until the asynchronous permission result arrives.
        if (!hasPer) {
            applyPermission(activity, token, callback);
        } else {
            startVerify(activity, token, callback);
        }
    }
}
