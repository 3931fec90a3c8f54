/*
 * Tests for MapOverlayManager against a fake AMap of 1000 by 1000 pixels, with the app's fakes
 * registered first. They check that groups, point items and scene overlays draw ids from one
 * shared counter and can all be found by id. They also check that the per-level zoom ranges keep
 * the bound that is not being set and that heat-map weights are summed per cell. Finally, they
 * check that margins frame the heat map and that tiny camera moves are skipped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.util.DimensionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapOverlayManagerTest {
    private MapOverlayManager engine;
    private AMap map;

    @Before
    public void setUp() {
        MapTestSupport.registerFakes();
        engine = new MapOverlayManager();
        map = new AMap();
        // A fixed view size makes the projections predictable: the screen coordinates of the
        // framed points sum to the view size shifted by the margins.
        map.setViewSize(1000, 1000);
    }

    @Test
    public void idsComeFromOneCounterAndLookupsFindNestedOverlays() {
        // The expected ids are 1, 2 and 4, taken from one counter across all overlay kinds. The
        // point without lon is rejected with -1 instead of an id.
        int group = engine.addOverlayGroup(map, "{\"type\":5}");
        int point = engine.addPointItem(map, "{\"lat\":30,\"lon\":114}");
        assertEquals(-1, engine.addPointItem(map, "{\"lat\":30}"));
        int scene = engine.addSceneOverlay(map, "{\"center\":{\"lat\":30,\"lon\":114},\"points\":[{\"id\":50,\"lat\":30,\"lon\":114}]}");
        assertEquals("[1, 2, 4]", java.util.Arrays.asList(group, point, scene).toString());
        assertEquals(5, engine.getGroupType(group));
        assertEquals(-1, engine.getGroupType(99));

        engine.addPointToGroup(group, point);
        assertSame(engine.pointItems.get(point), engine.findOverlayById(point));
        assertSame(engine.overlayGroups.get(group), engine.findOverlayById(group));
        // The scene's nested point keeps its JSON id 50, and findOverlayById reaches it through
        // the scene's items. An id that is not in use, such as 77, gives null.
        assertSame(engine.sceneOverlays.get(scene).items.get(50), engine.findOverlayById(50));
        assertNull(engine.findOverlayById(77));

        // Collapsing the group with flag 1 hides the markers of the points added to it. Removing
        // the group also takes those points out of pointItems.
        engine.setGroupCollapsed(group, 1);
        assertFalse(engine.pointItems.get(point).marker.isVisible());
        engine.removeOverlayGroup(group);
        assertTrue(engine.pointItems.isEmpty());

        // clearAll restarts the counter, so the next group gets id 1 again, and it empties the
        // level ranges.
        engine.clearAll();
        assertEquals(1, engine.addOverlayGroup(map, "{}"));
        assertTrue(engine.levelRanges.isEmpty());
    }

    @Test
    public void levelRangesKeepTheOtherEnd() {
        // Level 3 gets max 15 first and min 10 afterwards, and keeps both. Level 4 has only min 12
        // and no upper end, so 20 is inside its range and 11.9 falls below it.
        engine.setLevelMax(3, 15);
        engine.setLevelMin(3, 10);
        engine.setLevelMin(4, 12);
        assertEquals(10, engine.levelRanges.get(3).min, 0);
        assertEquals(15, engine.levelRanges.get(3).max, 0);
        assertTrue(engine.levelRanges.get(4).contains(20f));
        assertFalse(engine.levelRanges.get(4).contains(11.9f));
    }

    @Test
    public void heatMapLayerIsBuiltFromOptionsAndCountsPerCell() {
        assertEquals("{\"count\":0}", engine.getHeatMapCount("{\"latitude\":30,\"longitude\":114}"));
        // The two weights at 30, 114 fall in one cell and add up to 3 + 2 = 5, while the weight at
        // 40, 100 is not counted there. Before any data the count is 0, and a query without a
        // longitude returns an empty string.
        engine.setHeatMapData(map, "{\"weight_data\":[{\"latitude\":30,\"longitude\":114,\"count\":3},"
                + "{\"latitude\":30,\"longitude\":114,\"count\":2},{\"latitude\":40,\"longitude\":100,\"count\":9}],"
                + "\"colors\":[\"#00FF00\",\"#FFFF00\",\"#FF0000\",\"#000000\"],\"size\":50,\"min_zoom\":5}");
        assertEquals("{\"count\":5}", engine.getHeatMapCount("{\"latitude\":30,\"longitude\":114}"));
        assertEquals("", engine.getHeatMapCount("{\"latitude\":30}"));
    }

    @Test
    public void marginsFrameTheHeatMapsAndSmallMovesAreSkipped() {
        engine.addHeatMap(map, "{\"points\":[{\"lat\":30,\"lon\":114},{\"lat\":30.2,\"lon\":114.2}]}");
        // Margins are given in standard units and converted to pixels with DimensionUtils. With a
        // left margin L, the usable width runs from L to 1000, so the two framed corners have x
        // values summing to 1000 + L. A bottom margin B leaves 0 to 1000 − B, so their y values
        // sum to 1000 − B, within 2 pixels.
        engine.setMargins(map, "{\"marginLeft\":100,\"marginTop\":0,\"marginRight\":0,\"marginBottom\":200}");
        int left = DimensionUtils.standardUnitToPixel(100);
        int bottom = DimensionUtils.standardUnitToPixel(200);
        Point sw = map.getProjection().toScreenLocation(new LatLng(30, 114));
        Point ne = map.getProjection().toScreenLocation(new LatLng(30.2, 114.2));
        assertEquals(1000 + left, sw.x + ne.x, 2);
        assertEquals(1000 - bottom, sw.y + ne.y, 2);

        LatLng before = map.getCameraPosition().target;
        // A change of 1e-7 degrees counts as no move, so the target stays the very same object. A
        // move to 31, 115 replaces the target and leaves no camera animation running.
        engine.moveCameraSync(map, before.latitude + 1e-7, before.longitude);
        assertSame(before, map.getCameraPosition().target);
        engine.moveCameraSync(map, 31, 115);
        assertEquals(new LatLng(31, 115), map.getCameraPosition().target);
        assertFalse(engine.isCameraMoving());
    }
}
