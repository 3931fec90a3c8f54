/*
 * Checks that AreaInfo.parse reads a Base64 text of exactly four comma-separated numbers as a box:
 * smaller and bigger latitude, then smaller and bigger longitude. It also checks that contains()
 * includes the box's edges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.amap.location.support.bean.location.AmapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaInfoTest {
    /**
     * NO_WRAP keeps the encoded text on one line without a trailing newline.
     */
    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void decodedBoxContainsItsEdgesAndRejectsOtherCounts() {
        // The spaces after the commas are accepted.
        AreaInfo area = AreaInfo.parse(encode("30, 31, 114, 115"));
        assertEquals(30, area.mLittleLat, 0);
        assertEquals(31, area.mBigLat, 0);
        assertEquals(114, area.mLittleLng, 0);
        assertEquals(115, area.mBigLng, 0);
        // Latitude 30 and longitude 115 lie on two edges and count as inside. Latitude 31.01
        // exceeds the bigger latitude 31, so that point is outside.
        assertTrue(area.contains(new AmapLocation(30, 115)));
        assertFalse(area.contains(new AmapLocation(31.01, 114.5)));
        assertFalse(area.contains(null));

        // Three or five numbers, a non-numeric part, or an empty string all give null.
        assertNull(AreaInfo.parse(encode("30,31,114")));
        assertNull(AreaInfo.parse(encode("30,31,114,115,116")));
        assertNull(AreaInfo.parse(encode("30,31,x,115")));
        assertNull(AreaInfo.parse(""));
    }
}
