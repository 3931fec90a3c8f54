/*
 * Checks that the class registry behind an AjxContext reports a failed lookup as an
 * IllegalArgumentException whose message names what it could not resolve. It covers both module
 * invocation and view creation. Each test gets a fresh context built on the Robolectric
 * application and destroys it afterwards.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's modules and views reached by their JS names through AjxClassRegistry, as the page engine does. */
@RunWith(RobolectricTestRunner.class)
public class AjxClassRegistryTest {
    private AjxContext context;

    @Before
    public void setUp() {
        context = Ajx.getInstance().createAjxContext(RuntimeEnvironment.getApplication(), "path://test/page.js", null, null);
    }

    @After
    public void tearDown() {
        // Destroying here releases each test's context before the next test creates its own.
        context.destroy();
    }

    @Test
    public void unknownNamesFailPlainly() {
        // For a module name that was never registered, the message must contain that name itself.
        assertFails(() -> context.invoke("no.such.module", "anything"), "no.such.module");
        // Registered, but its class is not part of this app.
        assertFails(() -> context.invoke("ajx.db", "anything"), "AjxModuleDB");
        // For a view, the message names the class bound to the JS tag, not the tag.
        assertFails(() -> context.createView("walknaviturnimage"), "com.valdevia.ajx3.views.WalkNextTurnTipView");
    }

    /**
     * Passes only if the call throws IllegalArgumentException with the given text. A normal return
     * reaches fail(), whose AssertionError is not caught here, and any other exception type
     * likewise propagates and fails the test.
     */
    private static void assertFails(Runnable call, String named) {
        try {
            call.run();
            fail("no error for " + named);
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(named));
        }
    }
}
