/*
 * Keeps registries of map overlays (groups, standalone points, scene effects and heat maps), each
 * keyed by an integer id from one shared counter, plus an LRU cache of snapshot bitmap holders
 * keyed by a separate sequence. A caller creates an overlay from a data string and gets back its
 * id. It later passes that id to update, query or remove the overlay. Most calls forward to the
 * stored object and skip unknown ids or return a sentinel such as -1 or null. Heat-map points are
 * also kept so the camera can be animated to fit them inside pixel margins. One heat map layer and
 * one custom overlay scene are held separately and replaced on each new set.
 */
package unnamed;

import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.util.LruCache;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatMapItem;
import com.amap.api.maps.model.HeatMapLayer;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.WeightedLatLng;
import com.amap.sctx.driver.overlay.CustomOverlayScene;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.valdevia.ajx3.modules.sdk.PointItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图覆盖物管理器
 * <p>
 * 管理分组、散点、场景动效、热力图及快照的生命周期。
 */
public class MapOverlayManager {

    // ==================== 快照缓存 ====================

    public LruCache<Integer, AjxBitmapHolder> snapshotCache = new LruCache<>(100);
    /**
     * Sequence for snapshot cache keys, separate from idCounter, so a snapshot key can equal an
     * overlay id; clearAll resets it to 0.
     */
    public final AtomicInteger snapshotSeq = new AtomicInteger(0);
    /** 每个等级的取值范围 */
    public Map<Integer, LevelRange> levelRanges = new HashMap<>();
 // ==================== 覆盖物容器 ====================

    public final Map<Integer, OverlayGroup> overlayGroups = new ConcurrentHashMap<>();
    /**
     * Standalone points by id; groups receive these same PointItem instances through
     * addPointToGroup, and removing a group also drops its points from here.
     */
    public final Map<Integer, PointItem> pointItems = new ConcurrentHashMap<>();
    public final Map<Integer, SceneOverlay> sceneOverlays = new ConcurrentHashMap<>();
    public final Map<Integer, HeatMapOverlay> heatMapOverlays = new ConcurrentHashMap<>();

    /**
     * Shared by groups, points, scene overlays and heat maps, so an id is unique across all four
     * maps until clearAll resets it; findOverlayById depends on that.
     */
    public AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Built by setHeatMapData and queried by getHeatMapCount; it is independent of the
     * heatMapOverlays map.
     */
    public HeatMapLayer heatMapLayer;
    public CustomOverlayScene overlayScene;
    // ==================== 相机状态 ====================

    public volatile boolean cameraMoving = false;

    // ==================== 边距 ====================

    public volatile int marginLeft = 0;
    /**
     * All four margins hold pixel values set by setMargins and passed to fitBoundsToPoints;
     * volatile, so a write on one thread is seen by others.
     */
    public volatile int marginRight = 0;
    public volatile int marginTop = 0;
    public volatile int marginBottom = 0;

    // ==================== 热力图点范围 ====================

    public Map<Integer, LatLng[]> pointBounds = new ConcurrentHashMap<>();

    // ==================== 快照管理 ====================

    public int addSnapshotOverlay(IAjxContext ajxContext, String id, double opacity, String nodeId, String options) {
        // The key is returned even when parseOptions fails and the holder is not cached;
        // removeSnapshot on such a key then finds nothing.
        int seq = snapshotSeq.incrementAndGet();
        AjxBitmapHolder holder = new AjxBitmapHolder(id, opacity == 1.0D, seq);
        boolean result = holder.parseOptions(options);
        if (result) {
            snapshotCache.put(seq, holder);
        }
        // Binding happens only for a non-empty nodeId that does not contain "png", and after the
        // put, so the cached holder is the one that gets filled.
        if (!TextUtils.isEmpty(nodeId) && !nodeId.contains("png")) {
            holder.bind(ajxContext, ajxContext.getJsContext().snapShotFromNodeID(nodeId));
        }
        return seq;
    }

    public void removeSnapshot(int id) {
        // Unknown keys are ignored; the holder is recycled before its entry leaves the cache.
        AjxBitmapHolder holder = snapshotCache.get(id);
        if (holder != null) {
            holder.recycle();
            snapshotCache.remove(id);
        }
    }

    // ==================== 分组管理 ====================

    /**
     * 创建分组覆盖物
     */
    public int addOverlayGroup(AMap aMap, String data) {
        // The parse result is not checked, so the group is stored under its new id even when the
        // data is invalid.
        int id = idCounter.incrementAndGet();
        OverlayGroup group = new OverlayGroup(aMap, id);
        group.parse(data);
        overlayGroups.put(id, group);
        return id;
    }

    /**
     * 销毁分组覆盖物
     */
    public void removeOverlayGroup(int groupId) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        // Point ids are read before destroy so they can be taken out of pointItems afterwards;
        // those points then stop working with the point methods too.
        overlayGroups.remove(groupId);
        List<Integer> pointIds = group.getPointIds();
        group.destroy();
        for (int pointId : pointIds) {
            pointItems.remove(pointId);
        }
    }

    public void setGroupProperty(int groupId, int propertyType, String value) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group != null) {
            group.setProperty(propertyType, value);
        }
    }

    /**
     * 获取分组类型
     */
    public int getGroupType(int groupId) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            // -1 marks an unknown group.
            return -1;
        }
        return group.getType();
    }

    /**
     * 给分组添加散点
     */
    public void addPointToGroup(int groupId, int pointId) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        // Both ids must exist, so a point must first be created with addPointItem before it can
        // join a group.
        PointItem item = pointItems.get(pointId);
        if (item == null) {
            return;
        }
        group.addPoint(item);
    }

    /**
     * 批量给分组添加散点
     */
    public void addPointsToGroup(int groupId, int[] ids) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        // Unknown ids are skipped one by one; the remaining points are still added.
        for (int id : ids) {
            PointItem item = pointItems.get(id);
            if (item != null) {
                group.addPoint(item);
            }
        }
    }

    /**
     * 从集合中移除散点
     */
    public void removeGroupItem(int groupId, int pointId) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        // Only the group's membership changes here; pointItems is not touched.
        group.removeItem(pointId);
    }

    /**
     * 从集合中批量移除散点
     */
    public void removeGroupItems(int groupId, int[] ids) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        for (int id : ids) {
            group.removeItem(id);
        }
    }

    /**
     * 设置分组收起状态
     */
    public void setGroupCollapsed(int groupId, int state) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        group.setCollapsed(state);
    }

    /**
     * 更新分组中单个点的样式
     */
    public void updateGroupFromJson(int groupId, int pointId, String json) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group == null) {
            return;
        }
        try {
            JSONObject style = new JSONObject(json);
            // Each of the three keys defaults to -1 when absent and is passed on unchanged;
            // malformed JSON is logged and updateStyle is not called.
            int highlighted = style.optInt("phih", -1);
            int normal = style.optInt("phnh", -1);
            int background = style.optInt("phbh", -1);
            group.updateStyle(pointId, highlighted, normal, background);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 设置分组中某个点是否启用
     */
    public void setGroupEnabled(int groupId, int pointId, int disabled) {
        OverlayGroup group = overlayGroups.get(groupId);
        if (group != null) {
            // The flag is inverted: disabled 0 enables the point, and any other value disables it.
            group.setItemEnabled(pointId, disabled == 0);
        }
    }

    // ==================== 散点管理 ====================

    /**
     * 添加独立散点
     *
     * @return 散点 ID，失败返回 -1
     */
    public int addPointItem(AMap aMap, String data) {
        // The id is consumed even when parse fails; -1 is then returned, and the counter has still
        // advanced, leaving a gap in the ids.
        int id = idCounter.incrementAndGet();
        PointItem item = new PointItem(aMap, id, snapshotCache);
        boolean result = item.parse(data);
        if (result) {
            pointItems.put(id, item);
            return id;
        }
        return -1;
    }

    /**
     * 移除散点：从第一个包含它的分组中移除，并从散点容器中删除
     */
    public void removePointItem(int pointId) {
        Iterator<OverlayGroup> iterator = overlayGroups.values().iterator();
        // The empty body is intended: the condition calls removePoint on each group in turn and
        // stops at the first one that returns true, so only that group loses the point; pointItems
        // drops it either way.
        while (iterator.hasNext() && !iterator.next().removePoint(pointId)) {
        }
        pointItems.remove(pointId);
    }

    /**
     * 更新散点样式
     */
    public void updatePointStyle(int id, double anchorX, double anchorY, double scaleX, double scaleY, int itemType) {
        PointItem item = pointItems.get(id);
        if (item == null) {
            return;
        }
        item.updateStyle(anchorX, anchorY, scaleX, scaleY, itemType);
    }

    /**
     * 设置散点锚点
     */
    public void setPointAnchor(int id, double anchorX, double anchorY, int xScale, int yScale) {
        PointItem item = pointItems.get(id);
        if (item == null) {
            return;
        }
        item.setAnchor(anchorX, anchorY, xScale, yScale);
    }

    /**
     * 设置散点旋转角度
     */
    public void setPointRotation(int itemId, double angle) {
        PointItem item = pointItems.get(itemId);
        if (item != null) {
            item.setRotation(angle);
        }
    }

    /**
     * 设置散点位置
     */
    public void setPointPosition(int itemId, double lat, double lng) {
        PointItem item = pointItems.get(itemId);
        if (item != null) {
            item.setPosition(lat, lng);
        }
    }

    /**
     * 获取散点位置
     */
    public Object[] getPointPosition(int itemId) {
        PointItem item = pointItems.get(itemId);
        if (item != null) {
            double[] coords = item.getPosition();
            // The two coordinates are boxed in the order getPosition returns them; null means the
            // id is unknown.
            return new Object[]{coords[0], coords[1]};
        }
        return null;
    }

    /**
     * 获取散点航向角
     */
    public double getPointHeading(int id) {
        PointItem item = pointItems.get(id);
        if (item != null) {
            return item.getHeading();
        }
        // -1 marks an unknown point.
        return -1;
    }

    // ==================== 场景扩展动效 ====================

    /**
     * 添加场景扩展动效
     *
     * @return 覆盖物 ID
     */
    public int addSceneOverlay(AMap aMap, String data) {
        int id = idCounter.incrementAndGet();
        SceneOverlay overlay = new SceneOverlay(aMap, id, snapshotCache);
        // Unlike addPointItem, the id is returned even when parse fails; the overlay is then
        // neither shown nor stored, so later calls with that id do nothing.
        boolean result = overlay.parse(data);
        if (result) {
            overlay.show();
            sceneOverlays.put(id, overlay);
        }
        return id;
    }

    /**
     * 销毁场景扩展动效
     */
    public void removeSceneOverlay(int overlayId) {
        // Unknown ids are ignored.
        SceneOverlay overlay = sceneOverlays.get(overlayId);
        if (overlay != null) {
            overlay.destroy();
            sceneOverlays.remove(overlayId);
        }
    }

    /**
     * 设置动效播放模式
     */
    public void setSceneMode(int overlayId, int mode) {
        SceneOverlay overlay = sceneOverlays.get(overlayId);
        if (overlay != null) {
            overlay.setMode(mode);
        }
    }

    /**
     * 获取动效中心坐标
     */
    public Object[] getSceneCenter(int overlayId) {
        SceneOverlay overlay = sceneOverlays.get(overlayId);
        if (overlay != null) {
            double[] coords = overlay.getCenter();
            // Same shape as getPointPosition: two boxed coordinates, or null for an unknown id.
            return new Object[]{coords[0], coords[1]};
        }
        return null;
    }

    // ==================== 热力图（通过对象管理） ====================

    /**
     * 添加热力图
     */
    public int addHeatMap(AMap aMap, String data) {
        int id = idCounter.incrementAndGet();
        HeatMapOverlay overlay = new HeatMapOverlay(aMap, id);
        // The parse result is ignored: the overlay is always shown and stored, and its points are
        // saved for fitBoundsToPoints, though the camera is not refitted here.
        overlay.parse(data);
        overlay.show();
        heatMapOverlays.put(id, overlay);
        pointBounds.put(id, overlay.getPoints());
        return id;
    }

    /**
     * 移除热力图 by ID
     */
    public void removeHeatMap(AMap aMap, int heatMapId) {
        HeatMapOverlay overlay = heatMapOverlays.get(heatMapId);
        if (overlay != null) {
            overlay.destroy();
            heatMapOverlays.remove(heatMapId);
        }
        // The camera is refitted only when this id had saved points, and then over the remaining
        // heat maps; if none remain, fitBoundsToPoints does nothing.
        LatLng[] bounds = pointBounds.get(heatMapId);
        if (bounds != null) {
            pointBounds.remove(heatMapId);
            fitBoundsToPoints(aMap);
        }
    }

    public void clearHeatMaps() {
        if (!heatMapOverlays.isEmpty()) {
            // Removing from a ConcurrentHashMap while iterating its key set does not throw,
            // because its iterator is weakly consistent.
            for (int id : heatMapOverlays.keySet()) {
                HeatMapOverlay overlay = heatMapOverlays.get(id);
                if (overlay != null) {
                    overlay.destroy();
                    heatMapOverlays.remove(id);
                }
            }
        }
        // Saved points are dropped but the camera is not moved.
        pointBounds.clear();
    }

    /**
     * 设置热力图数据
     */
    public void setHeatMapData(AMap aMap, String json) {
        HeatMapLayerOptions options = null;
        try {
            JSONObject obj = new JSONObject(json);
            // weight_data and colors are required; if either is missing, a JSONException is logged
            // and the method returns, leaving the current layer in place.
            JSONArray weightData = obj.getJSONArray("weight_data");
            List<WeightedLatLng> list = new ArrayList<>();
            for (int i = 0; i < weightData.length(); i++) {
                JSONObject item = weightData.getJSONObject(i);
                list.add(new WeightedLatLng(
                        new LatLng(item.optDouble("latitude"), item.optDouble("longitude")),
                        item.optInt("count")
                ));
            }

            // -1 means unset, and the maxIntensity setter is then skipped.
            int maxIntensity = obj.optInt("max_intensity", -1);

            JSONArray colorsArray = obj.getJSONArray("colors");
            int[] colors = new int[colorsArray.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = Color.parseColor(colorsArray.getString(i));
            }

            // start_points are used only when their count equals the colour count; otherwise the
            // points are spaced evenly from 0, so 4 colours give 0, 0.25, 0.5 and 0.75.
            float[] startPoints = new float[colors.length];
            JSONArray startPointsArr = obj.optJSONArray("start_points");
            if (startPointsArr != null && startPointsArr.length() == colors.length) {
                for (int i = 0; i < colors.length; i++) {
                    startPoints[i] = (float) startPointsArr.getDouble(i);
                }
            } else {
                for (int i = 0; i < colors.length; i++) {
                    startPoints[i] = i * 1f / colors.length;
                }
            }

            // Defaults are size 200, gap 0, type 2, zIndex 1 and opacity 0.85; min_zoom and
            // max_zoom of -1 skip their setters.
            int size = obj.optInt("size", 200);
            int gap = obj.optInt("gap", 0);
            int minZoom = obj.optInt("min_zoom", -1);
            int maxZoom = obj.optInt("max_zoom", -1);
            int type = obj.optInt("type", 2);
            int zIndex = obj.optInt("zIndex", 1);
            float opacity = (float) obj.optDouble("opacity", 0.85);

            options = new HeatMapLayerOptions();
            options.weightedData(list);
            if (maxIntensity != -1) {
                options.maxIntensity(maxIntensity);
            }
            Gradient gradient = new Gradient(colors, startPoints);
            options.gradient(gradient);
            options.size(size);
            options.gap(gap);
            if (minZoom != -1) {
                options.minZoom(minZoom);
            }
            if (maxZoom != -1) {
                options.maxZoom(maxZoom);
            }
            options.opacity(opacity);
            options.type(type);
            options.zIndex(zIndex);
        } catch (JSONException e) {
            ErrorLogger.log(e);
            return;
        }
        // The previous layer is destroyed only if it reports visible; the field is then set to the
        // new layer.
        if (heatMapLayer != null && heatMapLayer.isVisible()) {
            heatMapLayer.destroy();
        }
        heatMapLayer = aMap.addHeatMapLayer(options);
    }

    /**
     * Returns the live map, so callers' changes affect this manager.
     */
    public Map<Integer, LevelRange> getLevelRanges() {
        return levelRanges;
    }

    /**
     * A new range is open below at -Double.MAX_VALUE: setLevelMax(2, 10) gives [-MAX, 10], and a
     * later setLevelMin(2, 3) narrows it to [3, 10].
     */
    public void setLevelMax(int level, double max) {
        if (levelRanges == null) {
            levelRanges = new HashMap<>();
        }
        LevelRange range = levelRanges.get(level);
        if (range == null) {
            range = new LevelRange(-Double.MAX_VALUE, max);
            levelRanges.put(level, range);
        } else {
            range.max = max;
        }
    }

    /**
     * The mirror of setLevelMax: a new range is open above at Double.MAX_VALUE until a max is set.
     */
    public void setLevelMin(int level, double min) {
        if (levelRanges == null) {
            levelRanges = new HashMap<>();
        }
        LevelRange range = levelRanges.get(level);
        if (range == null) {
            range = new LevelRange(min, Double.MAX_VALUE);
            levelRanges.put(level, range);
        } else {
            range.min = min;
        }
    }

    /**
     * 移除热力图图层
     */
    public void removeHeatMapLayer() {
        if (heatMapLayer != null) {
            heatMapLayer.destroy();
            heatMapLayer = null;
        }
    }

    public void addOverlayScene(String data) {
        // Any previous scene is removed first, so at most one is registered. When SceneFactory
        // returns null, the data is sent as an "ajx.addGridHeatmap" event to "mapView" instead,
        // overlayScene stays null, and any exception there is swallowed.
        removeOverlayScene();
        overlayScene = SceneFactory.createScene(data);
        if (overlayScene != null) {
            SCTXServiceManager.getService(IAMapNaviService.class).addCustomOverlayScene(overlayScene);
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("action", "ajx.addGridHeatmap");
                json.put("json", data);
                JsBridge bridge = ServiceLocator2.getService(JsBridge.class);
                bridge.sendEvent("mapView", json.toString());
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 移除自定义覆盖物场景
     */
    public void removeOverlayScene() {
        // Does nothing when no scene is set.
        if (overlayScene != null) {
            SCTXServiceManager.getService(IAMapNaviService.class).removeCustomOverlayScene(overlayScene);
            overlayScene = null;
        }
    }

    // ==================== 通用查找 ====================

    /**
     * 根据 ID 查找覆盖物（跨容器）
     */
    public Overlay findOverlayById(int id) {
        // 查分组
        OverlayGroup group = overlayGroups.get(id);
        // Lookup order is group ids, points inside groups, scene overlay ids, items inside scene
        // overlays, then heat maps; the first hit wins, and null means no match.
        if (group != null) {
            return group;
        }

        // 查分组内散点
        for (OverlayGroup g : overlayGroups.values()) {
            Overlay item = g.findOverlay(id);
            if (item != null) {
                return item;
            }
        }

        // 查场景扩展
        SceneOverlay sceneOverlay = sceneOverlays.get(id);
        if (sceneOverlay != null) {
            return sceneOverlay;
        }

        // 查场景扩展内部散点
        for (SceneOverlay overlay : sceneOverlays.values()) {
            Overlay item = overlay.findOverlay(id);
            if (item != null) {
                return item;
            }
        }

        // 查热力图
        return heatMapOverlays.get(id);
    }

    // ==================== 地图事件 ====================

    /**
     * 销毁所有图层
     */
    public final void refreshAllLayers() {
        // Destroys every overlay but leaves it in its map; clearAll clears the maps afterwards,
        // while a lone call leaves destroyed objects reachable by id.
        for (OverlayGroup group : overlayGroups.values()) {
            group.destroy();
        }
        for (SceneOverlay sceneOverlay : sceneOverlays.values()) {
            sceneOverlay.destroy();
        }
        for (HeatMapOverlay heatMapOverlay : heatMapOverlays.values()) {
            heatMapOverlay.destroy();
        }
    }

    public boolean isCameraMoving() {
        return cameraMoving;
    }
    // ==================== 边距 ====================

    /**
     * 设置地图边距
     */
    public void setMargins(AMap aMap, String data) {
        // Null data resets all margins to 0. Keys missing from the JSON read as 0, and each value
        // is converted from standard units to pixels. Malformed JSON is logged and leaves the
        // previous values. The camera is refitted in every case.
        if (data != null) {
            try {
                JSONObject json = new JSONObject(data);
                marginLeft = DimensionUtils.standardUnitToPixel(json.optInt("marginLeft"));
                marginTop = DimensionUtils.standardUnitToPixel(json.optInt("marginTop"));
                marginRight = DimensionUtils.standardUnitToPixel(json.optInt("marginRight"));
                marginBottom = DimensionUtils.standardUnitToPixel(json.optInt("marginBottom"));
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        } else {
            marginLeft = 0;
            marginTop = 0;
            marginRight = 0;
            marginBottom = 0;
        }
        fitBoundsToPoints(aMap);
    }


    // ==================== 相机控制 ====================

    /**
     * 移动相机到当前定位
     */
    public void moveToCurrentLocation(AMap aMap, float zoom) {
        LocationProvider locationManager = ServiceLocator2.getService(LocationProvider.class);
        // Does nothing when there is no location; zoom is passed through, so a negative value
        // keeps the current zoom.
        Location location = locationManager.getLocation(false);
        if (location != null) {
            moveCameraTo(aMap, location.getLatitude(), location.getLongitude(), zoom);
        }
    }

    /**
     * 异步移动相机（animateCameraTo）
     */
    public void animateCameraTo(AMap aMap, double lng, double lat) {
        // The arguments are lng then lat, the reverse of moveCameraSync and moveCameraTo; the flag
        // is set and the method returns without waiting and never clears it.
        cameraMoving = true;
        LatLng latLng = new LatLng(lat, lng);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), null);
    }

    /**
     * 同步移动相机（moveCamera）
     */
    public void moveCameraSync(AMap aMap, double lat, double lng) {
        double curLat = aMap.getCameraPosition().target.latitude;
        double curLng = aMap.getCameraPosition().target.longitude;
        // The move is skipped when both coordinates are within 1e-6 degrees of the current target.
        if (Math.abs(curLat - lat) < 1e-6 && Math.abs(curLng - lng) < 1e-6) {
            return;
        }
        cameraMoving = true;
        LatLng target = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(target));
        // Blocks the calling thread for up to 20 × 5 ms = 100 ms and exits early once
        // setCameraMoving(false) clears the flag; the flag is false on return either way.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(5);
                if (!cameraMoving) {
                    break;
                }
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                Thread.currentThread().interrupt();
            }
        }
        cameraMoving = false;
    }

    /**
     * 移动相机到指定位置
     */
    public void moveCameraTo(AMap aMap, double lat, double lng, float zoom) {
        // A negative zoom keeps the current zoom level and moves only the centre.
        if (zoom < 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
    }
 // ==================== 地图点击 ====================

    public void onMapClick(LatLng latLng) {
        // Only groups receive map clicks.
        for (OverlayGroup group : overlayGroups.values()) {
            group.onMapClick(latLng);
        }
    }

    // ==================== 热力图点范围 ====================

    /**
     * 移动相机以包含所有热力图点
     */
    public void fitBoundsToPoints(AMap aMap) {
        // Gathers every saved point across all heat maps into one bounds and animates to fit it,
        // with the margins passed in AMap's left, right, top, bottom order; it does nothing when
        // no points are saved.
        if (!pointBounds.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng[] bounds : pointBounds.values()) {
                for (LatLng latLng : bounds) {
                    builder.include(latLng);
                }
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), marginLeft, marginRight, marginTop, marginBottom));
        }
    }

    // ==================== 清理 ====================

    /**
     * 清除所有覆盖物
     */
    public synchronized void clearAll() {
        // The cache and counters are reset and overlays are destroyed before their maps are
        // cleared; heatMapLayer, overlayScene and the margins are left as they are.
        snapshotCache.evictAll();
        snapshotSeq.set(0);
        levelRanges.clear();
        refreshAllLayers();
        overlayGroups.clear();
        pointItems.clear();
        sceneOverlays.clear();
        heatMapOverlays.clear();
        idCounter.set(0);
        pointBounds.clear();
    }

    // ==================== 相机状态 ====================

    public void setCameraMoving(boolean moving) {
        // Setting false ends the wait in moveCameraSync early.
        this.cameraMoving = moving;
    }

    // ==================== 热力图查询 ====================

    /**
     * 查询热力图指定位置的强度
     */
    public String getHeatMapCount(String lngLatJson) {
        // Returns {"count":n}, with the intensity cut to an int and 0 when there is no layer or no
        // item; malformed input or a missing latitude or longitude is logged and gives an empty
        // string.
        try {
            JSONObject param = new JSONObject(lngLatJson);
            double lat = param.getDouble("latitude");
            double lng = param.getDouble("longitude");
            JSONObject result = new JSONObject();
            int count = 0;
            if (heatMapLayer != null) {
                HeatMapItem mapItem = heatMapLayer.getHeatMapItem(new LatLng(lat, lng));
                if (mapItem != null) {
                    count = (int) mapItem.getIntensity();
                }
            }
            result.put("count", count);
            return result.toString();
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        return "";
    }

}
