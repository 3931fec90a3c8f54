/*
 * Drives the security defence SDK from one shared instance. Once a city is available and cloud
 * control allows it, it requests model and config files on an IO thread and starts the SDK,
 * choosing ASR from the server reply. After that it feeds app state, GPS, motion sensors, audio
 * segments, order states and ASR results into the SDK. Three flags gate all of that feeding:
 * initialized (set by innerInit), enabled (set by the SDK load callback) and serviceActive (set by
 * start, stop and error callbacks). Recording start and stop events from the data reporter switch
 * activation, sensors and the ASR result listener on and off.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.autonavi.utils.device.NetworkUtil;
import com.sophon.securitydefence.bean.ASRSampleInfo;
import com.sophon.securitydefence.bean.AudioRecorderAttributes;
import com.sophon.securitydefence.bean.GpsInfo;
import com.sophon.securitydefence.bean.OrderInfo;
import com.sophon.securitydefence.service.SecurityDefenceConfig;
import com.sophon.securitydefence.service.SecurityDefenceDelegate;
import com.sophon.securitydefence.service.SecurityDefenceService;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityManager {

    /**
     * Used for the network check, sensor collector creation, memory queries and runtime release,
     * so it must be set by init before any of those run.
     */
    public Context context;

    /**
     * Source of storage, city info, reporters, platform, runtime and cloud control; set by init.
     * Every getter dereferences it directly, so calling them before init throws; only log
     * tolerates a null host.
     */
    public SecurityHost host;

    /**
     * Created lazily on the first startSensors call and reused afterwards.
     */
    public DeviceSensorCollector sensorCollector;

    /**
     * Filled once by getCloudConfig and only reassigned there while null, so later cloud changes
     * are not picked up by this instance.
     */
    public SecurityCloudConfig config;

    /**
     * Latest segment description from setAudioRecordInfo; the segment index sent to the SDK is its
     * index plus one.
     */
    public volatile AudioRecordSequenceInfo audioRecordInfo;

    /**
     * Set right after the model request is sent, not when it succeeds, so a second innerInit is
     * refused even while that first request is still pending.
     */
    public volatile boolean initialized;

    /**
     * Becomes true only in the SDK onLoad callback.
     */
    public volatile boolean enabled;

    /**
     * Mirrors the server's openASR flag through setAsrEnabled.
     */
    public volatile boolean asrEnabled;

    /**
     * Tracks the SDK service: true after onStart, false after onStop or onError.
     */
    public volatile boolean serviceActive;

    public final Object lock = new Object();

    /**
     * Guarded by lock and capped at 10 in isReady; nothing here resets it, so the process gets at
     * most ten reactivation attempts in total.
     */
    public int activeRetryCount = 0;

    /**
     * Lets a failed model and config request be retried once before the fallback start without
     * ASR.
     */
    public final AtomicInteger requestRetryCount = new AtomicInteger(0);

    /**
     * Keeps the decode directory deletion for error 1002 to a single run.
     */
    public final AtomicInteger errorRetryCount = new AtomicInteger(0);

    /**
     * Stays 0 until the first initFromCloud, and onAppForeground does nothing while it is 0.
     */
    public volatile long lastActiveTime;

    /**
     * Result of the last checkMemory run in activate, which setAudioRecordAsrDisable reads as
     * disable reason 2.
     */
    public volatile boolean memoryAvailable = true;

    public RecordStateListener recordStateListener;

    /**
     * Last state sent per order id, used to drop repeated states; cleared when recording stops. A
     * plain HashMap with no locking.
     */
    public final HashMap<String, Integer> orderStates = new HashMap<>();

    /**
     * The holder class is only initialized on first access, so the singleton is built lazily, and
     * JVM class initialization makes that construction thread safe.
     */
    public static class InstanceHolder {
        public static final SecurityManager INSTANCE = new SecurityManager();

        public static SecurityManager getInstance() {
            return INSTANCE;
        }
    }

    public static SecurityManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Retries setup when the app comes back after the cloud interval has passed. For example,
     * reinitIntervalSeconds 300 means more than 300000 ms since lastActiveTime.
     */
    public void onAppForeground() {
        // 距上次激活超过云控配置的时间后尝试重新初始化
        if (lastActiveTime > 0) {
            long time = System.currentTimeMillis() - lastActiveTime;
            if (time > this.getCloudConfig().reinitIntervalSeconds * 1000L) {
                // Full init runs when nothing is initialized yet and a city is available. When
                // initialized but not enabled, only the model request is repeated; when already
                // enabled, nothing happens.
                if (canInitialize()) {
                    log("SecurityManager# onAppForegroundTryInit init");
                    initFromCloud();
                } else if (!initialized || enabled) {
                    return;
                } else {
                    log("SecurityManager# onAppForegroundTryInit initSecuritySDK");
                    requestModelAndConfig();
                }
            }
        }
    }

    public void setAudioRecordInfo(String sequenceInfo) {
        audioRecordInfo = AudioRecordSequenceInfo.parse(sequenceInfo);
    }

    public StorageProvider getStorage() {
        return host.getStorage();
    }
    /**
     * App state 2 is sent on start and 1 on stop. Going through isReady means these events can
     * also trigger a reactivation attempt.
     */
    public void onActivityStarted() {
        if (!isReady()) {
            return;
        }
        log("SecurityManager# onActivityStarted ");
        SecuritySdk.putAppState(2, "");
    }

    public void onActivityStopped() {
        if (!isReady()) {
            return;
        }
        log("SecurityManager# onActivityStopped ");
        SecuritySdk.putAppState(1, "");
    }

    /**
     * Uses isActive rather than isReady, so frequent location updates never trigger reactivation.
     */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        if (!isActive()) {
            return;
        }
        GpsInfo gpsInfo = new GpsInfo(location, System.currentTimeMillis());
        SecuritySdk.putGpsInfo(gpsInfo);
    }

    /**
     * Drops the segment when no sequence info has been set, because the segment index comes from
     * it.
     */
    public void putAudioData(AudioData audioData) {
        if (!isReady()) {
            return;
        }
        AudioRecordSequenceInfo audioRecordInfo = this.getAudioRecordInfo();
        if (audioRecordInfo == null) {
            log("SecurityManager# putAudioData 失败 getAudioRecordSequenceInfo is null ");
            return;
        }
        // Example: sequence index 0 becomes segment 1; setAudioRecordAsrDisable uses the same
        // offset so both reports agree.
        int segmentIndex = audioRecordInfo.index + 1;
        SecuritySdk.putAudioData(audioData.data, audioData.length, audioData.startTs, audioData.endTs, segmentIndex);

    }

    /**
     * Sends an audio sample for ASR together with a JSON record of city code, order id, segment
     * index and timestamps; ts repeats endTs.
     */
    public void putAsrSampleData(AudioData audioData) {
        if (!isReady()) {
            return;
        }
        AudioRecordSequenceInfo audioRecordInfo = this.getAudioRecordInfo();

        if (audioRecordInfo == null) {
            log("SecurityManager# putASRSampleData 失败 getAudioRecordSequenceInfo is null ");
            return;
        }
        int segmentIndex = audioRecordInfo.index + 1;
        String orderId = audioRecordInfo.orderId;
        JSONObject asrSampleInfoJson = new JSONObject();
        try {
            asrSampleInfoJson.put("adcode", SecurityManager.getInstance().getCityInfo().getCityCode());
            // When there is no order id, a random UUID stands in for it in the JSON only; dataId
            // is still built from orderId.
            asrSampleInfoJson.put("orderId", null != orderId ? orderId : UUID.randomUUID().toString());
            asrSampleInfoJson.put("segmentIndex", segmentIndex);
            asrSampleInfoJson.put("startTs", audioData.startTs);
            asrSampleInfoJson.put("endTs", audioData.endTs);
            asrSampleInfoJson.put("ts", audioData.endTs);
        } catch (JSONException e) {
            log("SecurityManager# putASRSampleData e: " + e.getMessage());
        }
        String dataId = orderId + "_" + UUID.randomUUID().toString();
        SecuritySdk.putAsrSampleData(audioData.data, audioData.length, audioData.startTs, audioData.endTs, segmentIndex, dataId, asrSampleInfoJson);
    }

    /**
     * 安全SDK不可用时上报录音片段的ASR关闭信息及原因
     */
    public void setAudioRecordAsrDisable(String sequenceInfo) {
        // Reports only when init happened and ASR was wanted. The first failing check picks the
        // reason: not enabled gives 1, low memory gives 2, inactive service gives 3. For example,
        // enabled with low memory gives 2. When all three hold, nothing is reported.
        if (!initialized || !asrEnabled) {
            return;
        }
        int errorCode = 0;
        if (!enabled) {
            errorCode = 1;
        } else if (!memoryAvailable) {
            errorCode = 2;
        } else if (!serviceActive) {
            errorCode = 3;
        }
        if (errorCode == 0) {
            return;
        }

        AudioRecordSequenceInfo sequenceInfoModel = AudioRecordSequenceInfo.parse(sequenceInfo);
        if (sequenceInfoModel == null) {
            return;
        }
        log("SecurityManager# setAudioRecordASRDisable: " + sequenceInfo);
        AsrSwitchControlInfo asrSwitchControlInfo = new AsrSwitchControlInfo();
        asrSwitchControlInfo.orderId = sequenceInfoModel.orderId;
        asrSwitchControlInfo.recordId = sequenceInfoModel.recordId;
        asrSwitchControlInfo.sessionId = sequenceInfoModel.sessionId;
        asrSwitchControlInfo.recordType = sequenceInfoModel.recordType;
        asrSwitchControlInfo.startTime = sequenceInfoModel.startTime;
        asrSwitchControlInfo.endTime = sequenceInfoModel.endTime;
        asrSwitchControlInfo.fileName = sequenceInfoModel.fileName;
        asrSwitchControlInfo.filePath = sequenceInfoModel.filePath;
        asrSwitchControlInfo.enable = false;
        asrSwitchControlInfo.segmentIndex = sequenceInfoModel.index + 1;
        asrSwitchControlInfo.disableReason = errorCode;
        asrSwitchControlInfo.timestamp = System.currentTimeMillis();
        asrSwitchControlInfo.type = "ASR";
        AsrRecordReporter.reportSwitchControl(asrSwitchControlInfo, null);
    }

    /**
     * Order id and state coming from the Ajx side. The state is recorded only after it is sent, so
     * an update dropped while the SDK is not ready is not remembered and can be sent again later.
     */
    public void onAjxOrderStateChange(String orderId, int orderState) {
        if (!isReady()) {
            log("SecurityManager#onAjxOrderStateChange putOrderInfo 失败了因为安全SDK未激活 orderState： " + orderState);
            return;
        }
        //过滤重复状态
        Integer oldOrderState = orderStates.get(orderId);
        if (oldOrderState != null && oldOrderState.equals(orderState)) {
            log("SecurityManager#onAjxOrderStateChange putOrderInfo 被过滤了因为订单状态重复了 oldOrderState: " + oldOrderState);
            return;
        }
        log("SecurityManager#onAjxOrderStateChange putOrderInfo orderId: " + orderId + " orderState: " + orderState);
        SecuritySdk.putOrderInfo(new OrderInfo(orderId, orderState, 0), System.currentTimeMillis());
        orderStates.put(orderId, orderState);
    }

    /**
     * Skipped until both init and load have happened. A failed memory check reports active status
     * 1 and leaves the SDK inactive.
     */
    public void activate() {
        if (!initialized) {
            return;
        }
        if (!enabled) {
            return;
        }
        memoryAvailable = checkMemory();
        if (!memoryAvailable) {
            log("SecurityManager#activate isMemoryAvailable: false!");
            reportActiveStatus(1);
            return;
        }
        // Success is confirmed later by the sdkListener onStart callback, which sets
        // serviceActive.
        SecuritySdk.activate();
        Map<String, String> map = new HashMap<>();
        map.put("action", "security_service_active");
        reportStatus(map);
    }

    /**
     * Needs only initialized, not enabled, so a loaded-or-not SDK is stopped either way.
     */
    public void deactivate() {
        log("SecurityManager#deactivate");
        if (!initialized) {
            return;
        }
        SecuritySdk.deactivate();
        Map<String, String> map = new HashMap<>();
        map.put("action", "security_service_deactive");
        reportStatus(map);
    }

    /**
     * Re-requests model and config when a 1006 reply marked a reload as pending; otherwise tries a
     * full init if possible.
     */
    public void retryPendingInit() {
        if (pendingReload) {
            pendingReload = false;
            requestModelAndConfig();
        } else if (canInitialize()) {
            initFromCloud();
        }
    }

    /**
     * Set by a 1006 reply whose native config matched the one captured at request time.
     */
    public volatile boolean pendingReload;

    /**
     * Lifecycle callbacks from the SDK; they set the enabled and serviceActive flags that every
     * feed method checks.
     */
    public final SdkStatusListener sdkListener = new SdkStatusListener() {
        @Override
        public void onError(final int code, String msg) {
            super.onError(code, msg);
            serviceActive = false;
            log("SecurityManager# 安全SDK错误 code: " + code + " msg: " + msg);
            // Error 1002 deletes the model decode directory, but only on the first such error,
            // since errorRetryCount is never lowered.
            if (code == 1002) {
                // 删除模型解码目录，只执行一次
                if (errorRetryCount.incrementAndGet() <= 1) {
                    log("SecurityManager# 安全SDK错误 删除 Mode DecoDir 文件");
                    FileUtil.delete(SecurityFileManager.getInstance().getModeDecodeDir());
                }
            }
        }

        @Override
        public void onLoad() {
            super.onLoad();
            log("SecurityManager# 安全SDK初始化成功 " +
                    "SecurityServiceDelegate onLoad currentThread:" + Thread.currentThread());
            // Load success enables feeding and reports init code 0 and config status 0.
            enabled = true;
            reportInitCode(0);
            reportConfigStatus(0);

            //初始化录音状态监听
            if (recordStateListener == null) {
                // Created once, so repeated loads keep the first listener. Recording start
                // activates the SDK, starts sensors and subscribes to ASR results; recording stop
                // undoes all three and forgets order states.
                recordStateListener = new RecordStateListener() {
                    @Override
                    public void onRecordStart(String orderId) {
                        log("SecurityManager#onConfigResponse onRecordStart orderId:" + orderId);
                        activate();
                        startSensors();
                        registerCloudListener();
                    }

                    @Override
                    public void onRecordStop(String orderId) {
                        log("SecurityManager#onConfigResponse onRecordStop orderId:" + orderId);
                        deactivate();
                        stopSensors();
                        unregisterCloudListener();
                        orderStates.clear();
                    }
                };
                getDataReporter().setRecordStateListener(recordStateListener);
            }
            //初始化ASR引擎
            if (null == asrEngine) {
                asrEngine = new AsrEngine();
                asrEngine.setAsrEnabled(asrEnabled);
                getDataReporter().setStorageEngine(asrEngine);
                getDataReporter().setLogEngine(asrEngine);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            log("SecurityManager# 安全SDK激活成功 ");
            serviceActive = true;
            ServiceLocator2.getService(LogReporter.class).report("securityActiveSucc", "activeSucc", "0", "");
            // Pushes the host's current order right away, so an order that began before activation
            // is still known to the SDK.
            putOrderInfo();
        }

        @Override
        public void onStop() {
            super.onStop();
            serviceActive = false;
            log("SecurityManager# 安全SDK停止服务 ");
        }
    };

    public AsrEngine asrEngine;

    /**
     * Skips readings that are null or not exactly three values, and readings that arrive while the
     * SDK is not active.
     */
    public DeviceSensorCollector.Listener sensorListener = new DeviceSensorCollector.Listener() {
        @Override
        public void onAccelerationChanged(float[] acceleration) {
            if (acceleration == null || acceleration.length != 3) {
                return;
            }
            if (!isActive()) {
                return;
            }
            SecuritySdk.putAcceleration(acceleration, System.currentTimeMillis());
        }

        @Override
        public void onGravityChanged(float[] gravity) {
            if (gravity == null || gravity.length != 3) {
                return;
            }
            if (!isActive()) {
                return;
            }
            SecuritySdk.putGravity(gravity, System.currentTimeMillis());
        }

        @Override
        public void onMagneticChanged(float[] magnetic) {
            if (magnetic == null || magnetic.length != 3) {
                return;
            }
            if (!isActive()) {
                return;
            }
            SecuritySdk.putMagnetic(magnetic, System.currentTimeMillis());
        }
    };

    /**
     * Registered on recording start and removed on recording stop; this same field instance must
     * be used for both so the removal matches.
     */
    public final WuKongListener asrResultListener = s -> handleAsrResult(s);

    /**
     * Must be called before anything else, since host and context are used everywhere.
     */
    public void init(Context context, SecurityHost host) {
        this.context = context;
        this.host = host;
        //初始化云控
        if (canInitialize()) {
            initFromCloud();
        }
    }

    /**
     * Synchronized with innerInit, so the initialized check and the init it guards see a
     * consistent flag.
     */
    public final synchronized boolean canInitialize() {
        if (initialized) {
            log("SecurityManager# Already initialized ....");
            return false;
        }
        CityInfo cityInfo = getCityInfo();
        return cityInfo.isAvailable();
    }

    public final void initFromCloud() {
        // Stamped before the cloud check, so the foreground interval also counts from attempts
        // that cloud control refuses.
        lastActiveTime = System.currentTimeMillis();
        boolean cloudEnable = getCloudConfig().isCloudEnable();
        log("SecurityManager#init isCloudEnable: " + cloudEnable);
        if (cloudEnable) {
            final CityInfo cityInfo = getCityInfo();
            // City info is read on the calling thread but checked on the IO thread, where the
            // network request is also started.
            IoScheduler.getInstance().execute(() -> initWithCity(cityInfo));
        } else {
            log("SecurityManager# 司机端云控未开启不执行初始化");
            // Init code 1 means cloud control is off; runtime resources are released because the
            // SDK will not start.
            reportInitCode(1);
            getRuntimeInfo().release(getContext());
        }
    }

    private void initWithCity(CityInfo cityInfo) {
        String cityCode = cityInfo.getCityCode();
        log("SecurityManager#init cityCode: " + cityCode);
        if (cityInfo.isAvailable() && !TextUtils.isEmpty(cityCode)) {
            innerInit();
            AsrRecordReporter.init();
        } else {
            log("SecurityManager# 司机端未登录或未开启位置权限或未获取到城市编码不执行初始化");
            // Init code 2 covers a missing login, missing location permission or missing city
            // code.
            reportInitCode(2);
        }
    }

    public final synchronized void innerInit() {
        log("SecurityManager#innerInit");
        if (initialized) {
            log("SecurityManager# 安全SDK初始化失败了 innerInit mHasInited标记等于true请冷启动重试");
            return;
        }
        // Without a network, initialized stays false, so a later foreground or retryPendingInit
        // can start again.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            log("SecurityManager# 安全SDK初始化，无网");
            return;
        }
        requestModelAndConfig();
        initialized = true;
    }

    /**
     * Has no side effects, unlike isReady; the sensor and GPS feeds use it because they fire
     * often.
     */
    public final synchronized boolean isActive() {
        return initialized && enabled && serviceActive;
    }

    public final boolean isReady() {
        if (!initialized) {
            return false;
        }
        if (!enabled) {
            return false;
        }
        // When the service is not active, each call spends one of the ten reactivation attempts
        // and still returns false, so the data in that call is dropped.
        if (!serviceActive) {
            synchronized (lock) {
                if (activeRetryCount < 10) {
                    activeRetryCount++;
                    log("SecurityManager# 安全SDK尝试重新激活 mServiceActive: " + serviceActive + ", mActiveRetryCount: " + activeRetryCount);
                    activate();
                } else {
                    log("SecurityManager# 安全SDK激活次数到达上限不在尝试重新激活 mServiceActive: " + serviceActive + ", mActiveRetryCount: " + activeRetryCount);
                }
            }
            return false;
        }
        return true;
    }

    public final void startSensors() {
        if (sensorCollector == null) {
            sensorCollector = new DeviceSensorCollector(context);
        }
        sensorCollector.start(sensorListener);
    }

    public final void stopSensors() {
        if (sensorCollector != null) {
            sensorCollector.stop();
        }
    }

    /**
     * Example: memoryLimitMb 200 means 209715200 bytes, and available memory must be strictly
     * above that. When memory control is off or no memory info is returned, memory counts as
     * available.
     */
    public final boolean checkMemory() {
        SecurityCloudConfig config = getCloudConfig();
        boolean isMemoryControlEnable = config.isMemoryControlEnable();
        if (!isMemoryControlEnable) {
            log("SecurityManager#activate isMemoryControlEnable: false!");
            return true;
        }
        ActivityManager.MemoryInfo memoryInfo =
                MemoryUtil.getMemoryInfo(context);
        boolean isMemoryAvailable = true;
        if (memoryInfo != null) {
            long memoryLimitBytes = config.memoryLimitMb * 1024L * 1024L;
            isMemoryAvailable = memoryInfo.availMem > memoryLimitBytes;
            if (!isMemoryAvailable) {
                //上报安全活动状态
                Map<String, String> map = new HashMap<>();
                map.put("action", "sdkActiveRes");
                map.put("code", "1");
                map.put("msg", "totalMem:" + memoryInfo.totalMem + ",availMem:" + memoryInfo.availMem + ",mmLimitAnd:" + config.memoryLimitMb);
                reportStatus(map);
            }
        }
        return isMemoryAvailable;
    }

    /**
     * The native config is captured before the request so the response handler can tell whether it
     * changed while the request was in flight.
     */
    public final synchronized void requestModelAndConfig() {
        String configMd5 = SecurityFileManager.getInstance().getConfigMd5();
        String modelMd5 = SecurityFileManager.getInstance().getModeMd5();
        log("SecurityManager#requestModelAndConfig 本地配置文件MD5 configMd5: " + configMd5 + " 本地模型文件MD5 modeMd5: " + modelMd5 + "," + Thread.currentThread());
        String sdkVersion = SecurityDefenceService.getInstance().getVersion();
        String requestConfigMd5 = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().getNativeConfig();
        SecurityManager.getInstance().getPlatformInfo().requestModelAndConfig(configMd5, modelMd5, sdkVersion, (code, response) -> {
            this.handleModelConfigResponse(requestConfigMd5, code, response);
        });
    }

    /**
     * Response codes 1 and 5900 to 5902 with a data object start the SDK with the server's ASR
     * choice. Code 1006 only marks a pending reload, and only when the config is unchanged. Any
     * other code, a non-200 status or missing data reports config status 5 and retries.
     */
    private void handleModelConfigResponse(String requestConfigMd5, int code, String response) {
        // 处理返回结果
        boolean isOk = false;
        try {
            log("SecurityManager# 服务模型拉取接口返回结果 requestModelAndConfig code: " + code + " response: " + response);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject responseJson = new JSONObject(response);
                int respCode = responseJson.optInt("code");
                switch (respCode) {
                    case 1:
                    case 5900:
                    case 5901:
                    case 5902:
                        JSONObject data = responseJson.optJSONObject("data");
                        if (data != null) {
                            startAsr(code, response, data.optBoolean("openASR"));
                            isOk = true;
                        }
                        break;
                    case 1006:
                        String config = ServiceLocator2.getService(ServiceProvider.class).getAppContext().getConfig().getNativeConfig();
                        //当前配置与请求时一致则标记为待重新拉取
                        if (config != null && config.equals(requestConfigMd5)) {
                            pendingReload = true;
                            isOk = true;
                        }
                        break;
                    default:
                        ServiceLocator2.getService(LogReporter.class).report("securityReqConfig", "reqConfigError", respCode + "", "load mode config fail");
                        break;
                }
            }
            if (!isOk) {
                SecurityManager.getInstance().reportConfigStatus(5);
                retryRequest();
            }
        } catch (Exception e) {
            SecurityManager.getInstance().reportInitStatus(6, e.toString());
            startAsr(-1, null, false);
        }
    }

    /**
     * Example: the first failure increments the count to 1 and requests again; the second makes it
     * 2, so the SDK starts without ASR.
     */
    public final void retryRequest() {
        // 超过一次重试后按照降级方案处理
        if (requestRetryCount.incrementAndGet() <= 1) {
            log("SecurityManager#retryRequest");
            requestModelAndConfig();
        } else {
            startAsr(-1, null, false);
        }
    }

    /**
     * Sets the ASR flag (turning it off also releases runtime resources), stamps lastActiveTime
     * and starts the SDK with mono 16-bit audio at the service sample rate. enabled is set only
     * later, by onLoad.
     */
    public final synchronized void startAsr(int code, String response, boolean openASR) {
        log("SecurityManager# 开启安全SDK ASR:" + openASR);
        setAsrEnabled(openASR);
        lastActiveTime = System.currentTimeMillis();
        AudioRecorderAttributes attributes = new AudioRecorderAttributes(AudioRecorderServiceImpl.SAMPLE_RATE, 1, 16);
        DefenceHandler defenceHandler = new DefenceHandler();
        AsyncResultListener asyncResultListener = new AsyncResultListener(code, response);
        SecurityDefenceDelegate delegate = new SecurityDefenceDelegate(asyncResultListener,
                defenceHandler, sdkListener);
        ASRSampleInfo config = new ASRSampleInfo();
        config.enable = openASR;
        SecurityDefenceConfig securityDefenceConfig = new SecurityDefenceConfig(attributes, delegate, config, SecurityFileManager.getInstance().getRootDir());
        SecuritySdk.start(securityDefenceConfig);
    }

    public final void registerCloudListener() {
        CoreContext.getInstance().getWuKongBridge().addListener(asrResultListener);
    }

    public final void unregisterCloudListener() {
        CoreContext.getInstance().getWuKongBridge().removeListener(asrResultListener);
    }

    /**
     * Sends the host's current order only when the order id is non-empty and the state is not 0,
     * with the same duplicate filter as onAjxOrderStateChange.
     */
    public final void putOrderInfo() {
        CityInfo cityInfo = getCityInfo();
        String orderId = cityInfo.getOrderId();
        int orderState = cityInfo.getOrderState();
        if (!TextUtils.isEmpty(orderId) && orderState != 0) {
            //过滤重复状态
            Integer oldOrderState = orderStates.get(orderId);
            if (oldOrderState != null && oldOrderState.equals(orderState)) {
                log("SecurityManager# putOrderInfo 被过滤了因为订单状态重复了 oldOrderState: " + oldOrderState);
                return;
            }
            log("SecurityManager# putOrderInfo orderId: " + orderId + " orderState: " + orderState);
            SecuritySdk.putOrderInfo(new OrderInfo(orderId, orderState, 0), System.currentTimeMillis());
            orderStates.put(orderId, orderState);
        } else {
            log("SecurityManager# putOrderInfo 不执行因为订单ID和订单状态不合法 orderState： " + orderState + " orderId: " + orderId);
        }
    }

    /**
     * Every status report carries an action key and the SDK version and goes through the host's
     * report handler.
     */
    public void reportInitStatus(int status, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "init");
        map.put("status", String.valueOf(status));
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        map.put("msg", msg);
        reportStatus(map);
    }

    public void reportActiveStatus(int status) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "active");
        map.put("status", String.valueOf(status));
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        reportStatus(map);
    }

    public void uploadZipFile(final String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "uploadZipFile");
        map.put("values", msg);
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        reportStatus(map);
    }

    public void uploadAsr(final String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "uploadAsr");
        map.put("values", msg);
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        reportStatus(map);
    }

    public void uploadSdkInfo(final String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "uploadSdkInfo");
        map.put("values", msg);
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        reportStatus(map);
    }

    public void reportConfigStatus(int status) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "getConfig");
        map.put("status", String.valueOf(status));
        map.put("sdkVersion", SecurityDefenceService.getInstance().getVersion());
        reportStatus(map);
    }

    /**
     * Same as reportInitStatus with an empty message.
     */
    public void reportInitCode(int code) {
        reportInitStatus(code, "");
    }

    /**
     * The context field holds JSON as a string and is parsed a second time. A missing extras,
     * localCroAsr or asr_res object throws, and a missing ccrcResults fails on the next access;
     * the catch below logs all of these.
     */
    private void handleAsrResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String context = jsonObject.optString("context");
            JSONObject contextJson = new JSONObject(context);
            JSONObject ccrcResults = contextJson.optJSONObject("ccrcResults");
            String dataId = ccrcResults.optString("dataId");
            JSONObject extras = ccrcResults.getJSONObject("extras");
            long ts = extras.optLong("ts");
            JSONObject croResults = ccrcResults.getJSONObject("localCroAsr");
            JSONObject asrRes = croResults.getJSONObject("asr_res");
            String resultStr = asrRes.optString("result");
            log("SecurityManager#CRO ASR识别结果 result: " + resultStr + ", ts: " + ts + " dataId: " + dataId);
            // Parsing and the first log run before the readiness check, so a result still appears
            // in the log even when it is not sent.
            if (!isReady()) {
                return;
            }
            log("SecurityManager#CRO ASR识别结果发送给安全SDK result: " + resultStr + ", ts: " + ts + " dataId: " + dataId);
            SecuritySdk.putAsrResult(dataId, resultStr, ts);
        } catch (Exception e) {
            log("SecurityManager#CRO ASR识别结果解析异常: " + e.getMessage());
        }
    }

    /**
     * Does nothing when no host or report handler is set.
     */
    public void log(String msg) {
        SecurityHost host = this.host;
        if (host == null) {
            return;
        }
        ReportHandler reportHandler = host.getReportHandler();
        if (reportHandler != null) {
            reportHandler.log(msg);
        }
    }

    public void reportStatus(Map<String, String> map) {
        ReportHandler reportStatusCallback = this.host.getReportHandler();
        if (reportStatusCallback != null) {
            reportStatusCallback.report(map);
        }
    }

    public CityInfo getCityInfo() {
        return this.host.getCityInfo();
    }

    public Context getContext() {
        return this.context;
    }

    public DataReporter getDataReporter() {
        return this.host.getDataReporter();
    }

    public PlatformInfo getPlatformInfo() {
        return this.host.getPlatformInfo();
    }

    public RuntimeInfo getRuntimeInfo() {
        return this.host.getRuntimeInfo();
    }

    /**
     * Falls back to default values when the host has no cloud control info. Synchronized so
     * concurrent first calls parse only once.
     */
    public synchronized SecurityCloudConfig getCloudConfig() {
        if (this.config != null) {
            return config;
        }
        CloudControlInfo cloudControlInfo = this.host.getCloudControlInfo();
        if (cloudControlInfo != null) {
            config = SecurityCloudConfig.parse(cloudControlInfo.getCloudConfig());
        } else {
            config = new SecurityCloudConfig();
        }
        return config;
    }

    /**
     * Turning ASR off releases runtime resources; turning it on only sets the flag.
     */
    public void setAsrEnabled(boolean value) {
        this.asrEnabled = value;
        if (!value) {
            getRuntimeInfo().release(getContext());
        }
    }

    public AudioRecordSequenceInfo getAudioRecordInfo() {
        return audioRecordInfo;
    }
}
