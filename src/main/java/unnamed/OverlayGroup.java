package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.valdevia.ajx3.modules.sdk.PointItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of points from JS ({"type":n}). Each point may carry three snapshot styles: normal,
 * highlighted and background. A tapped point is highlighted until the next tap elsewhere on the
 * map; a collapsed group hides its points.
 */
public class OverlayGroup implements Overlay {
    public final AMap map;
    public final int id;
    public int type;
    public boolean collapsed;
    public boolean visible = true;
    public int selectedPointId = -1;
    public final Map<Integer, PointItem> points = new LinkedHashMap<>();
    public final Map<Integer, int[]> styles = new HashMap<>();
    public final Map<Integer, String> properties = new HashMap<>();

    public OverlayGroup(AMap map, int id) {
        this.map = map;
        this.id = id;
    }

    public void parse(String data) {
        try {
            type = new JSONObject(data).optInt("type", 0);
        } catch (JSONException | NullPointerException e) {
            ErrorLogger.log(e);
        }
    }

    public int getType() {
        return type;
    }

    public void setProperty(int propertyType, String value) {
        properties.put(propertyType, value);
    }

    public List<Integer> getPointIds() {
        return new ArrayList<>(points.keySet());
    }

    public void addPoint(PointItem item) {
        points.put(item.id, item);
        applyVisibility(item);
    }

    /** Takes the point out of the group; the point itself stays on the map. */
    public void removeItem(int pointId) {
        points.remove(pointId);
        styles.remove(pointId);
    }

    /** Takes the point out of the group and off the map; false when the group does not hold it. */
    public boolean removePoint(int pointId) {
        PointItem item = points.remove(pointId);
        if (item == null) {
            return false;
        }
        styles.remove(pointId);
        item.destroy();
        return true;
    }

    /** 1 collapses the group and hides its points; any other value shows them. */
    public void setCollapsed(int state) {
        collapsed = state == 1;
        for (PointItem item : points.values()) {
            applyVisibility(item);
        }
    }

    /** Snapshot keys for the point's normal, highlighted and background looks; -1 leaves one unset. */
    public void updateStyle(int pointId, int highlighted, int normal, int background) {
        PointItem item = points.get(pointId);
        if (item == null) {
            return;
        }
        styles.put(pointId, new int[] {highlighted, normal, background});
        applyStyle(item);
    }

    public void setItemEnabled(int pointId, boolean enabled) {
        PointItem item = points.get(pointId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public Overlay findOverlay(int pointId) {
        return points.get(pointId);
    }

    /** A tapped point of this group becomes the highlighted one. */
    public boolean onPointClick(int pointId) {
        if (!points.containsKey(pointId) || !points.get(pointId).enabled) {
            return false;
        }
        int previous = selectedPointId;
        selectedPointId = pointId;
        if (points.containsKey(previous)) {
            applyStyle(points.get(previous));
        }
        applyStyle(points.get(pointId));
        return true;
    }

    /** A tap on the map itself ends the highlight. */
    public void onMapClick(LatLng latLng) {
        int previous = selectedPointId;
        selectedPointId = -1;
        if (points.containsKey(previous)) {
            applyStyle(points.get(previous));
        }
    }

    private void applyStyle(PointItem item) {
        int[] style = styles.get(item.id);
        if (style == null) {
            return;
        }
        int snapshot = item.id == selectedPointId && style[0] != -1 ? style[0] : style[1];
        if (snapshot != -1) {
            item.setSnapshot(snapshot);
        }
    }

    private void applyVisibility(PointItem item) {
        if (visible && !collapsed) {
            item.show();
        } else {
            item.hide();
        }
    }

    @Override
    public void show() {
        visible = true;
        for (PointItem item : points.values()) {
            applyVisibility(item);
        }
    }

    @Override
    public void hide() {
        visible = false;
        for (PointItem item : points.values()) {
            applyVisibility(item);
        }
    }

    public void destroy() {
        for (PointItem item : points.values()) {
            item.destroy();
        }
        points.clear();
        styles.clear();
    }
}
