/*
 * A single shared instance maps integer handles to BinaryRecords in a concurrent map, so the
 * recording thread and other threads can create handles and look them up at the same time.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the integer handles through which JS refers to native binary data; handles start at
 * 2000.
 */
public class BinaryHandleManager {
    private static final BinaryHandleManager instance = new BinaryHandleManager();
    /**
     * getAndIncrement gives each caller a distinct handle: 2000, then 2001, and so on. Removed
     * handles are not handed out again.
     */
    private final AtomicInteger nextHandle = new AtomicInteger(2000);
    private final Map<Integer, BinaryRecord> binaries = new ConcurrentHashMap<>();

    public static BinaryHandleManager getInstance() {
        return instance;
    }

    public int generateHandle() {
        return nextHandle.getAndIncrement();
    }

    public void putBinary(int handle, BinaryRecord record) {
        binaries.put(handle, record);
    }

    public BinaryRecord getBinary(int handle) {
        return binaries.get(handle);
    }

    public void removeBinary(int handle) {
        binaries.remove(handle);
    }
}
