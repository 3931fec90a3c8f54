/*
 * Tests camera helpers in AMapCameraBridge using RecordingMap, a map with a 1000x1000 view that
 * logs the duration of each animated camera change. The durations list shows which calls animated.
 * Projected screen points are used to check that fitted locations land inside the insets. Further
 * tests cover the centre readers, the screen centre and the traffic flag.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AMapCameraBridgeTest {
    /** Records the duration of each animated camera change. */
    static class RecordingMap extends AMap {
        /**
         * One entry per animateCamera call, in call order; calls that move the camera without
         * animating add nothing.
         */
        final List<Long> durations = new ArrayList<>();

        RecordingMap() {
            setViewSize(1000, 1000);
        }

        @Override
        public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
            durations.add(durationMs);
            super.animateCamera(update, durationMs, callback);
        }
    }

    private static Point screen(AMap map, double lat, double lng) {
        return map.getProjection().toScreenLocation(new LatLng(lat, lng));
    }

    @Test
    public void fitLocationsFramesThePointsInsideTheInsets() {
        RecordingMap map = new RecordingMap();
        AMapCameraBridge bridge = new AMapCameraBridge();
        bridge.fitLocations(map, "{\"left\":100,\"right\":0,\"top\":0,\"bottom\":300,"
                + "\"locations\":[{\"lon\":114.0,\"lat\":30.0},{\"lon\":114.2,\"lat\":30.2}]}");
        bridge.fitLocations(map, "{\"animate\":1,\"locations\":[{\"lon\":114.0,\"lat\":30.0}]}");
        bridge.fitLocations(map, "{\"animate\":1}");
        // Only two of the three calls reach animateCamera, with 1 ms and 200 ms in that order.
        assertEquals("[1, 200]", map.durations.toString());

        bridge.fitLocations(map, "{\"left\":100,\"right\":0,\"top\":0,\"bottom\":300,"
                + "\"locations\":[{\"lon\":114.0,\"lat\":30.0},{\"lon\":114.2,\"lat\":30.2}]}");
        // Insets are given in standard units and turned into pixels the same way before comparing.
        int left = (int) DimensionUtils.standardUnitToPixelPrecise(100);
        int bottom = (int) DimensionUtils.standardUnitToPixelPrecise(300);
        Point southWest = screen(map, 30.0, 114.0);
        Point northEast = screen(map, 30.2, 114.2);
        // Framed points are centred in the space left after the insets: x sums to 1000 + left, y
        // to 1000 - bottom, within 2 pixels.
        assertEquals(1000 + left, southWest.x + northEast.x, 2);
        assertEquals(1000 - bottom, southWest.y + northEast.y, 2);
        // The south-west corner must stay inside the left and bottom insets, with one pixel of
        // slack.
        assertTrue(southWest.x >= left - 1 && southWest.y <= 1000 - bottom + 1);
    }

    @Test
    public void boundsAnimateOnlyWhenAskedAndCentreIsLongitudeFirst() {
        RecordingMap map = new RecordingMap();
        AMapCameraBridge bridge = new AMapCameraBridge();
        String bounds = "{\"lat1\":30.2,\"lon1\":114.2,\"lat2\":30.0,\"lon2\":114.0,\"leftOffSet\":0,"
                + "\"topOffSet\":0,\"rightOffSet\":0,\"bottomOffSet\":0,\"animationTime\":500,\"isAnimation\":";
        // An isAnimation of 0 moves without animating, 1 animates for animationTime, and a string
        // missing most fields records nothing.
        bridge.animateToBounds(map, bounds + "0}");
        bridge.animateToBounds(map, bounds + "1}");
        bridge.animateToBounds(map, "{\"lat1\":1}");
        assertEquals("[500]", map.durations.toString());
        Object[] center = bridge.getCenterLatLng(map);
        // The centre array is longitude first, then latitude; latitude is checked with a looser
        // tolerance.
        assertEquals(114.1, (double) center[0], 1e-6);
        assertEquals(30.1, (double) center[1], 1e-3);
        // The screen centre of the 1000x1000 view is 500, 500.
        assertArrayEquals(new Object[] {500, 500}, bridge.getScreenCenter(map));
    }

    @Test
    public void trafficUsesItsOwnOnValue() {
        AMap map = new AMap();
        AMapCameraBridge bridge = new AMapCameraBridge();
        // Only 1 turns traffic on; 2 leaves it reported as 0.
        bridge.setTrafficEnabled(map, 2);
        assertEquals(0, bridge.isTrafficEnabled(map));
        bridge.setTrafficEnabled(map, 1);
        assertEquals(1, bridge.isTrafficEnabled(map));
        // A null map yields 0, 0 rather than an exception.
        assertArrayEquals(new Object[] {0, 0}, bridge.getCenterLatLng(null));
    }
}
