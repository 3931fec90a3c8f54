/*
 * Checks that AutoTrackManager logs app start, append and list-view events under the paas.autonew
 * tag and stops logging when the cloud config turns tracking off. It also checks that the tracker
 * keeps a renamable name for each page path. setUp marks the package as the remote build, blanks
 * the cloud switch and inits the singleton tracker. Each log lands in FaceAreaApp.events as one
 * line of tag, type and JSON.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoTrackManagerTest {
    private AutoTrackManager tracker;
    private PreferenceStore cloud;

    @Before
    public void setUp() throws Exception {
        Application app = FaceAreaApp.start();
        // Logs are sent only by the remote package build (type 1).
        Bundle meta = new Bundle();
        meta.putInt("remote_package_type", 1);
        // The metadata is placed on the shadow package info so the tracker sees type 1 when init
        // runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        cloud = ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString());
        cloud.putString("ajx_cloud_nativeCloud", "");
        tracker = AutoTrackManager.getInstance();
        tracker.init();
    }

    /**
     * Splits the newest event line into at most three parts, so spaces inside the JSON stay in the
     * third part.
     */
    private JSONObject lastLog(String type) throws Exception {
        String line = FaceAreaApp.events.get(FaceAreaApp.events.size() - 1);
        String[] parts = line.split(" ", 3);
        assertEquals("paas.autonew", parts[0]);
        assertEquals(type, parts[1]);
        return new JSONObject(parts[2]);
    }

    @Test
    public void appStartAndEndAreLoggedUntilTheCloudSwitchesTrackingOff() throws Exception {
        tracker.reportAppState(false);
        JSONObject start = lastLog("appstart");
        assertEquals("1", start.getString("rss"));
        assertEquals(start.getString("fst"), "1");
        tracker.reportAppend();
        assertEquals("2", lastLog("append").getString("hu"));

        // Setting COMMON.autotrackDisable to 1 in the cloud JSON makes the next append log
        // nothing. Blanking the config again leaves enabled true.
        cloud.putString("ajx_cloud_nativeCloud", "{\"COMMON\":{\"autotrackDisable\":1}}");
        int count = FaceAreaApp.events.size();
        tracker.reportAppend();
        assertEquals(count, FaceAreaApp.events.size());
        cloud.putString("ajx_cloud_nativeCloud", "");
        assertTrue(tracker.enabled);
    }

    @Test
    public void pathNamesComeFromConfigAndCanBeRenamed() throws Exception {
        tracker.reportListView("path/home.page.js", null);
        // queryPathName answers through a callback's args. After the rename, home.page yields
        // Main, while the logged path_url keeps the full page path.
        tracker.updatePathName("home.page", "Main");
        List<Object> answers = new ArrayList<>();
        tracker.queryPathName("home.page", args -> answers.add(args[0]));
        assertEquals(List.of("Main"), answers);
        assertEquals("path/home.page.js", lastLog("lv").getString("path_url"));
    }
}
