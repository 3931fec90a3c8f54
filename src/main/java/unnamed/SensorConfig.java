package unnamed;

/**
 * One sensor to collect: its Android type, sampling period (microseconds), mode (0: continuous,
 * else one-shot trigger) and whether it runs in the foreground too.
 */
public class SensorConfig {
    public int type;
    public int sampleRate;
    public int mode;
    public boolean enabled;
}
