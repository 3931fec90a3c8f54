/*
 * Drives AjxService and AjxUpgradeManager through the component dispatcher, the page stack and the
 * engine's storage. The tests cover update rounds, silent and forced upgrades, the download page,
 * restarts for pending bundles, and tenant lookups. Both objects are shared singletons, so setUp
 * resets the manager's update state and clears the tenant store and settings caches before each
 * test. Several checks read values the service writes into the engine's globalService memory
 * storage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.Ajx;
import com.valdevia.ajx3.upgrade.NativeDownLoadPage;
import com.valdevia.component.manager.ComponentDispatcher;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AjxPatchServiceTest {
    private Application app;
    private ComponentDispatcher dispatcher;
    private AjxService service;
    private AjxUpgradeManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dispatcher = (ComponentDispatcher) ServiceLocator2.get(ComponentManager.class);
        service = ServiceLocator2.get(AjxService.class);
        manager = AjxUpgradeManager.getInstance();
        // The manager is a singleton, so without this reset, flags set in one test would carry
        // into the next.
        manager.resetUpdateState();
        // The tenant stores are kept by ServiceSettings2 from one test to the next.
        ServiceSettings2.INSTANCE.getFourInOneCache().clear();
        ServiceSettings2.INSTANCE.clearCaches();
    }

    @Test
    public void componentEventsDriveTheUpdateRounds() {
        // The first resume after a reset starts a round with trigger type 1 and sets updating.
        // Destroying the main view stops it. A later resume counts as type 2, and an explicit
        // check as type 3.
        dispatcher.mainViewResume();
        assertEquals("1", manager.getTriggerType());
        assertTrue(service.isUpdating());

        dispatcher.mainViewDestroy();
        assertFalse(service.isUpdating());

        dispatcher.mainViewResume();
        assertEquals("2", manager.getTriggerType());
        service.checkPatchUpdate();
        assertEquals("3", manager.getTriggerType());

        // Background and foreground events toggle the manager's background flag.
        dispatcher.appBackground();
        assertTrue(manager.isBackground());
        dispatcher.appForeground();
        assertFalse(manager.isBackground());
    }

    @Test
    public void silentUpgradeNeedsAConfirmationAndUsesItUp() {
        // A silent apply (argument true) needs both a finished upgrade and a user confirmation. On
        // success it shows the completion toast and clears both flags, so the next silent apply
        // needs a fresh confirmation.
        manager.setUpgradeFinished(true);
        assertFalse(service.applyUpgrade(true));

        manager.setUserConfirmed(true);
        assertTrue(service.applyUpgrade(true));
        assertEquals("升级完成，感谢您的耐心等待", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isUserConfirmed());
        assertFalse(manager.isUpgradeFinished());

        // With force update set, the silent path is refused while the non-silent one succeeds.
        manager.setForceUpdate(true);
        assertFalse(service.applyUpgrade(true));
        assertTrue(service.applyUpgrade(false));
    }

    @Test
    public void loadingBundlesOpensTheDownloadPageUntilTheUpgradeEnds() {
        // A page container with a resumed RecordingPage gives startLoadBundles a stack to push
        // onto. Idling the main looper runs the posted page transitions.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageContainer pages = new PageContainer(activity, new FrameLayout(activity), PageContainerTest.RecordingPage.class, null);
        pages.getPageManager().resumeAll();
        ShadowLooper.idleMainLooper();

        service.startLoadBundles();
        ShadowLooper.idleMainLooper();
        NaviRoute top = ActivityStack.getTopPage();
        assertTrue(top instanceof NativeDownLoadPage);
        // The download page is opened with only_load_no_down set to 7 in its bundle.
        assertEquals(7, ((NativeDownLoadPage) top).getPageBundle().getInt("only_load_no_down", 0));

        // Applying a forced upgrade closes the download page with an OK result, leaving the
        // RecordingPage on top again.
        manager.setForceUpdate(true);
        assertTrue(service.applyUpgrade(false));
        ShadowLooper.idleMainLooper();
        assertEquals(NaviRouteHelper.RouteCallback.OK, ((NativeDownLoadPage) top).resultCode);
        assertEquals(PageContainerTest.RecordingPage.class, ActivityStack.getTopPage().getClass());
    }

    @Test
    public void pendingBundlesRestartTheJsServiceAndRollBack() throws Exception {
        // A folder holding a .305.ajx file inside the cached-bundles directory is enough for
        // hasBundle. That file is then reported as the base file name.
        File bundle = new File(manager.getCachedBundles(), "ajx_bundle_a");
        bundle.mkdirs();
        new File(bundle, "a.1.305.ajx").createNewFile();
        assertTrue(service.hasBundle("ajx_bundle_a"));
        assertEquals("a.1.305.ajx", service.getBaseAjxFileName("ajx_bundle_a"));

        // With nothing pending, applying the patch effect leaves restartService unset in
        // globalService storage.
        service.applyPatchEffect("path://svc.page.js");
        assertNull(Ajx.getInstance().getMemoryStorage("globalService").getItem("restartService"));

        File root = new File(app.getFilesDir(), "update");
        // Saving info for a bundle that is not on disk adds one pending entry. The next
        // applyPatchEffect then sets restartService to 1 and empties the pending list.
        AjxFileUtils.saveUpdateInfo(root.getPath(),
                "[{\"bundleName\":\"ajx_bundle_b\",\"ajxFiles\":[{\"fileName\":\"b.1.306.ajx\",\"isBaseAJX\":0}]}]");
        assertEquals(1, manager.getPendingBundles().size());
        service.applyPatchEffect("path://svc.page.js");
        assertEquals("1", Ajx.getInstance().getMemoryStorage("globalService").getItem("restartService"));
        assertTrue(manager.getPendingBundles().isEmpty());

        // Rolling back removes the bundle, so hasBundle turns false.
        service.rollbackBundle("ajx_bundle_a");
        assertFalse(service.hasBundle("ajx_bundle_a"));
    }

    @Test
    public void jsDataGoesToTheEngineStorage() {
        // After initAjx, JS data and patch info land in engine storage, and an unknown key reads
        // as 0. pauseAjx moves the status from running to paused.
        service.initAjx(app, null);
        service.putJsData("count", 5);
        service.setJsPatchInfo("patch-7");
        assertEquals(5, service.getCachedInt("count"));
        assertEquals(0, service.getCachedInt("missing"));
        assertEquals("patch-7", Ajx.getInstance().getMemoryStorage("globalService").getItem("patchInfo"));
        assertEquals(Tracker.STATUS_RUNNING, service.getAjxStatus());
        service.pauseAjx();
        assertEquals(Tracker.STATUS_PAUSED, service.getAjxStatus());
    }

    @Test
    public void tenantQueriesReadTheTenantsSaasInfo() {
        // With no tenant selected, the user id comes from the config's eid and the app key from
        // signSalt, and saas mode is off.
        AppContext.Config config = dispatcher.getAppContext().getConfig();
        config.set("eid", "E1");
        config.set("signSalt", "salt-config");
        assertEquals("E1", service.getUserId());
        assertEquals("salt-config", service.getAppKey());
        assertFalse(service.isSaasMode());

        // Once tenantSwitchID names a tenant, the tenant id becomes the user id. The app key then
        // comes from netSalt in that tenant's JSON entry.
        PreferenceStore tenants = ServiceSettings2.INSTANCE.getFourInOneCache();
        tenants.putString("tenantSwitchID", "T9");
        tenants.putString("T9", "{\"publicKey\":\"pk9\",\"netSalt\":\"salt9\"}");
        assertEquals("T9", service.getUserId());
        assertEquals("salt9", service.getAppKey());
    }
}
