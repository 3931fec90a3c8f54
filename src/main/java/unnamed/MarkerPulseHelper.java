/*
 * Runs one bound marker's alpha through a self-reposting Runnable on the main looper: start
 * records the start time and posts the first frame, each frame reposts itself every 30 ms, and
 * stop cancels pending frames and restores full alpha.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.model.Marker;

/**
 * Makes the bound marker breathe: its alpha goes from 1 down to 0.4 and back once a second, on
 * the main thread, until stop.
 */
public class MarkerPulseHelper {
    public static final long PERIOD_MS = 1000;
    public static final long FRAME_MS = 30;
    public static final float MIN_ALPHA = 0.4f;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Marker marker;
    public boolean running;
    public long startTime;

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once stopped, unbound or once the marker
            // is removed.
            if (!running || marker == null || marker.isRemoved()) {
                return;
            }
            // Phase runs 0 to 1 over each 1000 ms and distance is 1 at both ends, 0 midway; at 250
            // ms phase 0.25 gives distance 0.5 and alpha 0.4 + 0.6 * 0.5 = 0.7.
            float phase = ((SystemClock.uptimeMillis() - startTime) % PERIOD_MS) / (float) PERIOD_MS;
            float distance = Math.abs(phase * 2 - 1);
            marker.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * distance);
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public MarkerPulseHelper(Context context) {
        this.context = context;
    }

    public void bind(Marker marker) {
        this.marker = marker;
    }

    public void start() {
        // The running check keeps a second start from posting a second frame loop.
        if (running || marker == null) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
        if (marker != null) {
            marker.setAlpha(1f);
        }
    }
}
