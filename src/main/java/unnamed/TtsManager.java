/*
 * Drives a native text-to-speech engine from the mit.nui library and streams its PCM output into
 * an AudioBuffer. Callers first supply config through setConfig or init(Context, NaviContext),
 * then call init() or start(). That starts an asynchronous chain: copy voice assets on the IO
 * scheduler, fetch a ticket, create the engine, pick a voice and apply speed and volume. The
 * outcome is recorded in the atomic state. speak() tags each text with a time-based task id kept
 * in requestTexts and also queues it in pendingTexts. Engine end, cancel and error events come
 * back through TtsCallback into onRequestEnd, which resolves the id to its text and notifies
 * listeners on TaskScheduler. Status and errors are posted as JSON on the NaviContext message
 * channel.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.mit.nui.Constants;
import com.alibaba.mit.nui.INativeTtsCallback;
import com.alibaba.mit.nui.NativeNui;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsManager implements ITtsManager {
    /**
     * Codes carried in status messages; 0 is also the only init result that onInitFinished treats
     * as success.
     */
    private static final int REPORT_CODE_SUCCESS = 0;
    private static final int REPORT_CODE_ERROR = -1;

    /**
     * Play result codes given to listeners; any code other than 30001 also posts a playTTSError
     * message in notifyPlayResult.
     */
    private static final int PLAY_CODE_SUCCESS = 30001;
    private static final int PLAY_CODE_FAIL = 30002;

    private static final String PARAMETER_EXPAND_FONT_CONFIG = "extend_font_name";
    private static final String PARAMETER_SPEED = "speed_level";
    private static final String PARAMETER_SPEED_VALUE = "1.0";
    private static final String PARAMETER_VOLUME = "volume";
    private static final String PARAMETER_ERROR_MSG = "error_msg";
    /**
     * Passed as the task argument to cancelTts in stopSpeaking.
     */
    private static final String PARAMETER_TEXT_NOT_USED = "";

    private static final String VALUE_TTS_VOICE_AIQI = "aiqi";
    private static final String VALUE_TTS_VOICE_AIJIA = "aijia";
    private static final String VALUE_VOLUME_DEFAULT = "1.0";

    private static final String SETTING_KEY_TTS_VOICE = "aliTtsVoice";

    /**
     * Rate the AudioBuffer below is constructed with.
     */
    private static final int RATE_AUDIO_PCM_24K = 24000;
    private static final int TTS_MODE_ONLINE = 1;

    private static final String ACTION_INIT_TTS = "init";
    private static final String ACTION_PLAY_TTS = "startTts";
    private static final String ACTION_ON_TTS_CONVERT_END = "onTtsConvertEnd";
    private static final String ACTION_CLEAR_TTS = "clear";
    private static final String ACTION_PLAY_SOUND = "playSound";
    private static final String ACTION_TTS_EVENT = "ttsEvent";
    private static final String ACTION_TTS_DATA = "onTtsDataCallback";
    private static final String ACTION_TTS_CANCEL = "cancelTts";
    private static final String ACTION_SET_VOICE = "setVoice";
    private static final String TTS_PLAY_TYPE = "ttsPlayType";
    private static final String TTS_CONTENT = "content";
    private static final String TTS_SOUND_ID = "soundId";
    private static final String TTS_URL = "url";
    private static final String TTS_PRIORITY = "priority";

    private static final String TTS_EXPIRE_DATE = "expDate";
    private static final String STAT_KEY_NO_REDUCE = "ttsNoReduceFlag";
    private static final String STAT_TAG_TTS_INIT_SUCCESS = "aliYunTTSInitSucc";

    /**
     * Init states: 0 before any attempt, 1 while the async chain runs, 2 after success, 3 after
     * failure. init() starts a new attempt from 0 or 3 and returns at once on 1.
     */
    private static final int STATUS_ORIGINAL = 0;
    private static final int STATUS_INITIALIZING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;
    public final AtomicInteger state = new AtomicInteger(STATUS_ORIGINAL);
    /**
     * Texts accepted by speak and not yet ended. It is guarded by its own monitor because
     * onRequestEnd, which also edits it, does not hold the instance lock.
     */
    public final Queue<String> pendingTexts = new LinkedList<>();
    public ArrayList<TtsReplaceRule> replaceRules = new ArrayList<>();
    public final Set<TtsStateListener> listeners = new CopyOnWriteArraySet<>();
    public Context context;
    public NaviContext naviContext;
    public NaviSoundCallback naviCallback;
    /**
     * Maps task id (a millisecond timestamp as a string) to its text, so that engine events
     * carrying only the id can be traced back to the text.
     */
    public final ConcurrentHashMap<String, String> requestTexts = new ConcurrentHashMap<>();
    public TtsInitListener initListener;
    public NativeNui nativeNui;
    public TelephonyManager telephonyManager;

    public final AudioBuffer audioBuffer = new AudioBuffer(RATE_AUDIO_PCM_24K);

    public TtsManager() {
    }

    public static TtsManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first get().
     */
    public static class SingletonHolder {
        public static final TtsManager instance = new TtsManager();

        public static TtsManager get() {
            return instance;
        }
    }

    /**
     * Routes engine events: start and resume begin audio output, end reports success, and cancel
     * and error report failure for the task id in content.
     */
    public class TtsCallback implements INativeTtsCallback {
        public TtsCallback() {
        }

        @Override
        public void onTtsEventCallback(TtsEvent ttsEvent, String content, int ret) {
            switch (ttsEvent) {
                case TTS_EVENT_START:
                case TTS_EVENT_RESUME:
                    if (!audioBuffer.start()) {
                        TtsManager.this.sendStatus(TtsManager.ACTION_TTS_EVENT, REPORT_CODE_ERROR, "play fail");
                    }
                    break;
                case TTS_EVENT_END:
                    TtsManager.this.onRequestEnd(content, PLAY_CODE_SUCCESS);
                    break;
                case TTS_EVENT_CANCEL:
                case TTS_EVENT_ERROR:
                    TtsManager.this.onRequestEnd(content, PLAY_CODE_FAIL);
                    // Only an error also posts the engine's error message; a cancel ends the text
                    // silently apart from the listener result.
                    if (ttsEvent == TtsEvent.TTS_EVENT_ERROR) {
                        TtsManager.this.sendStatus(TtsManager.ACTION_TTS_EVENT
                                , ret
                                , TtsManager.this.getTtsErrorMsg());
                    }
                default:
                    break;
            }
        }

        @Override
        public void onTtsDataCallback(String task, int ret, byte[] data) {
            // Empty chunks are reported and never written, so the buffer only receives non-empty
            // data.
            if (data == null || data.length == 0) {
                TtsManager.this.sendStatus(TtsManager.ACTION_TTS_DATA
                        , TtsManager.REPORT_CODE_ERROR
                        , "data is null");
                return;
            }
            audioBuffer.write(data);
        }

        @Override
        public void onTtsVolCallback(int volume) {
        }

    }

    public void setInitListener(TtsInitListener initListener) {
        this.initListener = initListener;
    }

    public void setConfig(Context context, NaviContext naviContext) {
        this.context = context;
        this.naviContext = naviContext;
    }

    public synchronized void setNaviCallback(NaviSoundCallback naviCallback) {
        this.naviCallback = naviCallback;
    }

    public synchronized boolean isAudioReady() {
        return audioBuffer.isReady();
    }

    public final boolean isInitialized() {
        return state.get() == STATUS_SUCCESS;
    }

    /**
     * Needs context and naviContext from setConfig; without them this reports failure and sets
     * state 3 through onInitResult.
     */
    public synchronized void init() {
        if (context == null || naviContext == null) {
            onInitResult(false, REPORT_CODE_ERROR, "not set config");
            return;
        }
        if (isInitialized()) {
            onInitResult(true, REPORT_CODE_SUCCESS, "mInitialized is true");
            return;
        }
        // A second call during an attempt neither restarts the chain nor reports anything.
        if (state.get() == STATUS_INITIALIZING) {
            return;
        }
        // Set before the async work starts so that the next synchronized init() call sees the
        // attempt in progress.
        state.set(STATUS_INITIALIZING);

        // The asset copy runs on the IO scheduler and its result is delivered on TaskScheduler;
        // anything thrown goes to onInitError.
        TaskChain.create(this::copyVoiceData)
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(TaskScheduler.getInstance())
                .subscribe(this::onCopyAssetsDone, this::onInitError);
    }

    private void copyVoiceData(final ResultCallback3<Boolean> callback) throws Throwable {
        Boolean result = TtsPathUtil.copyAssets(context);
        callback.onResult(result);
    }

    /**
     * A failed copy ends the attempt; on success the ticket request continues the chain in
     * onTicket.
     */
    private void onCopyAssetsDone(Boolean success) throws Throwable {
        if (!success) {
            onInitResult(false, REPORT_CODE_ERROR, "copyAssetsData error");
            return;
        }
        TtsAssetLoader.requestTicket(context, naviContext.getTtsConfig(), this::onTicket);
    }

    /**
     * A null or empty token fails init without creating an engine.
     */
    private void onTicket(String token) {
        if (TextUtils.isEmpty(token)) {
            onInitResult(false, REPORT_CODE_ERROR, "get ticket failed");
        } else {
            initTtsEngine(token);
        }
    }

    public final void initTtsEngine(final String token) {
        TaskChain.create(callback -> createEngine(token, callback))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(TaskScheduler.getInstance())
                .subscribe(this::onInitFinished, this::onInitTtsError);
    }

    /**
     * Any earlier engine is released first. The reported value is ret + voiceResult, and
     * voiceResult stays 0 when init fails, so it is the init code on failure and the voice code
     * otherwise. For example, init returning 0 with a missing voice directory yields -1.
     */
    private void createEngine(String token, ResultCallback3<Integer> callback) throws Throwable {
        if (nativeNui != null) {
            nativeNui.tts_release();
        }
        nativeNui = new NativeNui(Constants.ModeType.MODE_TTS);
        int ret = nativeNui.tts_initialize(new TtsCallback()
                , token, Constants.LogLevel.LOG_LEVEL_ERROR, false);
        int voiceResult = 0;
        if (ret == 0) {
            voiceResult = selectDefaultVoice();
            applyVoiceParams();
        } else {
            // On a failed init the stored ticket is overwritten through saveTicket.
            TtsAssetLoader.saveTicket("");
        }
        callback.onResult(ret + voiceResult);
    }

    /**
     * Speed is fixed; volume comes from the TTS config and falls back to 1.0 when empty or null.
     */
    public final void applyVoiceParams() {
        nativeNui.setparamTts(PARAMETER_SPEED, PARAMETER_SPEED_VALUE);
        String volumeSetting = naviContext.getTtsConfig().getVolume();
        if (TextUtils.isEmpty(volumeSetting))
            volumeSetting = VALUE_VOLUME_DEFAULT;
        nativeNui.setparamTts(PARAMETER_VOLUME, volumeSetting);
    }

    /**
     * Reads the saved voice setting, defaulting to aijia. Only aiqi maps to its own directory;
     * every other value uses the default voice file. Returns -1 for a missing directory, otherwise
     * the engine's setparam code.
     */
    public final int selectDefaultVoice() {
        String voiceKey = naviContext.getSettings()
                .getString(SETTING_KEY_TTS_VOICE, VALUE_TTS_VOICE_AIJIA);
        File voiceDir = VoiceFileHelper.getDefaultVoiceFile(context);
        if (VALUE_TTS_VOICE_AIQI.equals(voiceKey))
            voiceDir = VoiceFileHelper.getVoiceFile(context, VALUE_TTS_VOICE_AIQI);
        if (!voiceDir.exists()) {
            sendStatus(ACTION_SET_VOICE
                    , REPORT_CODE_ERROR
                    , "file not exists");
            return REPORT_CODE_ERROR;
        }
        int ret = nativeNui.setparamTts(PARAMETER_EXPAND_FONT_CONFIG
                , voiceDir.getAbsolutePath());
        if (ret != 0)
            return ret;
        return 0;
    }

    /**
     * The engine's error message is fetched and passed on even when result is 0.
     */
    private void onInitFinished(Integer result) throws Throwable {
        boolean success = (result == REPORT_CODE_SUCCESS);
        String msg = getTtsErrorMsg();
        onInitResult(success, result, msg);
    }

    private void onInitTtsError(Throwable e) throws Throwable {
        onInitResult(false, REPORT_CODE_ERROR, e != null ? e.getMessage() : "initTts  error");
    }

    private void onInitError(Throwable e) throws Throwable {
        onInitResult(false, REPORT_CODE_ERROR, e != null ? e.getMessage() : "init  error");
    }

    /**
     * Every init outcome except the early return during an attempt ends here. It sets the state,
     * informs initListener, posts an init status, and reports an init-success statistic only on
     * success.
     */
    public final void onInitResult(boolean success, int code, String msg) {
        state.set(success ? STATUS_SUCCESS : STATUS_FAILED);
        if (initListener != null) {
            initListener.onInitResult(success, code, msg);
        }
        sendStatus(ACTION_INIT_TTS, code, msg);
        if (success) {
            LogReporter logReporter = ServiceLocator2.get(LogReporter.class);
            logReporter.report(STAT_KEY_NO_REDUCE
                    , STAT_TAG_TTS_INIT_SUCCESS
                    , "0"
                    , "");
        }
    }

    /**
     * Texts are rejected during a phone call or before init succeeds; both cases give listeners a
     * 30002 result without reaching the engine.
     */
    public synchronized void speak(String text) {
        if (isPhoneCalling()) {
            notifyPlayResult(text, PLAY_CODE_FAIL);
            sendStatus(ACTION_PLAY_SOUND
                    , REPORT_CODE_ERROR
                    , "call: " + text);
            return;
        }
        // Until the engine is up there is nothing to speak with; the text fails as a rejected one.
        if (!isInitialized()) {
            notifyPlayResult(text, PLAY_CODE_FAIL);
            sendStatus(ACTION_PLAY_TTS, REPORT_CODE_ERROR, "not init: " + text);
            return;
        }
        synchronized (pendingTexts) {
            pendingTexts.add(text);
        }
        // Uses the current millisecond, bumped until unused. For example, two texts spoken within
        // millisecond 1000 get ids 1000 and 1001.
        long taskTime = System.currentTimeMillis();
        while (requestTexts.containsKey(String.valueOf(taskTime))) {
            taskTime++;
        }
        String taskId = String.valueOf(taskTime);
        // Stored before startTts so that an end event arriving right after the call can still find
        // the text.
        requestTexts.put(taskId, text);
        int ret = nativeNui.startTts(String.valueOf(TTS_MODE_ONLINE), taskId, text);
        // A failed start is ended at once, which removes the entry and pending text and reports
        // 30002.
        if (ret != 0) {
            onRequestEnd(taskId, PLAY_CODE_FAIL);
            sendStatus(ACTION_PLAY_TTS
                    , ret, text + ": " + getTtsErrorMsg());
        }
    }

    /**
     * Listeners are notified on TaskScheduler rather than on the caller's thread.
     */
    public final void notifyPlayResult(final String text, final int code) {
        if (naviContext != null && naviContext.getMessageChannel() != null
                && code != PLAY_CODE_SUCCESS) {
            try {
                JSONObject message = new JSONObject();
                message.put("action", "playTTSError");
                naviContext.getMessageChannel().postError(message.toString());
            } catch (JSONException e) {
                // Do nothing
            }
        }
        TaskScheduler.getInstance().post(() -> notifyListeners(text, code));
    }

    /**
     * An empty map, as stopSpeaking leaves it, makes late cancel events return silently instead of
     * notifying a second time. An unknown id only posts a status.
     */
    public final void onRequestEnd(String taskId, int code) {
        if (requestTexts.isEmpty()) {
            return;
        }
        String text = requestTexts.remove(taskId);
        if (text == null) {
            sendStatus(ACTION_ON_TTS_CONVERT_END
                    , REPORT_CODE_ERROR
                    , "text is null");
            return;
        }
        synchronized (pendingTexts) {
            // LinkedList removes the first equal text, so with duplicates one queued copy goes per
            // ended request.
            pendingTexts.remove(text);
        }
        notifyPlayResult(text, code);
    }

    /**
     * requestTexts is cleared before cancelTts, so cancel callbacks reaching onRequestEnd find an
     * empty map. Each pending text is then failed exactly once here.
     */
    public synchronized void stopSpeaking() {
        if (!isInitialized()) {
            sendStatus(ACTION_CLEAR_TTS, REPORT_CODE_ERROR, "not init");
            return;
        }
        requestTexts.clear();
        synchronized (pendingTexts) {
            for (String text : pendingTexts) {
                notifyPlayResult(text, PLAY_CODE_FAIL);
            }
            pendingTexts.clear();
        }
        int ret = nativeNui.cancelTts(PARAMETER_TEXT_NOT_USED);
        if (ret != 0) {
            sendStatus(ACTION_TTS_CANCEL, ret, getTtsErrorMsg());
        }
        // Clears buffered audio so that no remaining speech plays out after the cancel.
        audioBuffer.clear();
    }

    public synchronized void addReplaceRule(String rule) {
        replaceRules.add(TtsReplaceRule.parse(rule));
    }

    public synchronized void clearReplaceRules() {
        replaceRules.clear();
    }

    // Rule type 0 replaces the first match, 1 prepends and 2 appends for the given id; applied rules are removed.
    public synchronized String applyReplaceRules(String text, int id) {
        String result = text;
        try {
            ArrayList<TtsReplaceRule> rulesSnapshot = replaceRules;
            // Walks from the last index down so that remove(i) never shifts a rule not yet
            // visited; rulesSnapshot is the same list, not a copy. Example: rules [type 0 "x"→"y",
            // type 2 id 5 "!"] with text "x x" and id 5. The append runs first, giving "x x!",
            // then the replacement gives "y x!", and both rules are removed.
            for (int i = rulesSnapshot.size() - 1; i >= 0; --i) {
                TtsReplaceRule rule = rulesSnapshot.get(i);
                if (rule.type == 0 && result.contains(rule.target)) {
                    result = result.replaceFirst(Pattern.quote(rule.target),
                            Matcher.quoteReplacement(rule.replacement));
                    replaceRules.remove(i);
                } else if ((rule.type == 1 || rule.type == 2)
                        && rule.position == id) {
                    if (rule.type == 1) {
                        result = rule.replacement.concat(result);
                    } else {
                        result = result.concat(rule.replacement);
                    }
                    replaceRules.remove(i);
                }
            }
            return result;
        } catch (Exception ex) {
            return result;
        }
    }

    /**
     * listeners is a CopyOnWriteArraySet, so a listener may add or remove listeners during this
     * loop.
     */
    private void notifyListeners(String text, int code) {
        for (TtsStateListener listener : listeners) {
            if (listener != null) {
                listener.onPlayResult(text, code);
            }
        }
    }

    public void addListener(TtsStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<TtsStateListener> getListeners() {
        return listeners;
    }

    public void addListeners(Set<TtsStateListener> listeners) {
        if (listeners != null && !listeners.isEmpty()) {
            this.listeners.addAll(listeners);
        }
    }

    public void removeListener(TtsStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public NaviContext getNaviContext() {
        return naviContext;
    }

    /**
     * Posts {"action": action, "value": "..."}, where value is a JSON string holding code and msg.
     * Nothing is sent when there is no message channel.
     */
    public final void sendStatus(String action, int code, String msg) {
        if (naviContext != null && naviContext.getMessageChannel() != null) {
            try {
                JSONObject message = new JSONObject();
                message.put("action", action);
                JSONObject json = new JSONObject();
                json.put("code", code);
                json.put("msg", msg);
                message.put("value", json.toString());
                naviContext.getMessageChannel().postMessage(message.toString());
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * The setting is stored only after the engine accepts the voice path. Before the engine is up,
     * or with a missing directory, it returns -1 without touching the engine.
     */
    public int setVoice(String voiceName) {
        if (!isInitialized()) {
            sendStatus(ACTION_SET_VOICE, REPORT_CODE_ERROR, "not init");
            return REPORT_CODE_ERROR;
        }
        File voiceDir = VoiceFileHelper.getVoiceFile(context, voiceName);
        if (!voiceDir.exists()) {
            sendStatus(ACTION_SET_VOICE
                    , REPORT_CODE_ERROR
                    , "file not exists");
            return REPORT_CODE_ERROR;
        }
        int ret = nativeNui.setparamTts(PARAMETER_EXPAND_FONT_CONFIG
                , voiceDir.getAbsolutePath());
        if (ret != 0) {
            return ret;
        }
        naviContext.getSettings().putString(SETTING_KEY_TTS_VOICE
                , voiceName);
        return 0;
    }

    /**
     * With no callback or an empty text, the raw request is posted on the message channel.
     * Otherwise a play request with priority 1000 and expDate 90000 goes to the callback. Any
     * exception is dropped.
     */
    public synchronized void playNaviSound(String soundText, String soundId) {
        try {
            JSONObject message = new JSONObject();
            NaviSoundCallback callback = naviCallback;
            if (callback == null || TextUtils.isEmpty(soundText)) {
                message.put("action", "playNaviTTS");
                message.put("soundStr", soundText);
                message.put("soundId", soundId);
                message.put("naviCallBack", callback);
                naviContext.getMessageChannel().postMessage(message.toString());
                return;
            }
            message.put(TTS_PLAY_TYPE, 1);
            message.put(TTS_CONTENT, soundText);
            message.put(TTS_SOUND_ID, soundId);
            message.put(TTS_URL, "");
            message.put(TTS_PRIORITY, 1000);
            message.put(TTS_EXPIRE_DATE, 90000);
            callback.play(message.toString());
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * The TelephonyManager is looked up lazily once a context exists; without one this reports no
     * call.
     */
    public final boolean isPhoneCalling() {
        if (telephonyManager == null && context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager != null
                && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Reads from nativeNui, so it is only usable once an engine has been created.
     */
    public final String getTtsErrorMsg() {
        return nativeNui.getparamTts(PARAMETER_ERROR_MSG);
    }

    /**
     * Only stores the config; start() must follow to run the init chain.
     */
    @Override
    public void init(Context context, NaviContext naviContext) {
        setConfig(context, naviContext);
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        stopSpeaking();
        clearListeners();
        setNaviCallback(null);
    }

    /**
     * Restarts audio output only; the engine state is left as is.
     */
    @Override
    public void resume() {
        audioBuffer.start();
    }

    @Override
    public void clear() {
        stopSpeaking();
    }

    /**
     * True while any spoken text has not yet ended or been cleared.
     */
    @Override
    public boolean isPlaying() {
        synchronized (pendingTexts) {
            return !pendingTexts.isEmpty();
        }
    }

    /**
     * Ignored until createEngine has built an engine.
     */
    @Override
    public void setParam(String key, String value) {
        if (nativeNui != null) {
            nativeNui.setparamTts(key, value);
        }
    }

    @Override
    public void addCallback(TtsStateListener listener) {
        addListener(listener);
    }

    @Override
    public void removeCallback(TtsStateListener listener) {
        removeListener(listener);
    }

    @Override
    public Set<TtsStateListener> getCallbacks() {
        return getListeners();
    }

    @Override
    public void setCallbacks(Set<TtsStateListener> listeners) {
        addListeners(listeners);
    }

    @Override
    public void setSoundCallback(NaviSoundCallback callback) {
        setNaviCallback(callback);
    }
}
