/*
 * Ties the speech manager interface to the TtsPlayer and TtsEngine singletons. init stores the
 * context and navigation context, start initialises the engine with getContext() and reports the
 * result to the init listener, and the speak, clear, playing and listener methods hand straight on
 * to TtsPlayer. The getters and audio focus methods give TtsPlayer a context, the host message
 * channel, TtsPrefs and the "tts" focus key, and onSpeakFinished gives that focus back once a text
 * ends.
 */
package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.util.Set;

/**
 * The Xf speech manager: texts go through TtsPlayer's queue to the Xf engine, with audio focus held
 * while a text is spoken. It is also the context, settings and JS channel that TtsPlayer uses.
 */
public class XfTtsManager implements ITtsManager {
    /**
     * Eagerly created, so getInstance returns this one object from the first class use onwards.
     */
    private static final XfTtsManager instance = new XfTtsManager();
    private Context context;
    private NaviContext naviContext;
    private TtsInitListener initListener;

    public static XfTtsManager getInstance() {
        return instance;
    }

    public Context getContext() {
        // Until init stores a context, this falls back to the application object, so start can
        // still initialise the engine before init has run.
        return context != null ? context : AMapAppGlobal.getApplication();
    }

    public HostBridge getHostBridge() {
        // Null until init is given a navigation context, so callers must be ready for a null
        // bridge.
        return naviContext == null ? null : naviContext.getMessageChannel();
    }

    public TtsPrefs getSettings() {
        return TtsPrefs.getInstance();
    }

    public int requestAudioFocus() {
        // Focus is requested under the "tts" key, the same key abandonAudioFocus releases, so each
        // request can be matched by one abandon.
        return AudioFocusManager.getInstance().requestFocus("tts", true);
    }

    public void abandonAudioFocus() {
        AudioFocusManager.getInstance().abandonFocus("tts");
    }

    public int getAudioFocusState() {
        return AudioFocusManager.getInstance().focusState;
    }

    /** Speaks on the calling thread and returns when the engine is done. */
    public void speakText(Context context, String text) {
        TtsEngine.getInstance().speak(text);
    }

    public void onSpeakFinished() {
        abandonAudioFocus();
    }

    @Override
    public void init(Context context, NaviContext naviContext) {
        this.context = context;
        this.naviContext = naviContext;
    }

    @Override
    public void setInitListener(TtsInitListener listener) {
        initListener = listener;
    }

    @Override
    public void start() {
        // A false result becomes code -1 with "no context"; true becomes code 0 with "xf ready".
        boolean ready = TtsEngine.getInstance().init(getContext());
        if (initListener != null) {
            initListener.onInitResult(ready, ready ? 0 : -1, ready ? "xf ready" : "no context");
        }
    }

    @Override
    public void release() {
        // Stops speech and drops every listener and the navigation callback, but keeps the stored
        // contexts, so a later start needs no new init.
        TtsPlayer.getInstance().stopAll();
        TtsPlayer.getInstance().clearListeners();
        TtsPlayer.getInstance().setNaviCallback(null);
    }

    @Override
    public void resume() {
        TtsPlayer player = TtsPlayer.getInstance();
        // The flag is cleared and the waiters are signalled while holding TtsPlayer's lock, as
        // Condition requires, so a thread waiting on resumeCondition sees paused as false when it
        // wakes.
        player.lock.lock();
        try {
            player.paused = false;
            player.resumeCondition.signalAll();
        } finally {
            player.lock.unlock();
        }
    }

    @Override
    public void speak(String text) {
        TtsPlayer.getInstance().speak(text);
    }

    @Override
    public void clear() {
        TtsPlayer.getInstance().stopAll();
    }

    @Override
    public boolean isPlaying() {
        return TtsPlayer.getInstance().isPlaying();
    }

    @Override
    public int setVoice(String voiceName) {
        TtsEngine.getInstance().setParam("voice_name", voiceName);
        // Returns 0 whatever the engine makes of the voice name.
        return 0;
    }

    @Override
    public void setParam(String key, String value) {
        TtsEngine.getInstance().setParam(key, value);
    }

    @Override
    public void addCallback(TtsStateListener listener) {
        TtsPlayer.getInstance().addListener(listener);
    }

    @Override
    public void removeCallback(TtsStateListener listener) {
        TtsPlayer.getInstance().removeListener(listener);
    }

    @Override
    public Set<TtsStateListener> getCallbacks() {
        return TtsPlayer.getInstance().getListeners();
    }

    @Override
    public void setCallbacks(Set<TtsStateListener> listeners) {
        // Replaces rather than merges: the old listeners are cleared before the new set is added.
        TtsPlayer.getInstance().clearListeners();
        TtsPlayer.getInstance().addListeners(listeners);
    }

    @Override
    public void setSoundCallback(NaviSoundCallback callback) {
        TtsPlayer.getInstance().setNaviCallback(callback);
    }
}
