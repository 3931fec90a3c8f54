/*
 * Holds a mutable timeout, 60*60*1000 = 3,600,000 ms (one hour), and an enabled flag that starts
 * true.
 */
package unnamed;

public class CacheConfig {
    public long timeoutMillis = 60 * 60 * 1000;
    public boolean enabled = true;
}
