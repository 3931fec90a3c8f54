/*
 * Tests how OrderStateManager keeps one navigation session per order id and tracks the most
 * recently added one as current. Sessions are dynamic proxies that record destroy calls, and
 * FaceAreaApp.events is checked to see which adds and removes were logged. setUp registers the
 * fakes and clears the singleton so getInstance builds a fresh manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStateManagerTest {
    /**
     * Entries have the form "name:reason", taken from destroy's first argument.
     */
    private final List<String> destroyed = new ArrayList<>();

    /** A session that only records its destroy calls. */
    private NaviSession session(String name) {
        // Every interface method returns null except toString, which returns the name, so the list
        // shows names.
        return (NaviSession) Proxy.newProxyInstance(NaviSession.class.getClassLoader(), new Class<?>[] {NaviSession.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("destroy")) {
                        destroyed.add(name + ":" + args[0]);
                    }
                    return method.getName().equals("toString") ? name : null;
                });
    }

    @Before
    public void setUp() {
        MapTestSupport.registerFakes();
        // Clearing the static field makes getInstance below create a new manager for this test.
        OrderStateManager.instance = null;
    }

    @Test
    public void sessionsAreKeptPerOrderAndTheLastAddedIsCurrent() {
        OrderStateManager manager = OrderStateManager.getInstance();
        NaviSession a = session("a");
        NaviSession b = session("b");
        manager.addListener("o1", a);
        manager.addListener("o2", b);
        assertSame(a, manager.getListener("o1"));
        assertSame(b, manager.getCurrentListener());
        // The second logged event, at index 1, is the add for o2.
        assertTrue(FaceAreaApp.events.get(1).contains("\"action\":\"addOrderStateListener\""));
        assertTrue(FaceAreaApp.events.get(1).contains("\"orderId\":\"o2\""));

        NaviSession a2 = session("a2");
        manager.addListener("o1", a2);
        // Adding again under o1 destroys the earlier session a with this reason and makes a2
        // current.
        assertEquals("[a:addOrderStateListener orderListenerMap not null]", destroyed.toString());
        assertSame(a2, manager.getCurrentListener());

        manager.addListener("", session("x"));
        manager.addListener("o3", null);
        // An empty order id and a null session add nothing, so the three adds for o1, o2 and o1
        // are still the only events.
        assertEquals(3, FaceAreaApp.events.size());

        manager.removeListener("o2");
        assertNull(manager.getListener("o2"));
        // Removing an order that is not current leaves the current session unchanged.
        assertSame(a2, manager.getCurrentListener());
        assertTrue(FaceAreaApp.events.get(3).contains("\"action\":\"removeOrderStateListener\""));
        manager.removeListener("o1");
        assertNull(manager.getCurrentListener());
        // Remote package type 0 here, so removal does not destroy the session.
        assertEquals(1, destroyed.size());
        manager.removeListener("unknown");
        // Five events: three adds and the removes of o2 and o1; the unknown id logs nothing.
        assertEquals(5, FaceAreaApp.events.size());
    }
}
