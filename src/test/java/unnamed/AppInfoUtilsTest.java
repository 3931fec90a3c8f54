/*
 * Checks that under Robolectric, where no channel is set for the app, AppInfoUtils reports the
 * channel as official and debug mode as off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilsTest {
    @Test
    public void anInstallWithoutAChannelIsOfficialAndNotDebuggable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("official", AppInfoUtils.getChannel(context));
        assertFalse(AppInfoUtils.isDebugMode(context));
    }
}
