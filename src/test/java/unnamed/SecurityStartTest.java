package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.valdevia.activity.NewMapActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security SDK starts with the main screen once the location names a city. */
@RunWith(RobolectricTestRunner.class)
public class SecurityStartTest {
    @Test
    public void aFixInAKnownCitySendsTheConfigRequestAndA1006IsRetriedOnLogin() throws Exception {
        // The manager is one per process; an earlier test may have started it.
        SecurityManager security = SecurityManager.getInstance();
        security.initialized = false;
        security.enabled = false;
        security.pendingReload = false;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.48);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString())
                .putString("ajx_cloud_security", "{\"cloudEnable\":true}");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":1006}"));
            server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"openASR\":true}}"));
            ComponentManager components = ServiceLocator2.get(ComponentManager.class);
            AppContext.Config config = components.getRouterConfig().getConfig();
            config.set("serverHost", server.url("").toString().replaceAll("/$", ""));
            config.set("nativeConfig", "v1");
            config.set("isAgreePrivacy", true);

            Robolectric.buildActivity(NewMapActivity.class).setup();
            assertEquals("/security/modelConfig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            for (int i = 0; i < 200 && !security.pendingReload; i++) Thread.sleep(25);
            assertTrue(security.pendingReload);

            components.componentAction(null, "onLogin", null);
            assertEquals("/security/modelConfig", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            for (int i = 0; i < 200 && !security.enabled; i++) Thread.sleep(25);
            assertTrue(security.enabled);
        }
    }
}
