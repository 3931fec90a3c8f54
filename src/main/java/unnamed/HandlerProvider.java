package unnamed;

import java.util.List;

/**
 * The handler classes for an event key.
 */
public interface HandlerProvider {
    List<Class<EventHandler>> getHandlerClasses(String key);
}
