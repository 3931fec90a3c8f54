/*
 * Keeps one app-wide record of system audio focus and shares it among callers that each hold a
 * string tag. requestFocus asks the system for focus only while no grant is recorded, and every
 * caller's tag is kept in requestTags. abandonFocus removes a tag, and once no tags are left it
 * schedules abandonFocusTask to release focus 500 ms later. The audio focus callback and a lazily
 * created phone call-state listener both forward events to the registered FocusStateListener set.
 * The phone listener is registered on the UI thread after the first listener is added.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.autonavi.utils.os.UiExecutor;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局语音焦点管理
 */

public class AudioFocusManager {

    /**
     * 音频焦点变化监听
     */
    public interface FocusStateListener {
        void onFocusChange(int state);
        void onCallStateChanged(int state,String number);
    }

    /**
     * Shared by the focus callback and the call-state callback, and guarded by its own monitor in
     * addListener and registerPhoneListener; it is separate from the instance lock used for focus
     * state.
     */
    public final CopyOnWriteArraySet<FocusStateListener> listeners
            = new CopyOnWriteArraySet<>();

    /**
     * 抢到语音焦点对象
     */
    public AudioFocusRequest focusRequest;
    /**
     * 音频管理对象
     */
    public AudioManager audioManager;
    /**
     * 记录已获得焦点的tag
     */
    public final CopyOnWriteArraySet<String> requestTags = new CopyOnWriteArraySet<>();
    /**
     * 记录语音焦点状态
     */
    public int focusState = -1;
    /**
     * 系统最大音量
     */
    public final int maxVolume;

    /**
     * Set only after TelephonyManager.listen succeeds, so the call-state listener is registered at
     * most once.
     */
    public AtomicBoolean phoneListening = new AtomicBoolean(false);

    public PhoneStateListener phoneStateListener;

    public static class InstanceHolder {
        /**
         * Built lazily by the holder-class idiom on first getInstance, which also resolves the
         * AudioManager and reads the max volume.
         */
        public static final AudioFocusManager INSTANCE = new AudioFocusManager();

        public static AudioFocusManager getInstance() {
            return INSTANCE;
        }
    }

    public static AudioFocusManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public AudioFocusManager() {
        audioManager = (AudioManager) ServiceLocator2.get(ServiceProvider.class).getAppContext().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The fraction is scaled by the stream maximum and truncated, for example maxVolume 15 and
     * volume 0.5 give index 7.
     */
    public void setVolume(float volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (maxVolume * volume), AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * @param fullOrTransientFocus true 可降低他人音量的短暂焦点，false 短暂焦点
     */
    public synchronized int requestFocus(@NonNull final String tag, boolean fullOrTransientFocus) {
        // The posted task releases focus only if no tags are held when it runs; once this
        // synchronized call has added its tag, the task returns without acting.
        TaskScheduler.getInstance().post(abandonFocusTask);
        // Greater than zero covers both granted (1) and delayed (2) results, so later callers join
        // the existing grant without asking the system again.
        if (focusState > 0) {
            requestTags.add(tag);
            return focusState;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is built only once, so on API 26 and above the gain type chosen by the
            // first call is used for all later calls.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest
                        .Builder(fullOrTransientFocus ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK :
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build();
            }
            focusState = audioManager.requestAudioFocus(focusRequest);
        } else {
            focusState = audioManager.requestAudioFocus(
                    focusChangeListener, AudioManager.STREAM_MUSIC,
                    fullOrTransientFocus ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK :
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // A failed request (0) records no tag, and focusState stays 0, so the next call asks the
        // system again.
        if (focusState > 0) {
            requestTags.add(tag);
        }
        return focusState;
    }

    public void onFocusChanged(int focusChange) {
    }

    /**
     * 全局音频焦点监听
     */
    public AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only a permanent loss clears the recorded state, which makes the next
                    // requestFocus ask the system again; transient losses and ducking leave it
                    // unchanged.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        synchronized (AudioFocusManager.this) {
                            focusState = -1;
                        }
                    }
                    if (listeners.isEmpty()) {
                        return;
                    }
                    // Listeners are called from a HashSet copy, so changes to the set during
                    // dispatch don't affect this round, and call order is not kept.
                    HashSet<FocusStateListener> list
                            = new HashSet<>(listeners);
                    for (FocusStateListener listener : list) {
                        listener.onFocusChange(focusChange);
                    }
                }
            };


    /**
     * 释放焦点task
     */
    public Runnable abandonFocusTask = new Runnable() {
        @Override
        public void run() {
            synchronized (AudioFocusManager.this) {
                // A tag added after the delayed post, for example by a requestFocus within 500 ms,
                // keeps focus held. Tags are never cleared here.
                if (!requestTags.isEmpty()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (focusRequest != null) {
                        audioManager.abandonAudioFocusRequest(focusRequest);
                    }
                } else {
                    audioManager.abandonAudioFocus(focusChangeListener);
                }
                focusState = -1;
            }
        }
    };


    public synchronized boolean abandonFocus(String tag) {
        // Tags form a set, so two requests with the same tag count once, and a single abandonFocus
        // for that tag releases it.
        boolean removed = requestTags.remove(tag);
        if (requestTags.isEmpty()) {
            /**
             * 延时释放焦点
             */
            TaskScheduler.getInstance().postDelayed(abandonFocusTask, 500L);
        }
        return removed;
    }

    public final void schedulePhoneRegistration(){
        // Registration runs on the UI thread, not on the caller's thread.
        UiExecutor.post(() -> registerPhoneListener());
    }

    private void registerPhoneListener() {
        synchronized (listeners) {
            // Nothing is registered until at least one focus listener exists, and nothing is
            // registered twice.
            if(listeners.isEmpty()){
                return;
            }
            if(phoneListening.get()){
                return;
            }
            TelephonyManager tm = (TelephonyManager) ServiceLocator2.get(ServiceProvider.class).getAppContext()
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // If the telephony service is missing, phoneListening stays false, so a later
            // addListener tries again.
            if(tm!=null) {
                tm.listen(getPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
                phoneListening.set(true);
            }

        }
    }

    public final synchronized PhoneStateListener getPhoneStateListener(){
        if(phoneStateListener == null){
            // Created once under the instance lock and reused, so listen always receives the same
            // object.
            phoneStateListener = new PhoneStateListener(){
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (listeners.isEmpty()) {
                        return;
                    }
                    HashSet<FocusStateListener> list
                            = new HashSet<>(listeners);
                    for (FocusStateListener listener : list) {
                        listener.onCallStateChanged(state,incomingNumber);
                    }

                }
            };
        }
        return phoneStateListener;

    }

    public boolean addListener(FocusStateListener listener) {
        if(listener!=null) {
            synchronized (listeners) {
                boolean added = listeners.add(listener);
                // Every successful or duplicate add schedules registration, which does nothing
                // once phoneListening is true.
                schedulePhoneRegistration();
                return added;
            }
        }
        return false;

    }


}
