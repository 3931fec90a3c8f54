package unnamed;

import java.util.Map;

/**
 * Where the speech player sends its messages, events and log lines for the JS side.
 */
public interface HostBridge {
    void sendMessage(String message);

    void reportEvent(Map<String, String> event);

    void reportNamedEvent(String name, String event);

    void sendNaviMessage(String message);

    void log(String message);
}
