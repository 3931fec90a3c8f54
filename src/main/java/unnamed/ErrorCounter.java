package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the CRO bridge's failures by kind (4: config without a download url, 5: failed request,
 * 6: config download retries used up).
 */
public class ErrorCounter {
    private static final ErrorCounter INSTANCE = new ErrorCounter();
    private final Map<Integer, AtomicInteger> counts = new ConcurrentHashMap<>();

    public static ErrorCounter getInstance() {
        return INSTANCE;
    }

    public void record(int kind) {
        counts.computeIfAbsent(kind, k -> new AtomicInteger()).incrementAndGet();
    }

    public int getCount(int kind) {
        AtomicInteger count = counts.get(kind);
        return count == null ? 0 : count.get();
    }
}
