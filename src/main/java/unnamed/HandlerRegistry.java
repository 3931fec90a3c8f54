/*
 * Dispatches HandlerEvents to EventHandler instances chosen by the event's key. On the first
 * lookup for a key, classes come from the HandlerProvider in ServiceLocator2. Each class is
 * created once with its no-arg constructor, and a non-empty list is cached in handlersByKey for
 * later events.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HandlerRegistry
{
    public Map<String, List<EventHandler>> handlersByKey = null;

    public HandlerRegistry()
    {
        this.handlersByKey = new HashMap<>();
    }

    public static HandlerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns true if any handler returned true; every handler still runs because |= does not
     * short-circuit. A null or invalid event, or a key without handlers, gives false.
     */
    public boolean dispatchEvent(HandlerEvent event) {
        boolean handled = false;
        if (event != null && event.isValid()) {
            List<EventHandler> handlers = this.getHandlers(event.getKey());
            if (handlers == null) return false;
            for (EventHandler handler : handlers) {
                SystemClock.currentThreadTimeMillis();
                handled |= handler.handle(event);
            }
        }
        return handled;
    }

    public final List<EventHandler> getHandlers(String key) {
        List<EventHandler> handlerList = this.handlersByKey.get(key);
        if (handlerList != null) return handlerList;

        HandlerProvider provider = ServiceLocator2.get(HandlerProvider.class);
        if (provider == null) return null;

        List<Class<EventHandler>> handlerClasses = provider.getHandlerClasses(key);
        if (handlerClasses == null) return null;

        handlerList = new ArrayList<>();
        for (Class<EventHandler> cls : handlerClasses) {
            if (EventHandler.class.isAssignableFrom(cls)) {
                try {
                    handlerList.add(cls.newInstance());
                } catch (IllegalAccessException | InstantiationException e) {
                    ErrorLogger.log(e);
                }
            }
        }

        // An empty list, e.g. when every class failed to instantiate, is not cached, so the
        // provider is asked again on the next event with that key.
        if (handlerList.size() < 1) return null;
        this.handlersByKey.put(key, handlerList);
        return handlerList;
    }

    public static class InstanceHolder
    {
        public static HandlerRegistry instance = new HandlerRegistry();
    }
}
