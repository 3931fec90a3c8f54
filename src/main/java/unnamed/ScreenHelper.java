/*
 * Sets the keep-screen-on flag on whichever activity is on top when resume runs, and remembers
 * that activity so pause clears the flag on that same one.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.valdevia.global.AMapAppGlobal;

/**
 * Keeps the screen on while the main screen is in front.
 */
public class ScreenHelper {
    private Activity keptOn;

    public void resume() {
        keptOn = AMapAppGlobal.getTopActivity();
        if (keptOn != null) {
            keptOn.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Acts only after a resume that has not yet been paused. It re-reads the top activity and
     * flags that one, which may differ from the activity flagged before.
     */
    public void refresh() {
        if (keptOn != null) {
            resume();
        }
    }

    public void pause() {
        if (keptOn != null) {
            keptOn.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        keptOn = null;
    }

    /**
     * Clears the flag like pause does and drops the reference.
     */
    public void release() {
        pause();
        keptOn = null;
    }
}
