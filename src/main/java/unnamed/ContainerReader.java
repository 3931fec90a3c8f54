/*
 * Abstract base for a media container reader. It holds shared format state and declares track
 * lookup, sample reads by index and seeking to a time in microseconds.
 */
package unnamed;

import java.io.IOException;

public abstract class ContainerReader {

    public boolean bigEndian;

    public int entrySize;

    public long durationUs;

    public long position;

    public int timescale;

    public int bufferSize;

    public abstract SizedEntry getTrack(final int trackId) throws IOException;

    public abstract SampleData readSample(final long sampleIndex, final int trackId) throws IOException;

    public abstract SeekResult seekTo(final long positionUs) throws IOException;

}
