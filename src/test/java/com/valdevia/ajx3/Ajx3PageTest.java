/*
 * Opens the main screen, takes the map page from the top of ActivityStack and its AjxContext, then
 * reaches modules and views through that context by their JS names. One test invokes a module
 * method and a listener through NaviEventCenter, then finishes the page and checks that the
 * context is destroyed and the listener no longer hears changes. The other checks that each listed
 * module name resolves to the same instance on repeated lookups and that each listed view is
 * created under the page's view.
 */
package com.valdevia.ajx3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.MapTestSupport;
import unnamed.NaviEventCenter;
import unnamed.ServiceSettings2;

/** The JS pages that the running app opens reach the app's modules and views by their JS names. */
@RunWith(RobolectricTestRunner.class)
public class Ajx3PageTest {
    private Ajx3Page mapPage;
    private AjxContext context;

    @Before
    public void startTheApp() {
        MapTestSupport.openMainScreen();
        mapPage = (Ajx3Page) ActivityStack.getTopPage();
        // The context under test is the one behind the map page's own view, not a newly made one.
        context = (AjxContext) mapPage.getAjxView().getAjxContext();
    }

    @After
    public void forgetTheTenant() {
        ServiceSettings2.INSTANCE.setYyEid(null);
    }

    @Test
    public void theMapPageCallsModulesByNameUntilItCloses() {
        assertEquals(AppConstants.MAP_PAGE_URL, context.getJsPath());
        assertSame(mapPage, context.getJsPage());
        // A JS number for an int parameter; a sync method answers at once.
        assertEquals("0", context.invoke("diynavisetting", "getNaviSettingData", 4.0));
        JsCallback mapType = new JsCallback();
        context.invoke("diynavisetting", "setNaviMapTypeListener", mapType);
        NaviEventCenter.getInstance().notifyMapMode(2);
        // The map mode reaches the JS callback as the string "2".
        assertEquals("2", mapType.last()[0]);

        mapPage.finish();
        // The finish is handled on the main looper, so it is run before the context's destroyed
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(context.hasDestroy());
        assertFalse(ActivityStack.getTopPage() instanceof Ajx3Page);
        // The module's onModuleDestroy dropped the listener.
        NaviEventCenter.getInstance().notifyMapMode(1);
        // One call remains, the one from mode 2; the notification for mode 1 after destruction is
        // not delivered.
        assertEquals(1, mapType.calls.size());
    }

    @Test
    public void theAppsModulesAndViewsAreCreatedByTheirRegisteredNames() {
        for (String module : Arrays.asList("ajx.app", "ajx.croSequence", "ajx.record", "ajxtest", "diynavi",
                "diynavisetting", "floating", "onekeylogin", "sctx")) {
            // Two lookups of the same name give the same object, so each module is kept per
            // context once created.
            assertSame(context.getModule(module), context.getModule(module));
        }
        for (String view : Arrays.asList("multiqrscan", "naviturnimage", "recordvideo", "ripple")) {
            // Each created view is attached under the map page's view.
            assertSame(mapPage.getAjxView(), context.createView(view).getParent());
        }
    }
}
