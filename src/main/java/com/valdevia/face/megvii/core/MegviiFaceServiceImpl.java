/*
 * Starts a liveness face-verification run with the MegLive SDK and reports its outcome.
 * startFaceVerify checks its arguments and the camera permission, requesting the permission
 * through PermissionChecker if needed. startVerify then builds a detection config from cloud
 * settings and launches MegLiveManager. The SDK's pre-detect and detect results go first to the
 * caller's callback and then to handleResult, which sends tracking events through JsBridge, raises
 * an online alarm for non-success codes and records success or failure with LogReporter. The class
 * keeps no fields besides constants, so all state is per call.
 */
package com.valdevia.face.megvii.core;

import android.Manifest;
import android.app.Activity;
import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudConfigService;
import unnamed.ErrorLogger;
import unnamed.FaceVerifyCallback;
import unnamed.FaceVerifyParams;
import unnamed.JsBridge;
import unnamed.LogReporter;
import unnamed.MegviiFaceService;
import unnamed.PermissionChecker;
import unnamed.ServiceLocator2;
import unnamed.ToastService;
import unnamed.VerifyResult;

@Keep
public class MegviiFaceServiceImpl implements MegviiFaceService {

    private static final String IS_SUCCESS = "isSuccess";
    private static final String CODE = "code";
    private static final String MESSAGE = "msg";
    private static final String BIZ_TOKEN = "bizToken";
    private static final String ONLINE_ALARM_EVENTCODE_KSSDK = "ksFaceCode";
    /**
     * Default detection host, used when the cloud config gives no hostURL.
     */
    private static final String HOST = "https://api.megvii.com";

    /**
     * Codes passed to FaceVerifyCallback.onError: 0 for a missing activity or bizToken, and 2
     * (CODE_ERROR_PER) for a denied camera permission.
     */
    private static final int CODE_ERROR_PARAMS = 0;
    /**
     * Action types telling handleResult which stage produced the result, which selects the ksInit
     * or ksScan label.
     */
    private static final int PRE_DETECT_FINISH = 1;
    private static final int DETECT_FINISH = 2;
    private static final int CODE_ERROR_PER = 2;
    /**
     * 1000 is the only result code treated as success.
     */
    private static final int CODE_SUCCESS = 1000;

    /**
     * The start event is tracked before detection begins. The listener calls callback only when
     * it is non-null.
     */
    private static void startVerify(final Activity activity, final String bizToken, final FaceVerifyCallback callback) {
        // The ksStart event carries only the bizToken and is sent before the config lookup, so it
        // is reported even if detection never completes.
        JsBridge tracker = ServiceLocator2.get(JsBridge.class);
        Map<String, String> traceMap = new ArrayMap<>();
        traceMap.put(BIZ_TOKEN, bizToken);
        traceMap.put("action", "ksStart");
        tracker.report("ksFace", traceMap);


        // The pair holds the vertical detection value first and the host second; an empty host
        // falls back to HOST.
        Pair<Integer, String> config = getMegLiveDetectCloudConfig();

        FaceVerifyConfig faceVerifyConfig = new FaceVerifyConfig();
        faceVerifyConfig.setBizToken(bizToken);
        faceVerifyConfig.setHost(TextUtils.isEmpty(config.second) ? HOST : config.second);
        // Passed through unchanged; createMegLiveDetectConfig applies it only when it is positive,
        // so 0 leaves the setting unset on the SDK config.
        faceVerifyConfig.setVerticalDetection(config.first);

        // Only bizToken, host and verticalDetection are set on faceVerifyConfig, and its other
        // fields keep Java defaults. createMegLiveDetectConfig therefore skips the language, model
        // path, path, retry, max-time and projection settings and copies false for showLogo and
        // autoAdjustVolume.
        MegLiveManager.getInstance().startDetect(activity, createMegLiveDetectConfig(faceVerifyConfig), new MegLiveDetectListener() {
            @Override
            public void onDetectFinish(int code, String msg, String extra) {
                ErrorLogger.log("faceidv5", "onDetectFinish : errorCode=" + code + ",errorMessage=" + msg);
                VerifyResult dispatchResult = new VerifyResult();
                dispatchResult.setCode(code);
                dispatchResult.setMessage(msg);
                dispatchResult.setExtra(extra);

                // The callback runs before handleResult, so an exception thrown from the callback
                // would skip the tracking and reporting below.
                if (callback != null) {
                    callback.onDetectFinish(dispatchResult);
                }

                handleResult(bizToken, dispatchResult, DETECT_FINISH);
            }

            @Override
            public void onPreDetectFinish(int code, String msg) {
                ErrorLogger.log("faceidv5", "onPreDetectFinish : errorCode=" + code + ",errorMessage=" + msg);
                // Pre-detect results carry no extra, so only code and message are set.
                VerifyResult dispatchResult = new VerifyResult();
                dispatchResult.setCode(code);
                dispatchResult.setMessage(msg);

                if (callback != null) {
                    callback.onPreDetectFinish(dispatchResult);
                }

                handleResult(bizToken, dispatchResult, PRE_DETECT_FINISH);
            }

            @Override
            public void onLivenessFileCallback(String livenessFilePath) {
                // The liveness file path is only logged and never reaches the callback.
                ErrorLogger.log("faceidv5", "onLivenessFileCallback : livenessFilePath=" + livenessFilePath);
            }

            @Override
            public void onLivenessLocalFileCallBack(MegliveLocalFileInfo megliveLocalFileInfo) {

            }
        });
    }

    /**
     * actionType picks the prefix and code picks the suffix. A pre-detect result with code 1000
     * logs "ksInit.success". A scan result with code 4200 logs "ksScan.failure".
     */
    private static void handleResult(String bizToken, VerifyResult result, int actionType) {
        int code = result.getCode();

        addALCLog(bizToken, result, actionType == PRE_DETECT_FINISH ? code == CODE_SUCCESS ? "ksInit.success" : "ksInit.failure" : code == CODE_SUCCESS ? "ksScan.success" : "ksScan.failure");
        // onlineAlarm returns early on success, so only failures raise an alarm.
        onlineAlarm(bizToken, result);

        // Failures report the code as text together with the SDK message, while success reports
        // "0" with an empty message, so LogReporter never sees 1000.
        if (code != CODE_SUCCESS) {
            ServiceLocator2.get(LogReporter.class).report("faceScanFail", "ks", code + "", result.getMessage());
        } else {
            ServiceLocator2.get(LogReporter.class).report("faceScanSucc", "ks", "0", "");
        }
    }

    /**
     * Sends one ksFace tracking event with the code, the message, the bizToken and the action
     * label chosen by handleResult.
     */
    private static void addALCLog(final String bizToken, VerifyResult result, String action) {
        int code = result.getCode();

        Map<String, String> map = new ArrayMap<>();
        map.put(CODE, String.valueOf(code));
        map.put(MESSAGE, result.getMessage());
        map.put(BIZ_TOKEN, bizToken);
        map.put("action", action);
        ServiceLocator2.get(JsBridge.class).report("ksFace", map);
    }

    private static void onlineAlarm(String bizToken, @NonNull VerifyResult result) {
        int code = result.getCode();
        if (CODE_SUCCESS == code) {
            return;
        }

        // A JSONException from put is logged and the alarm is dropped instead of propagating into
        // the SDK listener.
        JSONObject params = new JSONObject();
        try {
            params.put(BIZ_TOKEN, bizToken);
            params.put(CODE, code);
            params.put(MESSAGE, result.getMessage());
            ServiceLocator2.get(JsBridge.class).reportJson(ONLINE_ALARM_EVENTCODE_KSSDK, params, null);
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * The permission result arrives through the lambda. On grant it continues straight into
     * startVerify; on denial it shows the checker's description of the permission as a toast and
     * reports CODE_ERROR_PER.
     */
    private static void applyPermission(final Activity activity, final String bizToken, final FaceVerifyCallback callback) {
        PermissionChecker checker = ServiceLocator2.get(PermissionChecker.class);
        checker.requestPermission(Manifest.permission.CAMERA, result -> {
            if (result.isGranted()) {
                startVerify(activity, bizToken, callback);
            } else {
                String message = checker.describePermission(result.getPermission());
                ServiceLocator2.get(ToastService.class).showToast(message);
                if (callback != null) {
                    callback.onError(CODE_ERROR_PER);
                }
            }
        });
    }

    /**
     * Copies params into the SDK config, setting optional values only when they carry something:
     * non-empty strings, positive numbers and a non-null media projection. bizToken, showLogo and
     * autoAdjustVolume are copied unconditionally.
     */
    private static MegLiveDetectConfig createMegLiveDetectConfig(FaceVerifyParams megviiParams) {
        MegLiveDetectConfig megLiveDetectConfig = new MegLiveDetectConfig();
        megLiveDetectConfig.setBizToken(megviiParams.getBizToken());
        if (!TextUtils.isEmpty(megviiParams.getModelPath())) {
            megLiveDetectConfig.setModelPath(megviiParams.getModelPath());
        }
        if (!TextUtils.isEmpty(megviiParams.getHost())) {
            megLiveDetectConfig.setHost(megviiParams.getHost());
        }
        if (!TextUtils.isEmpty(megviiParams.getLanguage())) {
            megLiveDetectConfig.setLanguage(megviiParams.getLanguage());
        }
        megLiveDetectConfig.setShowLogo(megviiParams.isShowLogo());
        megLiveDetectConfig.setAutoAdjustVolume(megviiParams.isAutoAdjustVolume());
        // The suggested volume applies only when auto-adjust is on and the volume is positive; for
        // example, autoAdjustVolume false with volume 5 leaves it unset.
        if (megviiParams.isAutoAdjustVolume() && megviiParams.getSuggestVolume() > 0) {
            megLiveDetectConfig.setSuggestVolume(megviiParams.getSuggestVolume());
        }
        if (megviiParams.getVerticalDetection() > 0) {
            megLiveDetectConfig.setVerticalDetection(megviiParams.getVerticalDetection());
        }

        if (megviiParams.getMediaProjection() != null) {
            megLiveDetectConfig.setMediaProjection(megviiParams.getMediaProjection());
        }

        if (!TextUtils.isEmpty(megviiParams.getPath1())) {
            megLiveDetectConfig.setPath1(megviiParams.getPath1());
        }

        if (!TextUtils.isEmpty(megviiParams.getPath2())) {
            megLiveDetectConfig.setPath2(megviiParams.getPath2());
        }

        if (megviiParams.getReRequest() > 0) {
            megLiveDetectConfig.setConfig_re_request(megviiParams.getReRequest());
        }

        if (megviiParams.getMaxTime() > 0) {
            megLiveDetectConfig.setConfig_max_time(megviiParams.getMaxTime());
        }

        /**
         更多 MegLiveDetectConfig 配置请参照 MegLiveDetectConfig 类
         */

        return megLiveDetectConfig;
    }

    /**
     * Reads the vertical detection value and the host from cloud config. kuangShiDetectConfig is
     * itself a JSON string nested inside the ajx_cloud_nativeDepend JSON string, so the config is
     * parsed twice.
     */
    public static Pair<Integer, String> getMegLiveDetectCloudConfig() {
        // 设置默认值
        int verticalDetection = 2;
        String hostURL = "";

        // Any failure, such as a missing or malformed config, is logged and the defaults are
        // returned. If only the inner parse fails, both defaults still stand because neither is
        // assigned before it.
        try {
            CloudConfigService configService = ServiceLocator2.get(CloudConfigService.class);
            String cloudConfig = configService.getString("ajx_cloud_nativeDepend", "");
            JSONObject config = new JSONObject(cloudConfig);
            String kuangShiConfig = config.optString("kuangShiDetectConfig");
            JSONObject kuangShiDetectConfig = new JSONObject(kuangShiConfig);
            // Missing keys inside a valid inner object also fall back to 2 and an empty host.
            verticalDetection = kuangShiDetectConfig.optInt("verticalDetection", 2);
            hostURL = kuangShiDetectConfig.optString("hostURL", "");

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return new Pair<>(verticalDetection, hostURL);
    }

    @Override
    public void startFaceVerify(Activity activity, String bizToken, FaceVerifyCallback callback) {
        // A missing activity or bizToken ends the call with CODE_ERROR_PARAMS and no detection. A
        // null callback is allowed throughout and simply receives nothing.
        if (activity == null || bizToken == null) {
            if (callback != null) {
                callback.onError(CODE_ERROR_PARAMS);
            }
            return;
        }
        PermissionChecker checker = ServiceLocator2.get(PermissionChecker.class);
        // When the permission is already held, detection starts synchronously; otherwise it starts
        // only after the request is granted.
        if (!checker.hasPermission(Manifest.permission.CAMERA)) {
            applyPermission(activity, bizToken, callback);
        } else {
            startVerify(activity, bizToken, callback);
        }
    }

    /**
     * Plain holder that implements FaceVerifyParams for createMegLiveDetectConfig. Only
     * startVerify fills it, through the three setters below.
     */
    public static class FaceVerifyConfig implements FaceVerifyParams {
        public String language;
        public String path1;
        public String host;
        public boolean showLogo;
        public int reRequest;
        public String path2;
        public String modelPath;
        public int verticalDetection;
        public int maxTime;
        public MediaProjection mediaProjection;
        public String bizToken;
        public int suggestVolume;
        public boolean autoAdjustVolume;

        @Override
        public String getLanguage() {
            return language;
        }

        @Override
        public String getBizToken() {
            return bizToken;
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public String getModelPath() {
            return modelPath;
        }

        @Override
        public boolean isShowLogo() {
            return showLogo;
        }

        @Override
        public boolean isAutoAdjustVolume() {
            return autoAdjustVolume;
        }

        @Override
        public int getSuggestVolume() {
            return suggestVolume;
        }

        @Override
        public int getVerticalDetection() {
            return verticalDetection;
        }

        @Override
        public MediaProjection getMediaProjection() {
            return mediaProjection;
        }

        public void setBizToken(String bizToken) {
            this.bizToken = bizToken;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setVerticalDetection(int verticalDetection) {
            this.verticalDetection = verticalDetection;
        }

        @Override
        public String getPath1() {
            return path1;
        }

        @Override
        public String getPath2() {
            return path2;
        }

        @Override
        public int getReRequest() {
            return reRequest;
        }

        @Override
        public int getMaxTime() {
            return maxTime;
        }
    }
}
