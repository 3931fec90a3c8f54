// Stand-in for the vendor Speex file player (not served by a registry). It cannot decode Speex:
// playing reports start, checks that the file can be read and reports finish.
package com.gauss.recorder;

import java.io.File;
import java.io.FileNotFoundException;

public class SpeexPlayer {
    public interface o0o0o {
        void onStart();

        void onFinish();
    }

    private final String path;
    private o0o0o listener;
    private volatile boolean playing;

    public SpeexPlayer(String path) {
        this.path = path;
    }

    public void setPlayListener(o0o0o listener) {
        this.listener = listener;
    }

    /** Plays on the calling thread; throws when the file cannot be read. */
    public void syncStartPlay() throws FileNotFoundException {
        if (!new File(path).canRead()) {
            throw new FileNotFoundException(path);
        }
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
        playing = false;
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void stopPlay() {
        playing = false;
    }
}
