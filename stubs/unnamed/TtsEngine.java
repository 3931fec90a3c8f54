// Stand-in for the Xf (iFlytek) offline speech engine wrapper (vendor SDK no registry serves). No
// speech is synthesised: speak marks the engine playing for the call and returns; the text
// preprocessing only trims and collapses white space.
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TtsEngine {
    private static final TtsEngine instance = new TtsEngine();
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private volatile boolean ready;
    private volatile int playState;

    public static TtsEngine getInstance() {
        return instance;
    }

    public boolean init(Context context) {
        ready = context != null;
        return ready;
    }

    public boolean isReady() {
        return ready;
    }

    public String preprocessText(String text) {
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void speak(String text) {
        playState = 1;
        playState = 0;
    }

    public void stop() {
        playState = 0;
    }

    public int getPlayState() {
        return playState;
    }
}
