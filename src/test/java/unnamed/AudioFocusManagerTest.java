/*
 * Checks how AudioFocusManager shares one system audio focus among tags and releases it a short
 * delay after the last tag lets go. It also covers asking again after a loss, setting the volume,
 * and listener callbacks for focus changes and call states. Robolectric's shadows of AudioManager,
 * TelephonyManager and the main looper supply the system side and the clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusManagerTest {
    private AudioManager audioManager;

    @Before
    public void setUp() {
        audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void focusIsSharedByTagsAndGivenUpHalfASecondAfterTheLast() {
        AudioFocusManager focus = new AudioFocusManager();
        // The first request, with true, asks the system for transient focus that may duck. A
        // second tag then shares the focus already granted.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.requestFocus("tts", true));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
                shadowOf(audioManager).getLastAudioFocusRequest().durationHint);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.requestFocus("navi", false));

        // Dropping one of two tags keeps the focus, even 600 ms later.
        focus.abandonFocus("tts");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.focusState);

        // After the last tag lets go, focus is still held at 400 ms and gone by 600 ms, when
        // focusState turns -1. The release delay therefore lies between 400 and 600 ms.
        focus.abandonFocus("navi");
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, focus.focusState);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(-1, focus.focusState);

        // setVolume takes a fraction of the maximum, so 0.5 sets half.
        focus.setVolume(0.5f);
        assertEquals(focus.getMaxVolume() / 2, focus.getCurrentVolume());
    }

    @Test
    public void focusLostToAnotherAppIsAskedForAgain() {
        AudioFocusManager focus = new AudioFocusManager();
        focus.requestFocus("tts", true);
        // After a permanent loss, the next request goes back to the system, and its failure
        // response is returned to the caller.
        focus.focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_FAILED, focus.requestFocus("navi", false));
    }

    @Test
    public void listenersHearFocusChangesAndCallStates() {
        List<String> heard = new CopyOnWriteArrayList<>();
        AudioFocusManager focus = new AudioFocusManager();
        focus.addListener(new AudioFocusManager.FocusStateListener() {
            @Override
            public void onFocusChange(int focusChange) {
                heard.add("focus " + focusChange);
            }

            @Override
            public void onCallStateChanged(int state, String number) {
                heard.add("call " + state + " " + number);
            }
        });
        // Idling first runs anything addListener posted before the call state is changed.
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // CALL_STATE_RINGING is 1, so this reaches listeners as call 1 123.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        focus.focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, heard.contains("call 1 123"));
        assertEquals(true, heard.contains("focus " + AudioManager.AUDIOFOCUS_LOSS_TRANSIENT));
    }
}
