// Stand-in for the face/liveness detection engine's frame processor (vendor engine that can't be
// had). It finds no faces: each frame is counted, kept when recording is on, and the run's
// progress is reported; the face callback is never called.
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FrameProcessor {
    public final FrameStats stats;
    public final DetectListener listener;
    public boolean enabled = true;

    public FrameProcessor(Context context, FrameStats stats, Function1<FaceFrame, Unit> faceCallback, DetectListener listener) {
        this.stats = stats;
        this.listener = listener;
    }

    public void detect(byte[] data, int width, int height) {
        stats.frameCount++;
        if (stats.records != null) {
            stats.records.add(data);
        }
        if (enabled) {
            listener.setProgress(Math.min(100, stats.frameCount * 100 / Math.max(1, stats.config.minFrames)));
        }
    }
}
