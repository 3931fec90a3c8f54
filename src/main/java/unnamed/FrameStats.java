package unnamed;

import java.util.ArrayList;

/**
 * Counters of one face detection run: its mode, when it started, the frames seen and, when
 * recording is on, the frames kept.
 */
public class FrameStats {
    public final DetectConfig config;
    public final DetectListener listener;
    public int mode;
    public long startTime;
    public int frameCount;
    public ArrayList<byte[]> records;

    public FrameStats(DetectConfig config, DetectListener listener) {
        this.config = config;
        this.listener = listener;
    }
}
