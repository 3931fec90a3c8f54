package unnamed;

/**
 * Settings of one face detection run: how long it may take and how many frames it needs.
 */
public class DetectConfig {
    public long timeoutMillis = 10000;
    public int minFrames = 3;
}
