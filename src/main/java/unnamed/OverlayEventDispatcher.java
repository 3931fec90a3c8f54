package unnamed;

import com.amap.api.maps.AMap;

import java.util.Collection;
import java.util.Map;

/**
 * Hands a tapped point's marker object ({"handle": point id}) to the groups of the map's overlay
 * registry, so the group holding the point highlights it.
 */
public class OverlayEventDispatcher implements EventDispatcher {
    @Override
    public void dispatch(AMap map, Object markerObject) {
        if (!(markerObject instanceof Map) || !(((Map<?, ?>) markerObject).get("handle") instanceof Integer)) {
            return;
        }
        int pointId = (Integer) ((Map<?, ?>) markerObject).get("handle");
        Collection<OverlayGroup> groups = AMapBridge.getInstance().engine.overlayGroups.values();
        for (OverlayGroup group : groups) {
            if (group.onPointClick(pointId)) {
                // The other groups drop their highlight, so one point shows as selected.
                for (OverlayGroup other : groups) {
                    if (other != group) {
                        other.onMapClick(null);
                    }
                }
                return;
            }
        }
    }
}
