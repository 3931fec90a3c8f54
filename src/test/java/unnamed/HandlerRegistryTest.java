/*
 * Registers a provider that names two handler classes for the key "order" and checks how
 * HandlerRegistry dispatches events. Handlers run in the listed order, and the registry asks the
 * provider only once per key. Unknown keys and invalid events run no handler. The handlers and the
 * provider record into static fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerRegistryTest {
    static final List<String> handled = new ArrayList<>();
    static int providerCalls;

    public static class Refuses implements EventHandler {
        @Override
        public boolean handle(HandlerEvent event) {
            handled.add("refuses");
            return false;
        }
    }

    public static class Takes implements EventHandler {
        @Override
        public boolean handle(HandlerEvent event) {
            handled.add("takes");
            return true;
        }
    }

    public static class Provider implements HandlerProvider {
        @Override
        @SuppressWarnings("unchecked")
        public List<Class<EventHandler>> getHandlerClasses(String key) {
            providerCalls++;
            // Any key but "order" gets null, meaning no handlers. The casts go through Class<?>
            // because Class<Takes> cannot be cast directly to Class<EventHandler>.
            return "order".equals(key)
                    ? Arrays.asList((Class<EventHandler>) (Class<?>) Takes.class, (Class<EventHandler>) (Class<?>) Refuses.class)
                    : null;
        }
    }

    static HandlerEvent event(final String key, final boolean valid) {
        return new HandlerEvent() {
            @Override
            public boolean isValid() {
                return valid;
            }

            @Override
            public String getKey() {
                return key;
            }
        };
    }

    @Test
    public void everyHandlerOfTheKeyRunsAndTheyAreBuiltOnce() {
        ServiceLocator2.register(HandlerProvider.class, "Provider", Provider.class, 0, true);
        HandlerRegistry registry = new HandlerRegistry();

        // Both handlers run even though Takes returns true first, and the dispatch returns true.
        assertTrue(registry.dispatchEvent(event("order", true)));
        assertEquals(Arrays.asList("takes", "refuses"), handled);
        registry.dispatchEvent(event("order", true));
        // The second dispatch reuses the handlers built for "order" instead of asking the provider
        // again.
        assertEquals(1, providerCalls);

        assertFalse(registry.dispatchEvent(event("other", true)));
        assertFalse(registry.dispatchEvent(event("order", false)));
        // The list still holds 4 entries, two per "order" dispatch, so the unknown key and the
        // invalid event reached no handler.
        assertEquals(4, handled.size());
    }
}
