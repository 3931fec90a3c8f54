package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * URLs whose loads the network layer has started and not yet seen through, each with its task id.
 */
public class PendingUrls {
    public static final Map<String, String> urls = new ConcurrentHashMap<>();
}
