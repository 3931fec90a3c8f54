/*
 * Checks when HttpsDecisionUtil chooses HTTPS. withTarget builds an instance with a given
 * targetSdk. The tests switch the enabled flag, reload it from storage, force HTTPS, and fake an
 * older device.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HttpsDecisionUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private HttpsDecisionUtil withTarget(int targetSdk) {
        HttpsDecisionUtil util = new HttpsDecisionUtil();
        util.config.targetSdk = targetSdk;
        return util;
    }

    @Test
    public void enablingHttpsLiftsTheTargetSdkCheckAndSurvivesReload() {
        HttpsDecisionUtil util = withTarget(26);
        // With targetSdk 26 and nothing enabled, an unforced call stays on HTTP.
        assertFalse(util.shouldUseHttps(false));
        util.setHttpsEnabled(ctx, true);
        assertTrue(util.shouldUseHttps(false));

        util.setHttpsEnabled(ctx, false);
        // A new instance reads the stored flag through loadConfig. The disabled state was saved,
        // and enableHttps saves an enabled state that the next load picks up.
        HttpsDecisionUtil reloaded = withTarget(26);
        reloaded.loadConfig(ctx);
        assertFalse(reloaded.shouldUseHttps(false));
        reloaded.enableHttps(ctx);
        reloaded.loadConfig(ctx);
        assertTrue(reloaded.shouldUseHttps(false));
    }

    @Test
    public void forcedFlagsWinAndUrlsTurnHttps() {
        HttpsDecisionUtil util = withTarget(26);
        // A forced call, or the switch, gives HTTPS even at target 26.
        assertTrue(util.shouldUseHttps(true));
        util.setHttpsSwitch(true);
        assertTrue(util.shouldUseHttps(false));
        // Only the scheme changes; host, path and query stay, and an https URL comes back as it
        // is.
        assertEquals("https://host.test/a?b=1", HttpsDecisionUtil.toHttps("http://host.test/a?b=1"));
        assertEquals("https://host.test/", HttpsDecisionUtil.toHttps("https://host.test/"));
    }

    @Test
    public void oldDevicesStayOnHttpUnlessForced() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static value shared with every test, so the old value is restored in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            HttpsDecisionUtil util = withTarget(30);
            util.setHttpsEnabled(ctx, true);
            // On SDK 27, HTTPS stays off with target 30 even when enabled, unless the call forces
            // it.
            assertFalse(util.shouldUseHttps(false));
            assertTrue(util.shouldUseHttps(true));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
