package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server id (mid) of each message the app knows, by the app's own message id.
 */
public class MessageCache {
    private static final MessageCache INSTANCE = new MessageCache();
    private final Map<String, String> midMap = new ConcurrentHashMap<>();

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getMidMap() {
        return midMap;
    }
}
