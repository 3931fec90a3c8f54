/*
 * Drives the marker and heat-map overlay manager against fake map services. Marker messages carry
 * a JSON batch, and the third argument chooses add (1), update (2) or delete (3) as the tests use
 * them. Selection is toggled by a marker's snippet JSON and cached per id. The tile overlay test
 * rewrites the cloud config between calls, so each addTileOverlay reads the rule stored just
 * before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileMarkerManagerTest {
    private TileMarkerManager manager;

    /**
     * Fakes are registered and the map shown before the manager is built, for each test.
     */
    @Before
    public void setUp() {
        MapTestSupport.registerFakes();
        MapTestSupport.showMap();
        manager = new TileMarkerManager();
    }

    @Test
    public void markerBatchesAddUpdateSelectAndDelete() throws Exception {
        // Adds two markers with animation and zoom 15; the camera takes the zoom and each marker
        // keeps its JSON in its snippet.
        manager.handleMarkerMessage(1, "{\"animated\":true,\"zoom\":15,\"marks\":["
                + "{\"id\":1,\"lat\":30,\"lng\":114},{\"id\":2,\"lat\":31,\"lng\":115}]}", 1);
        Marker first = manager.markers.get(1);
        assertEquals(new LatLng(30, 114), first.getPosition());
        assertEquals(15f, ServiceLocator2.get(MapProvider.class).getAMap().getCameraPosition().zoom, 0);
        assertEquals(1, new org.json.JSONObject(first.getSnippet()).optInt("id"));

        manager.toggleSelectedMarker(first.getSnippet());
        assertEquals(1, manager.selectedMarkerId);
        // Selecting another marker moves the selection, and the cache keeps only the newly
        // selected id.
        manager.toggleSelectedMarker(manager.markers.get(2).getSnippet());
        assertEquals(2, manager.selectedMarkerId);
        assertEquals("[2]", manager.cachedMarkerJson.keySet().toString());
        // Toggling the selected marker again clears the selection (id 0) and the cache.
        manager.toggleSelectedMarker(manager.markers.get(2).getSnippet());
        assertEquals(0, manager.selectedMarkerId);
        assertTrue(manager.cachedMarkerJson.isEmpty());

        manager.handleMarkerMessage(1, "{\"marks\":[{\"id\":2,\"lat\":32,\"lng\":116}]}", 2);
        assertEquals(new LatLng(32, 116), manager.markers.get(2).getPosition());
        // setMarkerSelected leaves selectedMarkerId at 0: it does not touch the toggle selection.
        manager.setMarkerSelected("{\"id\":2,\"selectedState\":true}");
        assertEquals(0, manager.selectedMarkerId);

        // Delete with an id removes that marker from the map and the map of markers.
        manager.handleMarkerMessage(1, "{\"marks\":[{\"id\":1}]}", 3);
        assertTrue(first.isRemoved());
        assertFalse(manager.markers.containsKey(1));
        // Delete with an empty payload removes every marker.
        manager.handleMarkerMessage(1, "", 3);
        assertTrue(manager.markers.isEmpty());
    }

    @Test
    public void aMarkerMovedWhileSelectedStaysAtItsNewPlaceWhenAnotherIsSelected() {
        manager.handleMarkerMessage(1, "{\"marks\":[{\"id\":1,\"lat\":30,\"lng\":114},{\"id\":2,\"lat\":31,\"lng\":115}]}", 1);
        manager.toggleSelectedMarker(manager.markers.get(1).getSnippet());
        // Marker 1 moves to (32, 116) while selected; selecting marker 2 must not put it back at
        // its cached old place.
        manager.handleMarkerMessage(1, "{\"marks\":[{\"id\":1,\"lat\":32,\"lng\":116}]}", 2);
        manager.toggleSelectedMarker(manager.markers.get(2).getSnippet());
        assertEquals(new LatLng(32, 116), manager.markers.get(1).getPosition());
    }

    @Test
    public void tileOverlayConfigDisablesOrLimitsHeatMaps() {
        PreferenceStore cloud = ServiceLocator2.get(CacheFactory.class).get(CacheKey.APP_Cloud_Config.toString());
        // A point limit of 1 against a two-point heat map rejects the overlay and logs an event
        // whose count is 2.
        cloud.putString("ajx_cloud_nativeCloud", "{\"COMMON\":{\"tileOverlayConfig\":{\"tileOverlayPointLimitNum\":1}}}");
        String heat = "{\"id\":7,\"points\":[{\"lat\":30,\"lng\":114},{\"lat\":30.1,\"lng\":114.1}]}";
        manager.addTileOverlay(heat);
        assertTrue(manager.tileOverlays.isEmpty());
        assertTrue(FaceAreaApp.events.get(0).contains("\"action\":\"ajx.tileOverlayPointOverStepLimit\""));
        assertTrue(FaceAreaApp.events.get(0).contains("\"count\":2"));

        // With no limit or disable flag in the config, the same heat map is added.
        cloud.putString("ajx_cloud_nativeCloud", "{\"COMMON\":{\"tileOverlayConfig\":{}}}");
        manager.addTileOverlay(heat);
        assertEquals(1, manager.tileOverlays.size());
        // A null argument removes every tile overlay.
        manager.removeTileOverlays(null);
        assertTrue(manager.tileOverlays.isEmpty());

        // tileOverlayUnable set to true refuses any overlay.
        cloud.putString("ajx_cloud_nativeCloud", "{\"COMMON\":{\"tileOverlayConfig\":{\"tileOverlayUnable\":true}}}");
        manager.addTileOverlay(heat);
        assertTrue(manager.tileOverlays.isEmpty());
        cloud.putString("ajx_cloud_nativeCloud", "");
        // The disabled flag stays set after the config string is emptied.
        assertTrue(manager.tileOverlayDisabled);
    }
}
