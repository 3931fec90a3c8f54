/*
 * Queues text-to-speech requests and plays them one at a time on a single-worker SerialExecutor.
 * Each outcome reaches the registered TtsStateListeners through reportError, with 30001 for a
 * finished item and 30002 for a failed, rejected or dropped one. playSound filters each request by
 * call state and minimum status, preprocesses the text, adds it to pendingTexts and submits
 * playText. playText waits while paused, then plays a custom sound file, idles for the
 * navigation-end marker, or hands the text to the speech engine. pendingTexts mirrors queued work
 * so stopAll can report every dropped item, and a phone listener stops everything when a call
 * rings or goes off-hook.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.gauss.recorder.SpeexPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsPlayer {
    public static final String TAG;
    /**
     * Created by the first playSound call that queues text, with one worker, so items play in
     * submission order; isPlaying and stopAll treat null as idle.
     */
    public SerialExecutor singleThreadExecutor;

    public static final Handler mainHandler;
    /**
     * Fetched lazily by playSound and shared by all instances; if the system returns null, every
     * call-state check in playSound is skipped and speech proceeds.
     */
    public static TelephonyManager telephonyManager;


    /**
     * Holds the preprocessed form of each queued text until playback finishes or fails;
     * synchronize on the queue itself, and note removal is by value, so two equal texts are
     * removed one entry at a time.
     */
    public final Queue<String> pendingTexts = new LinkedList<>(); // 定义一个队列
    /**
     * The copy-on-write set already tolerates iteration during changes; the synchronized blocks
     * also keep add and remove from overlapping a notification pass in reportError.
     */
    public final Set<TtsStateListener> listeners = new CopyOnWriteArraySet<>();
    public PhoneStateListener phoneStateListener;
    /**
     * Set by the phone listener; playSound queries telephonyManager directly and only logs this
     * flag.
     */
    public boolean inCall;
    /**
     * The constructor overwrites this from the TTSMixedMusicMode setting; when true, a call in
     * progress does not block speech in playSound.
     */
    public boolean mixedMusicMode = false;
    /**
     * playSound rejects any request whose status is below this value with 30002.
     */
    public int minStatus = defaultStatus;
    public PauseCallback pauseCallback;
    public static int defaultStatus;
    /**
     * Held weakly and null-checked on each call-state change, so a cleared callback is simply
     * skipped.
     */
    public WeakReference<PhoneCallback> phoneCallbackRef;

    public interface PauseCallback {
        void onPause();
    }

    public interface PhoneCallback {
        void onCallState(int phoneState);
    }

    static {
        TAG = "gz0";
        mainHandler = new Handler(Looper.getMainLooper());
        telephonyManager = null;
    }

    /**
     * Reads settings through XfTtsManager, so the manager must be able to return them before the
     * first getInstance call builds the singleton.
     */
    public TtsPlayer() {
        mixedMusicMode = loadMixedMusicMode();
        lock = new ReentrantLock();
        resumeCondition = lock.newCondition();
        audioModeNeeded = false;
        mixPending = false;
        naviCallback = null;
        textRules = new ArrayList<TtsReplaceRule>();
    }

    public Set<TtsStateListener> getListeners() {
        return listeners;
    }

    public boolean playing;
    /**
     * While paused is true, playText parks the worker on resumeCondition and re-checks after each
     * wake-up; clearing it without signalling resumeCondition under lock leaves the worker
     * waiting.
     */
    public boolean paused;


    public final Lock lock;
    public final Condition resumeCondition;
    /**
     * setAudioMode clears this only after a pass that is neither skipped for active music nor cut
     * short by an exception, so an unfinished attempt is retried before the next item.
     */
    public boolean audioModeNeeded;
    /**
     * When set during an active call in mixed mode, the next playSound speaks a filler first; any
     * playSound that queues text resets it.
     */
    public boolean mixPending;

    /**
     * The JVM runs this class's static initializer once, on first access, so the instance is built
     * lazily and exactly once.
     */
    public static class InstanceHolder {
        public static TtsPlayer instance = new TtsPlayer();

        public static TtsPlayer getInstance() {
            return instance;
        }
    }

    public static TtsPlayer getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addListener(TtsStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public NaviSoundCallback naviCallback;
    public ArrayList<TtsReplaceRule> textRules;

    /**
     * Rules are one-shot: applyTextRules removes each rule the first time it fires.
     */
    public void addTextRule(String rule) {
        textRules.add(TtsReplaceRule.parse(rule));
    }

    /**
     * Type 0 replaces the first occurrence of target, which replaceFirst treats as a regular
     * expression; types 1 and 2 prepend or append the replacement when the rule's position equals
     * position. Example: rules [type 1 "<" at 3, type 2 ">" at 3] with position 3 turn "hi" into
     * "hi>" and then "<hi>", since the last rule runs first.
     */
    public String applyTextRules(String text, int position) {
        try {
            ArrayList<TtsReplaceRule> rules = this.textRules;
            // When called on the singleton, removal shrinks this same list, and iterating
            // backwards keeps the unvisited indices valid.
            for (int index = rules.size() - 1; index >= 0; index--) {
                TtsReplaceRule rule = rules.get(index);
                if (rule.type == 0 && text.contains(rule.target)) {
                    text = text.replaceFirst(rule.target, rule.replacement);
                    getInstance().textRules.remove(index);
                } else {
                    int type = rule.type;
                    if ((type == 1 || type == 2) && rule.position == position) {
                        if (type == 1) {
                            text = rule.replacement.concat(text);
                        } else {
                            text = text.concat(rule.replacement);
                        }
                        getInstance().textRules.remove(index);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    public void clearTextRules() {
        textRules.clear();
    }

    public void setNaviCallback(NaviSoundCallback naviCallback) {
        this.naviCallback = naviCallback;
    }

    public void addListeners(final Set<TtsStateListener> ttsStateListeners) {
        // A null or empty set is ignored.
        if (ttsStateListeners != null && (!ttsStateListeners.isEmpty())) {
            synchronized (listeners) {
                listeners.addAll(ttsStateListeners);
            }
        }
    }

    public void clearListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    public void removeListener(TtsStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static Context getContext(TtsPlayer ttsPlayer) {
        return ttsPlayer.getContext();
    }

    /**
     * May return null; registerPhoneListener checks for that before registering.
     */
    public final Context getContext() {

        return XfTtsManager.getInstance().getContext();

    }

    /**
     * playText calls this before every item and restoreAudio in its finally block, so restoreAudio
     * runs for each item even if this call throws.
     */
    public final void resetAudio() {
        AudioHelper.prepare(getContext(), false);
    }

    public final void restoreAudio() {
        AudioHelper.restore(getContext());
    }

    /**
     * Plays the file on the calling thread. On finish, listeners get 30001 with filePath, and text
     * leaves pendingTexts. On an exception, listeners get 30002 with filePath, and text leaves
     * pendingTexts.
     */
    public final void playFile(final String filePath, final String text) {
        try {
            final SpeexPlayer player = new SpeexPlayer(filePath);
            final TtsPlayer ttsPlayer = this;
            player.setPlayListener(new SpeexPlayer.o0o0o() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    // Only onFinish acts: it stops the player, reports 30001 and then dequeues the
                    // text.
                    stopPlayer(ttsPlayer, player);
                    reportError(ttsPlayer, filePath, 30001);
                    // text is the full prefixed string that playSound queued, so this removes
                    // exactly that entry.
                    synchronized (getPendingQueue(ttsPlayer)) {
                        getPendingQueue(ttsPlayer).remove(text);
                    }
                }
            });

            player.syncStartPlay();
        } catch (Exception ignored) {
            reportError(filePath, 30002);
            synchronized (pendingTexts) {
                pendingTexts.remove(text);
            }
        }
    }

    public static void reportError(TtsPlayer ttsPlayer, String text, int errCode) {
        ttsPlayer.reportError(text, errCode);
    }

    /**
     * Delivers every result code: listeners receive 30001 as well as 30002, while the host bridge
     * gets a playXfTTSError message only for codes other than 30001.
     */
    public final void reportError(String text, int errCode) {
        HostBridge logService = XfTtsManager.getInstance().getHostBridge();
        if (logService != null && errCode != 30001) {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "playXfTTSError");
                logService.sendMessage(json.toString());
            } catch (JSONException ignored) {
            }
        }

        // stopAll calls this while holding pendingTexts, so the lock order is pendingTexts, then
        // listeners.
        synchronized (listeners) {
            for (TtsStateListener listener : listeners) {
                if (listener != null) {
                    listener.onPlayResult(text, errCode);
                }
            }
        }
    }



    public final void registerPhoneListener() {
        // Posting to the main looper builds the PhoneStateListener there, and the no-argument
        // constructor uses the current thread's looper to deliver its callbacks.
        mainHandler.post(new Runnable() {
            public void run() {
                Context context = TtsPlayer.getContext(TtsPlayer.this);
                // With no context nothing is registered; playSound calls this only when it creates
                // the executor, so there is no later retry.
                if (context == null) {
                    return;
                } else {
                    setPhoneStateListener(TtsPlayer.this, new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int phoneState, String incomingNumber) {
                            super.onCallStateChanged(phoneState, incomingNumber);
                            PhoneCallback callCallback = null;
                            // The weak reference may be null or cleared; either way callCallback
                            // stays null and the callback is skipped.
                            if (getCallbackRef(TtsPlayer.this) != null) {
                                callCallback = (PhoneCallback) getCallbackRef(TtsPlayer.this).get();
                            }

                            LogUtils.logDebug(getTag(), "phoneState " + phoneState);
                            HashMap event;
                            switch (phoneState) {
                                case TelephonyManager.CALL_STATE_IDLE:
                                    if (callCallback != null) {
                                        callCallback.onCallState(TelephonyManager.CALL_STATE_IDLE);
                                    }
                                    setInCall(TtsPlayer.this, false);
                                    event = new HashMap();
                                    event.put("action", "挂断电话");
                                    sendMapEvent(TtsPlayer.this, event);
                                    break;
                                case TelephonyManager.CALL_STATE_OFFHOOK:
                                // Ringing and off-hook both stop and report every queued item,
                                // then, in mixed mode on Android O and later, drop and re-request
                                // audio focus.
                                case TelephonyManager.CALL_STATE_RINGING:
                                    if (callCallback != null) {
                                        callCallback.onCallState(phoneState);
                                    }

                                    setInCall(TtsPlayer.this, true);
                                    stopAll();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isMixedMusicMode(TtsPlayer.this)) {
                                        XfTtsManager.getInstance().abandonAudioFocus();
                                        XfTtsManager.getInstance().requestAudioFocus();
                                    }

                                    event = new HashMap();
                                    event.put("action", phoneState == TelephonyManager.CALL_STATE_RINGING ? "电话进来" : "拨打电话");
                                    sendMapEvent(TtsPlayer.this, event);
                                    break;
                                // Any other state only clears inCall, with no event or callback.
                                default:
                                    setInCall(TtsPlayer.this, false);
                            }

                        }
                    });
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephonyManager != null) {
                        // Only call-state changes arrive.
                        mTelephonyManager.listen(getPhoneStateListener(TtsPlayer.this), PhoneStateListener.LISTEN_CALL_STATE);
                    }

                }
            }
        });
    }

    public final void logDebug(String msg) {
        HostBridge logService = XfTtsManager.getInstance().getHostBridge();
        if (logService != null) {
            logService.log("PlaySoundUtils:" + msg);
        }

    }

    /**
     * Defaults to true when the setting is absent.
     */
    public static boolean loadMixedMusicMode() {
        return getSettings().getBoolean("TTSMixedMusicMode", true);
    }

    public static TtsPrefs getSettings() {
        return XfTtsManager.getInstance().getSettings();
    }

    /**
     * Plays at defaultStatus, so it passes the status filter only while minStatus is not above it.
     */
    public synchronized void speak(final String msg) {
        playSound(msg, defaultStatus);
    }

    /**
     * Bypasses the queue. With a navi callback and non-empty msg it hands a JSON play request
     * straight to the callback; otherwise it forwards a playXfNaviTTS message, including the
     * possibly null callback, through the host bridge. JSON failures are swallowed.
     */
    public synchronized void speakNavi(final String msg, final String msgId) {
        try {
            JSONObject json = new JSONObject();
            if (naviCallback != null && !TextUtils.isEmpty(msg)) {
                json.put("ttsPlayType", 1);
                json.put("content", msg);
                json.put("soundId", msgId);
                json.put("url", "");
                json.put("priority", 1000);
                json.put("expDate", 90000);
                naviCallback.play(json.toString());
            } else {
                json.put("action", "playXfNaviTTS");
                json.put("soundStr", msg);
                json.put("soundId", msgId);
                json.put("naviCallBack", naviCallback);
                sendNaviEvent(json.toString());
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Logs both sources but always returns the executor's busy flag: engine state 1 with an idle
     * executor makes result true and then returns false.
     */
    public synchronized boolean isPlaying() {
        int jniIsPlayingState = TtsEngine.getInstance().getPlayState();
        boolean singleThreadExecutorState = singleThreadExecutor == null ? false : singleThreadExecutor.isBusy();
        boolean result = jniIsPlayingState == 1 || singleThreadExecutorState;
        logDebug("TTS正在播报 -> JniIsPlaying: " + jniIsPlayingState + ", " + (singleThreadExecutor == null ? "singleThreadExecutor = null" : singleThreadExecutorState));

        if (result) {
            return singleThreadExecutorState;
        }
        return result;
    }

    public static Queue getPendingQueue(TtsPlayer ttsPlayer) {
        return ttsPlayer.pendingTexts;
    }

    public static void playText(TtsPlayer ttsPlayer, String text) {
        ttsPlayer.playText(text);
    }

    /**
     * Runs on the executor's single worker, one queued item at a time.
     */
    public final void playText(final String text) {
        try {
            // Empty text reports 30002 and returns; the finally block still restores audio.
            if (TextUtils.isEmpty(text)) {
                reportError(text, 30002);
                return;
            }


            // Requests audio focus unless the manager already reports state 2.
            if (XfTtsManager.getInstance().getAudioFocusState() != 2) {
                XfTtsManager.getInstance().requestAudioFocus();
            }

            resetAudio();
            if (pauseCallback != null) {
                pauseCallback.onPause();
            }

            // A loop rather than a single check, so a spurious or early wake-up re-checks paused
            // before continuing.
            while (paused) {
                LogUtils.logDebug(TAG, "pause");
                lock.lock();
                try {
                    resumeCondition.await();
                } finally {
                    lock.unlock();
                }
            }

            if (audioModeNeeded) {
                setAudioMode();
            }

            // The navigation-end marker plays nothing: it leaves the queue and the worker idles
            // 300 ms, delaying the next item, and no result is reported for it.
            if ("SOUND_NAVI_END".equalsIgnoreCase(text)) {
                synchronized (pendingTexts) {
                    pendingTexts.remove(text);
                }

                Thread.sleep(300L);
            } else if (text.startsWith(">>CustomizedSound:")) {
                // replace strips every occurrence of the prefix, not just the leading one;
                // playFile then reports the result and removes the queue entry.
                String filePath = text.replace(">>CustomizedSound:", "");
                LogUtils.logDebug(TAG, "playSoundFile " + filePath);
                playFile(filePath, text);
            } else if (TtsEngine.getInstance().isReady()) {
                LogUtils.logDebug(TAG, "TTS_Txt_Ex " + text);
                XfTtsManager.getInstance().speakText(getContext(), text);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportError(TtsPlayer.this, text, 30001);
                    }

                });
                XfTtsManager.getInstance().onSpeakFinished();

                synchronized (pendingTexts) {

                    pendingTexts.remove(text);
                }

                return;
            }
            return;
        } catch (Exception e) {
            reportError(text, 30002);
            HashMap<String, String> event = new HashMap();
            event.put("action", "playTTS");
            event.put("value", text);
            event.put("value1", Log.getStackTraceString(e));
            sendMapEvent(event);
            try {
                JSONObject json = new JSONObject();
                json.put("msg", Log.getStackTraceString(e));
                json.put("text", text);
                sendEvent("playTTSError", json.toString());
            } catch (JSONException ignored) {
            }
        } finally {
            // Pairs with resetAudio on every path, including the early returns above.
            restoreAudio();
        }

    }

    public static void sendMapEvent(TtsPlayer ttsPlayer, Map<String, String> event) {
        ttsPlayer.sendMapEvent(event);
    }

    /**
     * Events are dropped without notice when no host bridge is available; sendEvent and
     * sendNaviEvent behave the same way.
     */
    public final void sendMapEvent(Map<String, String> event) {
        HostBridge logService = XfTtsManager.getInstance().getHostBridge();
        if (logService != null) {
            logService.reportEvent(event);
        }

    }


    public static void sendEvent(TtsPlayer ttsPlayer, String name, String event) {
        ttsPlayer.sendEvent(name, event);
    }

    public final void sendEvent(String name, String event) {
        HostBridge logService = XfTtsManager.getInstance().getHostBridge();
        if (logService != null) {
            logService.reportNamedEvent(name, event);
        }

    }

    /**
     * Holding the instance monitor makes the filter-and-queue step exclusive with speak, speakNavi
     * and isPlaying; the playback itself happens later on the worker.
     */
    public synchronized void playSound(final String oriText, int status) {
        logDebug("playSound    " + oriText);
        String text = oriText;
        if (TtsPlayer.telephonyManager == null) {
            TtsPlayer.telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        // A call in progress without mixed mode rejects the text with 30002 before anything is
        // queued.
        if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE && !mixedMusicMode) {
            logDebug("playSound->error status1: " + inCall + ", " + mixedMusicMode);
            reportError(oriText, 30002);
        } else {
            boolean needSilentAudio = false;

            // 通话中先播占位文本，500 毫秒后再播原文本
            if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE && mixedMusicMode && mixPending) {
                text = ",,,,";
                needSilentAudio = true;
                reportError(oriText, 30002);
            }

            // The status filter sees the filler when one was chosen; with minStatus 2 and status 1
            // the request is rejected, and even the delayed original is not queued.
            if (status < minStatus) {
                reportError(text, 30002);
                logDebug("playSound->error status2: " + playing);
            } else {
                // Empty text is only tracked: no listener is notified, nothing is queued and
                // mixPending is left as is.
                if (TextUtils.isEmpty(text)) {
                    ErrorTracker.track("P0009", "E003", "12");
                } else {
                    // The queue stores the preprocessed form because playText and its removals
                    // work with that exact string.
                    final String ttsText = TtsEngine.getInstance().preprocessText(text);

                    synchronized (pendingTexts) {
                        pendingTexts.add(ttsText);
                    }

                    // The phone listener is registered together with the first executor, so call
                    // handling starts only after the first queued text.
                    if (singleThreadExecutor == null) {
                        singleThreadExecutor = new SerialExecutor(1);
                        registerPhoneListener();
                    }

                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            playText(ttsText);

                            // The 30001 from playText carries ttsText, so when preprocessing
                            // changed the text, listeners keyed on the original string get a 30002
                            // for it.
                            if (!oriText.equals(ttsText)) {
                                reportError(oriText, 30002);
                            }

                        }

                    });

                    mixPending = false;
                    if (needSilentAudio) {

                        // The 500 ms sleep runs on the single worker, so every later item waits
                        // behind it; the original is then queued and played like a new submission.
                        singleThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    Thread.sleep(500L); // 睡 500 毫秒
                                    String originalTtsText = TtsEngine.getInstance().preprocessText(oriText);
                                    synchronized (getPendingQueue(TtsPlayer.this)) {
                                        getPendingQueue(TtsPlayer.this).add(originalTtsText);
                                    }
                                    playText(oriText);
                                    if (!oriText.equals(originalTtsText)) {
                                        reportError(oriText, 30002);
                                    }

                                } catch (InterruptedException interrupted) {
                                    // An interrupted sleep reports the original as failed and
                                    // sends the same two error events as playText.
                                    reportError(oriText, 30002);
                                    HashMap event = new HashMap();
                                    event.put("action", "playTTS");
                                    event.put("value", oriText);
                                    event.put("value1", Log.getStackTraceString(interrupted));
                                    sendMapEvent(TtsPlayer.this, event);

                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("msg", Log.getStackTraceString(interrupted));
                                        json.put("text", oriText);
                                        sendEvent(TtsPlayer.this, "playTTSError", json.toString());
                                    } catch (JSONException ex) {
                                    }

                                }

                            }

                        });
                    }
                }


            }
        }
    }

    public static void stopPlayer(TtsPlayer ttsPlayer, SpeexPlayer speexPlayer) {
        ttsPlayer.stopPlayer(speexPlayer);
    }

    public final void stopPlayer(SpeexPlayer speexPlayer) {
        if (speexPlayer != null) {
            speexPlayer.stopPlay();
        }

    }

    public static String getTag() {
        return TAG;
    }

    public final void sendNaviEvent(String message) {
        HostBridge logService = XfTtsManager.getInstance().getHostBridge();
        if (logService != null) {
            logService.sendNaviMessage(message);
        }

    }


    public final synchronized boolean isModeChanged(int curMode, AudioManager audioManager) {
        // False when audioManager is null; otherwise true if the live mode differs from curMode.
        return audioManager == null ? false : curMode != audioManager.getMode();
    }

    /**
     * Uses MODE_IN_CALL on API 14 to 20 and MODE_IN_COMMUNICATION on API 21 and later, turning on
     * the speakerphone if the mode already had that value or the switch took effect. Example: on
     * API 21 with MODE_NORMAL, the mode becomes MODE_IN_COMMUNICATION, isModeChanged sees the
     * difference and the speaker turns on. Below API 14 no mode is set, but the flag is still
     * cleared.
     */
    public final synchronized void setAudioMode() {
        if (audioModeNeeded) {
            Context context = getContext();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // While music is active the mode is left alone and audioModeNeeded stays set, so
                // the next item tries again.
                if (!audioManager.isMusicActive()) {
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                        int curMode = audioManager.getMode();
                        if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                            if (curMode == AudioManager.MODE_IN_CALL || isModeChanged(curMode, audioManager)) {
                                audioManager.setSpeakerphoneOn(true);
                            }
                        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            if (curMode == AudioManager.MODE_IN_COMMUNICATION || isModeChanged(curMode, audioManager)) {
                                audioManager.setSpeakerphoneOn(true);
                            }
                        }

                        audioModeNeeded = false;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Cancels executor work first, then reports 30002 for each text still queued, empties the
     * queue and stops the engine if it is ready.
     */
    public void stopAll() {
        if (singleThreadExecutor != null) {
            singleThreadExecutor.cancelAll();
        }

        synchronized (pendingTexts) {
            Iterator<String> iterator = pendingTexts.iterator(); // 获取一个迭代器

            while (iterator.hasNext()) {
                String text = iterator.next(); // 得到下一个元素
                reportError(text, 30002);
            }

            pendingTexts.clear(); // 清空队列

        }
        if (TtsEngine.getInstance().isReady()) {
            TtsEngine.getInstance().stop();
        }


    }


    /**
     * Static accessors used by the anonymous phone listener; the setters return the value just
     * assigned.
     */
    public static PhoneStateListener getPhoneStateListener(TtsPlayer ttsPlayer) {
        return ttsPlayer.phoneStateListener;
    }

    public static PhoneStateListener setPhoneStateListener(TtsPlayer ttsPlayer, PhoneStateListener phoneListener) {
        return ttsPlayer.phoneStateListener = phoneListener;
    }

    public static boolean setInCall(TtsPlayer ttsPlayer, boolean likelyInCall) {
        return ttsPlayer.inCall = likelyInCall;
    }

    public static boolean isMixedMusicMode(TtsPlayer ttsPlayer) {
        return ttsPlayer.mixedMusicMode;
    }

    public static WeakReference getCallbackRef(TtsPlayer ttsPlayer) {
        return ttsPlayer.phoneCallbackRef;
    }

}
