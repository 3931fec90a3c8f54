/*
 * Keeps the speaker state from before the last prepare call, so that restore can put it back after
 * a text plays.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes speech to the loudspeaker while a text plays and puts the earlier route back after.
 */
public class AudioHelper {
    /**
     * Only one value is kept, so a second prepare before restore overwrites the first saved state.
     */
    private static boolean savedSpeakerphone;

    public static synchronized void prepare(Context context, boolean speakerphone) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            savedSpeakerphone = audioManager.isSpeakerphoneOn();
            // The OR means the speaker is never turned off here. If it was already on, it stays on
            // whatever the argument says.
            audioManager.setSpeakerphoneOn(speakerphone || savedSpeakerphone);
        }
    }

    public static synchronized void restore(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(savedSpeakerphone);
        }
    }
}
