/*
 * Checks the static service registry: one instance of a class shared by every interface it serves,
 * priority ordering in getAll, replacement on a second register, clear, and fresh objects for
 * non-singletons. The registry is static, so registrations in one test stay visible to later code
 * until clear is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;

import com.valdevia.router.interfaces.annotation.RouterService;

import org.junit.Test;

import java.util.List;

public class ServiceLocator2Test {
    public interface Greeter {
    }

    public interface Shouter {
    }

    /**
     * The annotation registers this one class for both interfaces at priority 20.
     */
    @RouterService(interfaces = {Greeter.class, Shouter.class}, priority = 20)
    public static class Both implements Greeter, Shouter {
    }

    public static class Early implements Greeter {
    }

    public interface Counter {
    }

    public static class Fresh implements Counter {
    }

    @Test
    public void oneInstanceUnderAllInterfacesAndGetAllByPriority() {
        ServiceLocator2.register(Both.class);
        // Early goes in at priority 10 as a singleton; getAll lists lower values first, so Early
        // is at index 0 and Both at index 1.
        ServiceLocator2.register(Greeter.class, "Early", Early.class, 10, true);

        // The instance found under Shouter is the same object getAll returns for Greeter: one
        // instance per registered class.
        assertSame(ServiceLocator2.get(Shouter.class), ServiceLocator2.getAll(Greeter.class).get(1));
        List<Greeter> all = ServiceLocator2.getAll(Greeter.class);
        assertEquals(Early.class, all.get(0).getClass());
        // get returns the first entry of the priority order, here Early.
        assertSame(all.get(0), ServiceLocator2.get(Greeter.class));
    }

    @Test
    public void registeringAgainGivesANewInstanceAndNonSingletonsAreNewEachTime() {
        ServiceLocator2.register(Both.class);
        Shouter first = ServiceLocator2.get(Shouter.class);
        // Registering the same class again replaces the entry rather than adding one, and a new
        // instance is made.
        ServiceLocator2.register(Both.class);
        assertNotSame(first, ServiceLocator2.get(Shouter.class));
        assertEquals(1, ServiceLocator2.getAll(Shouter.class).size());
        ServiceLocator2.clear();
        assertNull(ServiceLocator2.get(Shouter.class));

        // The false flag makes the entry non-singleton, so each lookup builds a new object.
        ServiceLocator2.register(Counter.class, "Fresh", Fresh.class, 0, false);
        assertNotSame(ServiceLocator2.getAll(Counter.class).get(0), ServiceLocator2.getAll(Counter.class).get(0));
        // An interface never registered gives null, not an exception.
        assertNull(ServiceLocator2.get(CharSequence.class));
    }
}
