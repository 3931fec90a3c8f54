// Stand-in for the Xf (iFlytek) offline speech engine wrapper (vendor SDK no registry serves). No
// speech is synthesised: speak counts as playing for 100 ms a character on the calling thread and
// returns when the text is done or stop ends it; the text preprocessing only trims and collapses
// white space.
package unnamed;

import android.content.Context;

public class TtsEngine {
    private static final TtsEngine instance = new TtsEngine();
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
    }

    public synchronized void speak(String text) {
        long end = System.currentTimeMillis() + 100L * (text == null ? 0 : text.length());
        playState = 1;
        try {
            for (long left; playState == 1 && (left = end - System.currentTimeMillis()) > 0; ) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            playState = 0;
        }
    }

    public synchronized void stop() {
        playState = 0;
        notifyAll();
    }

    public int getPlayState() {
        return playState;
    }
}
