package unnamed;

import java.util.List;

/**
 * Picks the frames for one upload: the oldest, at most {@link #MAX_FRAMES}. The pick is a view of
 * the collected list, so clearing it removes those frames from the collector.
 */
public class FrameQueue<T> {
    public static final int MAX_FRAMES = 20;

    public List<T> selectFrames(List<T> frames) {
        return frames.subList(0, Math.min(frames.size(), MAX_FRAMES));
    }
}
