/*
 * Tests one permission round trip. A CAMERA request while the permission is missing gives no
 * immediate answer; the result is then fed back through ComponentManager with the request code the
 * shadow activity recorded, and must reach the same listener as denied. Once the permission is
 * granted, a second request answers at once as granted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerImplTest {
    @Test
    public void aMissingPermissionIsAskedAndTheAnswerComesBackThroughTheComponents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The checker's request goes to this activity, whose shadow records the request code.
        AMapAppGlobal.setActivity(activity);
        List<PermissionResult> results = new ArrayList<>();
        PermissionChecker checker = ServiceLocator2.get(PermissionChecker.class);

        checker.requestPermission(Manifest.permission.CAMERA, results::add);
        // No answer yet: the result only arrives through the component path below.
        assertTrue(results.isEmpty());
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        ServiceLocator2.get(ComponentManager.class).requestPermissionsResult(requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Manifest.permission.CAMERA, results.get(0).getPermission());
        assertFalse(results.get(0).isGranted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission already granted, the listener is called during the request itself.
        checker.requestPermission(Manifest.permission.CAMERA, results::add);
        assertTrue(results.get(1).isGranted());
    }
}
