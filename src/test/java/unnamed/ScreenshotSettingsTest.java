/*
 * Tests ScreenshotSettings.create(null).matches, which takes a path, the image's time and the
 * current time: an image in a Screenshots folder named Screenshot_ matches when 2 seconds old but
 * not when 20 seconds old, and a camera photo or a null path never matches.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenshotSettingsTest {
    @Test
    public void onlyAFreshImageWithAScreenshotNameCounts() {
        ScreenshotSettings settings = ScreenshotSettings.create(null);
        long now = 100_000L;
        assertTrue(settings.matches("/sdcard/Pictures/Screenshots/Screenshot_1.png", now - 2_000L, now));
        assertFalse(settings.matches("/sdcard/Pictures/Screenshots/Screenshot_1.png", now - 20_000L, now));
        assertFalse(settings.matches("/sdcard/DCIM/Camera/IMG_1.jpg", now, now));
        assertFalse(settings.matches(null, now, now));
    }
}
