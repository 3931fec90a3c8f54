/*
 * Owns a text-to-speech manager that is loaded reflectively through a proxy factory, and chooses
 * between two engines: Ali when the cached config reports ready, otherwise Xf. Construction reads
 * the cached config, builds the navi context and initializes the chosen engine. Most public
 * methods forward to the current manager, which reinitialize and retryInit may replace. When an
 * Ali init fails, TtsInitCallback schedules retries through retryOrFail and registers a network
 * observer that reruns a retry deferred for lack of network. After maxRetry attempts, the
 * controller falls back to Xf. The shared state is held in the three atomic flags configReady,
 * serviceReady and needsRetry.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.utils.device.NetworkUtil;

import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsController {

    public final Context appContext;
    public final NaviContext naviContext;
    public ITtsManager ttsManager;
    public final NaviSoundCallback soundCallback;

    public String ttsConfig;
    public String ttsVoice;
    public String ttsTicket;

    public final AtomicBoolean configReady;
    public final AtomicBoolean serviceReady;
    public final AtomicBoolean needsRetry;

    public final AppContext host;
    public int retryCount;
    public final int maxRetry;

    public NetworkChangeListener netStateListener;

    public interface InitCallback {
        void onResult(boolean success);
    }

    /**
     * The flags and host must be set before loadInitConfig and buildNaviContext run. configReady
     * must be set before initTtsManager, which reads it both to pick the engine and to decide
     * whether failures are retried.
     */
    public TtsController(AppContext host, NaviSoundCallback speechCallback) {
        this.configReady = new AtomicBoolean(false);
        this.serviceReady = new AtomicBoolean(false);
        this.needsRetry = new AtomicBoolean(false);
        this.host = host;
        this.appContext = host.getContext().getApplicationContext();
        this.soundCallback = speechCallback;

        TtsOptions initConfig = loadInitConfig();
        this.naviContext = buildNaviContext(initConfig);
        this.maxRetry = initConfig.getMaxRetry();
        this.configReady.set(initConfig.isConfigReady(host));
        this.ttsManager = initTtsManager();
    }

    /**
     * These static accessors are how the inner listener classes reach the controller's retry flags
     * and observer field.
     */
    public static void scheduleRetry(TtsController controller, long delayMs) {
        controller.retryOrFail(delayMs);
    }

    public static NetworkChangeListener setNetListener(TtsController controller, NetworkChangeListener listener) {
        controller.netStateListener = listener;
        return listener;
    }

    public static AtomicBoolean getNeedsRetry(TtsController controller) {
        return controller.needsRetry;
    }

    public static NetworkChangeListener getNetListener(TtsController controller) {
        return controller.netStateListener;
    }

    public static AtomicBoolean getServiceReady(TtsController controller) {
        return controller.serviceReady;
    }

    public void addCallback(TtsStateListener listener) {
        ttsManager.addCallback(listener);
    }

    public void clearQueue() {
        ttsManager.clear();
    }

    public int getSpeechDuration(String text) {
        return ttsManager.getDuration(text);
    }

    public String getSpeechFile(String text, int voiceIndex) {
        return ttsManager.getSpeechFile(text, voiceIndex);
    }

    /**
     * True when the service has initialized, or when the config never called for the Ali engine;
     * for example, configReady false with serviceReady false still returns true.
     */
    public boolean isAvailable() {
        return serviceReady.get() || !configReady.get();
    }

    public boolean isPlaying() {
        return ttsManager.isPlaying();
    }

    /**
     * Requires both flags, so unlike isAvailable, an Xf-only setup with configReady false is never
     * ready.
     */
    public boolean isReady() {
        return configReady.get() && serviceReady.get();
    }

    /**
     * Reads the config, the voice (default "aijia") and the ticket into fields; persistState
     * writes the same three keys back.
     */
    public void loadSavedState() {
        ttsConfig = readTtsConfig();
        TtsPrefs prefs = TtsPrefs.getInstance();
        ttsVoice = prefs.getString("aliTtsVoice", "aijia");
        ttsTicket = ServiceLocator2.get(CacheFactory.class)
                .get(CacheKey.SharedPreferences.toString())
                .getString("tts_ticket", "");
    }

    /**
     * saveTtsConfig stores ttsConfig under a "tts" key in the cached nativeDepend value, which is
     * where readTtsConfig looks for it.
     */
    public void persistState() {
        saveTtsConfig(ttsConfig);
        TtsPrefs prefs = TtsPrefs.getInstance();
        prefs.putString("aliTtsVoice", ttsVoice);
        ServiceLocator2.get(CacheFactory.class)
                .get(CacheKey.SharedPreferences.toString())
                .putString("tts_ticket", ttsTicket);
    }

    /**
     * Synchronized so that two reinitialize calls cannot interleave the release and replacement of
     * ttsManager. configReady is cleared first, so isReady reports false from here on. The init
     * listener created here only tracks the result and reports it to cb; it neither updates
     * serviceReady nor schedules retries.
     */
    public synchronized void reinitialize(InitCallback cb) {
        configReady.set(false);

        // Taken before release so that registered listeners carry over to the new Xf manager; it
        // is null when there were none, and that null is passed to setCallbacks as is.
        Set<TtsStateListener> savedListeners = snapshotCallbacks(ttsManager);

        ttsManager.release();

        ttsManager = createManager(false);
        ttsManager.init(appContext, naviContext);

        TtsInitListener initListener = (success, code, msg) -> {
            TtsTracker.getInstance().trackEvent("changeXfTts", code, msg);
            if (cb != null) {
                cb.onResult(success);
            }
        };

        ttsManager.setInitListener(initListener);
        ttsManager.setCallbacks(savedListeners);
        ttsManager.setSoundCallback(soundCallback);
        ttsManager.start();
    }

    public void removeCallback(TtsStateListener listener) {
        ttsManager.removeCallback(listener);
    }

    public void resume() {
        ttsManager.resume();
    }

    public void setTtsParam(String key, String value) {
        ttsManager.setParam(key, value);
    }

    public void setVoiceName(String voiceName) {
        ttsManager.setVoice(voiceName);
    }

    public void speakText(String text) {
        ttsManager.speak(text);
    }

    public void start() {
        ttsManager.start();
    }

    /**
     * Each call builds a new proxy whose handler targets the named implementation class, and
     * routes the factory's createTtsManager call to that class.
     */
    public final ITtsManager createManager(boolean aliTts) {
        String implClass = aliTts ? "com.valdevia.tts.core.AliServiceImpl" : "com.valdevia.tts.core.XfServiceImpl";
        TtsServiceFactory factory = (TtsServiceFactory) Proxy.newProxyInstance(
                TtsController.class.getClassLoader(),
                new Class[]{TtsServiceFactory.class},
                new ServiceInvocationHandler(implClass));
        return factory.createTtsManager();
    }

    /**
     * Without a network connection, this only sets needsRetry so NetworkChangeListener can rerun
     * the retry later. retryCount is not incremented in that case, so offline attempts do not use
     * up the retry budget. With a connection, it counts the attempt, makes sure an Ali manager is
     * current and starts it.
     */
    private void retryInit() {
        boolean networkUp = NetworkUtil.isNetworkConnected(appContext);
        TtsTracker.getInstance().trackEvent("retryInit", retryCount, "" + networkUp);
        if (!networkUp) {
            needsRetry.set(true);
            return;
        }
        retryCount++;
        boolean currentIsAli = isAliManager(ttsManager);
        if (!currentIsAli) {
            ttsManager = createManager(true);
        }
        ttsManager.start();
    }

    public final void retryOrFail(long delayMs) {
        // With maxRetry 3, calls at retryCount 0, 1 and 2 schedule retryInit, and the call at 3
        // takes the fallback branch instead.
        if (retryCount != maxRetry) {
            TaskScheduler.getInstance().schedule(this::retryInit, delayMs, TimeUnit.MILLISECONDS);
        } else {
            // Giving up unregisters the network observer so it cannot trigger more retries,
            // switches to the Xf engine through reinitialize, and reports the Ali init failure.
            if (netStateListener != null) {
                ServiceLocator2.get(NetworkBridge.class).removeObserver(netStateListener);
                netStateListener = null;
            }
            reinitialize(null);
            LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
            logReporter.report(
                    "ttsReduceFlag",
                    "aliYunTTSInitFail",
                    "-1",
                    "");
        }
    }

    public final NaviContext buildNaviContext(TtsOptions config) {
        NaviContext.Builder builder = new NaviContext.Builder();
        builder.setTracker(TtsTracker.getInstance());
        builder.setPrefs(TtsPrefs.getInstance());
        // The callback adapter receives the parsed options, which is how the init-time config
        // reaches the engine through the navi context.
        builder.setCallbackAdapter(new TtsCallbackAdapter(host, config));
        return builder.build();
    }

    /**
     * Picks Ali when configReady is set and Xf otherwise; the string step maps the flag onto
     * exactly those two cases. TtsInitCallback captures configReady at this moment, so only a
     * manager created for Ali retries on failure.
     */
    public final ITtsManager initTtsManager() {
        boolean isReady = configReady.get();
        String cfg = isReady ? "aliYun" : "xfYun";
        boolean preferAli = TextUtils.equals(cfg, "aliYun");
        ttsManager = createManager(preferAli);
        ttsManager.init(appContext, naviContext);
        ttsManager.setInitListener(new TtsInitCallback(configReady.get()));
        ttsManager.setSoundCallback(soundCallback);
        return ttsManager;
    }

    /**
     * Asks the Ali implementation, through its own proxy factory, whether the given manager is an
     * Ali manager.
     */
    public final boolean isAliManager(ITtsManager mgr) {
        TtsServiceFactory factory = (TtsServiceFactory) Proxy.newProxyInstance(
                TtsController.class.getClassLoader(),
                new Class[]{TtsServiceFactory.class},
                new ServiceInvocationHandler("com.valdevia.tts.core.AliServiceImpl"));
        return factory.isAliTts(mgr);
    }

    public final Set<TtsStateListener> snapshotCallbacks(ITtsManager mgr) {
        Set<TtsStateListener> listeners = mgr.getCallbacks();
        if (listeners == null || listeners.isEmpty()) {
            return null;
        }
        return new CopyOnWriteArraySet<>(listeners);
    }

    /**
     * A missing or unparsable config yields default TtsOptions, which then determine maxRetry and
     * configReady.
     */
    public final TtsOptions loadInitConfig() {
        String config = readTtsConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                return TtsOptions.fromJson(json);
            } catch (JSONException ignored) {
            }
        }
        return new TtsOptions();
    }

    /**
     * Returns the "tts" member of the cached nativeDepend JSON. It returns an empty string when
     * the cache is empty, cannot be parsed, or has no "tts" key, since optString gives "" in that
     * last case.
     */
    public static String readTtsConfig() {
        CacheFactory factory = ServiceLocator2.get(CacheFactory.class);
        String cloudCfg = factory
                .get(CacheKey.APP_Cloud_Config.toString())
                .getString("ajx_cloud_nativeDepend", null);
        if (TextUtils.isEmpty(cloudCfg)) {
            return "";
        }
        try {
            JSONObject root = new JSONObject(cloudCfg);
            return root.optString("tts");
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Empty input is ignored. Otherwise the cached value is overwritten with a new object holding
     * only the "tts" member, so any other keys stored there are dropped. Invalid JSON is logged
     * and leaves the cache unchanged.
     */
    public static void saveTtsConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject ttsConfig = new JSONObject(config);
            JSONObject root = new JSONObject();
            root.put("tts", ttsConfig);
            ServiceLocator2.get(CacheFactory.class)
                    .get(CacheKey.APP_Cloud_Config.toString())
                    .putString("ajx_cloud_nativeDepend", root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when a network is present, a retry was deferred for lack of network, and the
     * service is not yet ready. It clears the flag before scheduling, so repeated network events
     * produce one immediate retry.
     */
    public class NetworkChangeListener implements NetworkObserver {
        @Override
        public void onNetworkStateChanged(NetworkState type) {
            if (type != NetworkState.NONE
                    && getNeedsRetry(TtsController.this).get()
                    && !getServiceReady(TtsController.this).get()) {
                getNeedsRetry(TtsController.this).set(false);
                scheduleRetry(TtsController.this, 0L);
            }
        }
    }

    /**
     * retryOnFail holds the value of configReady when the callback was created; when it is false,
     * an init result only updates serviceReady.
     */
    public class TtsInitCallback implements TtsInitListener {

        public final boolean retryOnFail;

        public TtsInitCallback(boolean retryOnFail) {
            this.retryOnFail = retryOnFail;
        }

        @Override
        public void onInitResult(boolean success, int code, String msg) {
            TtsController.getServiceReady(TtsController.this).set(success);
            if (!retryOnFail) {
                return;
            }

            // After a successful init, the network observer is no longer needed and is detached.
            if (success) {
                ServiceLocator2.get(NetworkBridge.class)
                        .removeObserver(TtsController.getNetListener(TtsController.this));
                TtsController.setNetListener(TtsController.this, null);
            } else {
                // The network observer is registered only once no matter how many failures occur,
                // and each failure schedules the next attempt 3000 ms later.
                if (TtsController.getNetListener(TtsController.this) == null) {
                    TtsController.setNetListener(TtsController.this, new NetworkChangeListener());
                    ServiceLocator2.get(NetworkBridge.class)
                            .addObserver(TtsController.getNetListener(TtsController.this));
                }
                scheduleRetry(TtsController.this, 3000L);
            }
        }
    }
}
