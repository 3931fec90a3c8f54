package unnamed;

/**
 * One recorded PCM segment and its time span.
 */
public class AudioData {
    public byte[] data;
    public int length;
    public long startTs;
    public long endTs;
}
