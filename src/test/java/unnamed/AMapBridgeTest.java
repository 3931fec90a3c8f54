/*
 * Checks AMapBridge, which passes camera and tap events from the map to script callbacks. setUp
 * registers MapTestSupport's fakes, shows the map and sizes its view to 1000x1000. It then
 * subscribes the same recorder twice to each of seven event names. Tests move the camera or tap
 * markers and check that each event arrives once, in order, with the expected parameters. Each
 * recorded entry is the callback's first argument, parsed as JSON holding eventName and params.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AMapBridgeTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps only the string form of the first argument, which event() later parses as JSON.
     */
    private final JsFunctionCallback recorder = args -> events.add(String.valueOf(args[0]));
    private AMapBridge bridge;
    private AMap map;

    @Before
    public void setUp() {
        MapTestSupport.registerFakes();
        MapTestSupport.showMap();
        ServiceLocator2.get(MapProvider.class).getAMap().setViewSize(1000, 1000);
        bridge = new AMapBridge();
        map = bridge.getMap();
        for (String name : new String[] {"onEngineActionGesture", "onMotionFinished", "onMapAnimationFinished",
                "onMapLevelChange", "onMapLevelAndDragChange", "onPointOverlayClick", "onMapClick"}) {
            // Adding the same callback twice tests that duplicates are collapsed; the exact event
            // counts below fail if it fires twice.
            bridge.addListener(name, recorder);
            bridge.addListener(name, recorder);
        }
    }

    private JSONObject event(int index) throws Exception {
        return new JSONObject(events.get(index));
    }

    @Test
    public void bridgeUsesTheMainScreensMapAndSendsEachEventOnce() throws Exception {
        assertSame(ServiceLocator2.get(MapProvider.class).getAMap(), map);
        // Events are counted right after the call with no looper idling, so they must be sent
        // while moveCamera runs.
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        // Zoom in: gesture (1, state 3), animation 4, level change, level-and-drag type 2.
        assertEquals(4, events.size());
        assertEquals(1, event(0).getJSONObject("params").getInt("gestureType"));
        assertEquals(3, event(0).getJSONObject("params").getInt("gestureState"));
        assertEquals("onMapAnimationFinished", event(1).getString("eventName"));
        assertEquals(4, event(1).getJSONObject("params").getInt("animationType"));
        assertEquals("onMapLevelChange", event(2).getString("eventName"));
        assertEquals(2, event(3).getJSONObject("params").getInt("type"));
    }

    @Test
    public void aPanIsAGestureWithMotionAndADragChange() throws Exception {
        // A pan sends gesture type 3 twice, with states 1 then 3, then motion finished, animation
        // type 1 and a drag change of type 1.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31, 115)));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            names.add(event(i).getString("eventName") + event(i).getJSONObject("params").optInt("gestureType", 0));
        }
        assertEquals("[onEngineActionGesture3, onEngineActionGesture3, onMotionFinished0, "
                + "onMapAnimationFinished0, onMapLevelAndDragChange0]", names.toString());
        assertEquals(1, event(0).getJSONObject("params").getInt("gestureState"));
        assertEquals(3, event(1).getJSONObject("params").getInt("gestureState"));
        assertEquals(1, event(3).getJSONObject("params").getInt("animationType"));
        assertEquals(1, event(4).getJSONObject("params").getInt("type"));
    }

    @Test
    public void cameraMovedByTheEngineSendsNoGestureEvents() throws Exception {
        // Longitude comes first in this call; camera moves started by the engine must send no
        // events and leave the engine not moving.
        bridge.animateCameraTo(116.0, 39.0);
        assertEquals("[]", names());
        assertEquals(39.0, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(116.0, map.getCameraPosition().target.longitude, 1e-9);
        assertTrue(!bridge.engine.isCameraMoving());
    }

    @Test
    public void tappedPointIsSentWithItsHandle() throws Exception {
        // The point refers to the snapshot overlay by the id returned here.
        int snapshot = bridge.addSnapshotOverlay(null, "", 1.0, "", "{}");
        int id = bridge.addPointItem("{\"lat\":30.5,\"lon\":114.3,\"snapshot\":" + snapshot + "}");
        com.amap.api.maps.model.Marker marker = bridge.engine.pointItems.get(id).marker;
        // Gives the marker a 10x10 icon so a tap just above its anchor can land on it.
        marker.setIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
        android.graphics.Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long now = android.os.SystemClock.uptimeMillis();
        // A single ACTION_UP 5 pixels above the marker's screen position counts as the tap.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        assertEquals("[onPointOverlayClick]", names());
        // The handle sent is the point's id as a string.
        assertEquals(String.valueOf(id), event(0).getJSONObject("params").getString("handle"));
    }

    @Test
    public void aTapInAnotherGroupEndsTheFirstGroupsHighlight() throws Exception {
        // Uses the shared instance's engine and clears it in finally so its groups and points do
        // not reach other tests.
        MapOverlayManager shared = AMapBridge.getInstance().engine;
        try {
            int[] groups = {shared.addOverlayGroup(map, "{}"), shared.addOverlayGroup(map, "{}")};
            int[] points = new int[2];
            for (int i = 0; i < 2; i++) {
                // Puts the two points at latitudes 30.5 and 30.6, one in each group.
                points[i] = shared.addPointItem(map, "{\"lat\":30." + (5 + i) + ",\"lon\":114.3}");
                shared.addPointToGroup(groups[i], points[i]);
                com.amap.api.maps.model.Marker marker = shared.pointItems.get(points[i]).marker;
                marker.setIcon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                        android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
                android.graphics.Point p = map.getProjection().toScreenLocation(marker.getPosition());
                long now = android.os.SystemClock.uptimeMillis();
                map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
            }
            // Tapping the second group's point resets the first group's selection to -1.
            assertEquals(-1, shared.overlayGroups.get(groups[0]).selectedPointId);
            assertEquals(points[1], shared.overlayGroups.get(groups[1]).selectedPointId);
        } finally {
            shared.clearAll();
        }
    }

    /**
     * Lists only the event names, so tests can compare whole sequences as one string.
     */
    private String names() throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            names.add(event(i).getString("eventName"));
        }
        return names.toString();
    }
}
