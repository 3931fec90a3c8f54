package unnamed;

/**
 * Four 32-bit words read from a container's index.
 */
public class SeekResult {
    public long entryWord0;
    public long entryWord1;
    public long entryWord2;
    public long entryWord3;
}
