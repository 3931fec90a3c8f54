/*
 * Connects the FaceDetector interface to YYFaceSDK. startDetect uses the caller's config or, when
 * that is empty, the "config" object from cloud-controlled report settings. It then sends a start
 * event through JsBridge, initialises the SDK with a report ability, and starts detection. The SDK
 * result becomes a LivenessResult that goes to the callback and is reported as a success or fail
 * event. An exception along the way yields the same callback and a fail event with code 1100.
 */
package com.valdevia.face.yy.core

import android.text.TextUtils
import androidx.annotation.Keep
import com.valdevia.face.yy.inter.IReportAbility
import com.valdevia.liveness.detect.api.YYFaceSDK
import java.io.File
import org.json.JSONObject
import unnamed.AppContext
import unnamed.CloudConfigService
import unnamed.DetectCallback
import unnamed.ErrorLogger
import unnamed.FaceDetector
import unnamed.LivenessResult
import unnamed.ServiceProvider
import unnamed.JsBridge
import unnamed.ReportUploader
import unnamed.ServiceLocator2

@Keep
class BLMFaceDetectApi : FaceDetector {
    /**
     * Keys and action values for the JSON payloads that are sent as "yyface" events.
     */
    private val KEY_ACTION = "action"
    private val VALUE_ACTION_START = "start"
    private val VALUE_ACTION_SUCCESS = "result_success"
    private val VALUE_ACTION_FAIL = "result_fail"
    private val KEY_CONFIG = "config"
    private val KEY_CODE = "code"
    private val KEY_VALUE_CODE = "value"
    private val KEY_IMG = "img"
    private val UNKNOWN_ERROR = 1100
    /**
     * Resolved once at construction. It supplies the application, the upload host and the SDK
     * config.
     */
    private var appContext: AppContext
    private val JSON_KEY_CONFIG = "config"

    init {
        appContext = ServiceLocator2.getService(ServiceProvider::class.java).appContext
    }

    /**
     * Parses the report string as JSON and returns its "config" object serialised. An empty
     * report, a missing object or any parse error gives null.
     */
    private fun getCloudConfig():String? {
        try {
            val reportConfig = getYYFaceReportConfig()        //强制使用鹰眼线上配置
            if (!TextUtils.isEmpty(reportConfig)) {
                return JSONObject(reportConfig).optJSONObject(JSON_KEY_CONFIG)?.toString()
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * 从云控配置中读取 Android 端的人脸上报配置。
     */
    private fun getYYFaceReportConfig(): String? {
        // The settings are nested: the ajx_cloud_nativeDepend string holds livenessFaceConfig,
        // which holds android, which holds report, and each level's text is parsed again. An empty
        // value at any level gives null. A parse failure is logged and also gives null.
        try {
            val cloudConfig = ServiceLocator2.getService(CloudConfigService::class.java).getString(
                "ajx_cloud_nativeDepend",
                ""
            )
            if (TextUtils.isEmpty(cloudConfig)) {
                return null
            }
            val nativeDepend = JSONObject(cloudConfig)
            val livenessFaceReportConfig = nativeDepend.optString("livenessFaceConfig")

            var livenessFaceReportConfigAndroid: String? = null
            if (!TextUtils.isEmpty(livenessFaceReportConfig)) {
                livenessFaceReportConfigAndroid = JSONObject(livenessFaceReportConfig).optString("android")
            }
            if (!TextUtils.isEmpty(livenessFaceReportConfigAndroid)) {
                return JSONObject(livenessFaceReportConfigAndroid).optString("report")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return null
    }

    /**
     * Runs on every startDetect, so the SDK is initialised again before each detection. Its report
     * config comes from the same cloud path, its data goes out as JsBridge events, and its files
     * are uploaded to the configured host under "yyface", with the SDK's callback passed through
     * unchanged.
     */
    private fun initBLMFace() {
        val reportAbility = object : IReportAbility {
            override fun getReportConfig(): String? {
                return getYYFaceReportConfig()
            }

            override fun reportData(eventCode: String, jsonStr: String) {
                ServiceLocator2.getService(JsBridge::class.java).sendEvent(eventCode, jsonStr)
            }

            override fun uploadReportFile(
                file: File,
                callback: ((code: Int, msg: String, failFileList: String?) -> Unit)
            ) {
                ReportUploader().upload(
                    appContext.config.hostTravel, file,
                    "yyface",
                    callback
                )
            }
        }
        YYFaceSDK.init(appContext.application, reportAbility, appContext.config.sdkConfig)
    }

    /**
     * 是否支持人脸扫描
     */
    override fun isSupportBLMFaceScan(): Boolean {
        // Always reports that scanning is unsupported.
        return false
    }

    override fun startDetect(config: String?, callback: DetectCallback?) {
        try {
            // The cloud fallback may itself be null. JSONObject.put with a null value adds no key,
            // so the start event then has no config entry, and the SDK still receives null.
            var cfg = config
            if (TextUtils.isEmpty(cfg)) {
                cfg = getCloudConfig()
            }

            ServiceLocator2.getService(JsBridge::class.java).sendEvent("yyface", JSONObject().apply {
                put(KEY_ACTION, VALUE_ACTION_START)
                put(KEY_CONFIG, cfg)
            }.toString())
            initBLMFace()
            YYFaceSDK.startDetect(appContext.application, cfg) { livenessResult ->
                val result = LivenessResult()
                // A null SDK result becomes code 1100 with an empty message and no image list.
                result.code = livenessResult?.code ?: UNKNOWN_ERROR
                result.msg = livenessResult?.msg ?: ""
                result.imgPathList = livenessResult?.imgPathList
                callback?.onResult(result)
                ServiceLocator2.getService(JsBridge::class.java).sendEvent("yyface", JSONObject().apply {
                    // Code 0 counts as success. Code and value carry the same number, and img is
                    // the number of image paths, or 0 when the list is null.
                    put(KEY_ACTION, if (result.code == 0) VALUE_ACTION_SUCCESS else VALUE_ACTION_FAIL)
                    put(KEY_CODE, result.code)
                    put(KEY_VALUE_CODE, result.code)
                    put(KEY_IMG, result.imgPathList?.size ?: 0)
                }.toString())
            }
        } catch (e: Exception) {
            // The exception's message becomes the result message. In this event, code is sent as
            // the string "1100" while value stays numeric.
            LivenessResult().also {
                it.code = UNKNOWN_ERROR
                it.msg = e.message
            }.let {
                callback?.onResult(it)
                ServiceLocator2.getService(JsBridge::class.java).sendEvent("yyface", JSONObject().apply {
                    put(KEY_ACTION, VALUE_ACTION_FAIL)
                    put(KEY_CODE, UNKNOWN_ERROR.toString())
                    put(KEY_VALUE_CODE, UNKNOWN_ERROR)
                }.toString())
            }
        }
    }
}
