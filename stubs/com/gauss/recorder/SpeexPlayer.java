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
        if (listener != null) {
            listener.onStart();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void stopPlay() {
    }
}
