/*
 * Parses a map point from JSON, with a default for each missing key, and derives three
 * fingerprints for telling points apart: stateHash over the visual fields, optionsHash over
 * position, layer and enabled, and cacheKey as a string of all visual fields. Which visual fields
 * count depends on the template. A custom template (anything but "1" to "4") counts only the
 * images, type and selection. A built-in template with weakeningType "0", or a selected one,
 * counts all the text and colors. Any other point counts the images, weakeningType, type and
 * selection. isSameContent follows the same choice and isSameLayout follows computeOptionsHash, so
 * each pair must change together.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * 地图点数据模型，字段由 JSON 解析而来，样式字段位于 "style" 子对象中。
 */
public class MapPoint {

    // ---------- 位置与层级 ----------
    public String id = "";
    /**
     * These defaults match the fallbacks fromJson uses for missing keys.
     */
    public float anchorX = 0.5f;
    public float anchorY = 1f;
    public int zIndex = 1;
    public double lat = 0;
    public double lon = 0;

    // ---------- 文本字段 ----------
    public String unitStr = "";
    public String quickStr = "";
    public String slowStr = "";

    // ---------- 渲染字段 ----------
    public String templateType = "";           // 模板类型（"1"~"4" 为内置模板）
    public String showUnsupportType = "0";     // 控制“不支持的模板类型”是否仍展示，"1"=展示，"0"=不展示
    public String titleStr = "";
    /**
     * Only "0" makes computeStateHash and isSameContent take in the full text and color set for a
     * built-in template.
     */
    public String weakeningType = "1";
    /**
     * The static color constants are set during class initialization, before any instance exists,
     * so declaring them further down is fine.
     */
    public int headerColor = DEFAULT_HEADER_COLOR;
    public String pointSelectedImage = "";
    public String pointImage = "";
    public int quickTextColor = DEFAULT_QUICK_TEXT_COLOR;
    public int slowTextColor = DEFAULT_SLOW_TEXT_COLOR;
    /**
     * These and the activity colors stay 0 unless fromJson finds a "style" object; without it,
     * only the header and quick/slow text colors keep their defaults.
     */
    public int quickTextSelectedColor;
    public int slowTextSelectedColor;
    public int titleTextColor;
    public int titleTextSelectedColor;
    /**
     * Null on a point built directly with new, so buildCacheKey then adds the text "null";
     * fromJson always sets a string here.
     */
    public String activityTitle;
    public String activitySubTitle;

    public int activityTitleColor;
    public int activitySubTitleColor;
    public int activityTitleSelectedColor;
    public int activitySubTitleSelectedColor;

    // ---------- 运行时状态 ----------
    public String cacheKey = "";
    /**
     * fromJson never sets this and copyWithSelected does not copy it, so it is false on both, yet
     * it still counts in optionsHash and isSameLayout.
     */
    public boolean enabled = false;
    /** 是否为选中状态 */
    public boolean selected = false;

    // ---------- 差分辅助字段 ----------
    /** 视觉状态 hash */
    public int stateHash;
    /** 位置/层级等参数的 hash */
    public int optionsHash;

    /**
     * Each branch hashes a different field list, so a point's hash can change when it only
     * switches branch.
     */
    public static int computeStateHash(MapPoint p) {
        if (isCustomTemplate(p)) {
            return Objects.hash(
                    p.pointSelectedImage,
                    p.pointImage,
                    p.templateType,
                    p.selected
            );
        }
        // For example, templateType "2", weakeningType "1" and selected false take the last
        // branch, so changing quickStr leaves stateHash as it is; selecting the same point brings
        // quickStr in.
        if (TextUtils.equals(p.weakeningType, "0") || p.selected) {
            return Objects.hash(
                    p.pointSelectedImage,
                    p.pointImage,
                    p.unitStr,
                    p.weakeningType,
                    p.quickStr,
                    p.slowStr,
                    p.headerColor,
                    p.quickTextColor,
                    p.slowTextColor,
                    p.quickTextSelectedColor,
                    p.slowTextSelectedColor,
                    p.titleTextColor,
                    p.titleTextSelectedColor,
                    p.templateType,
                    p.titleStr,
                    p.selected,
                    p.activityTitle,
                    p.activitySubTitle,
                    p.activityTitleColor,
                    p.activitySubTitleColor,
                    p.activityTitleSelectedColor,
                    p.activitySubTitleSelectedColor
            );
        }
        return Objects.hash(
                p.pointSelectedImage,
                p.pointImage,
                p.weakeningType,
                p.templateType,
                p.selected
        );
    }


    public static int computeOptionsHash(MapPoint p) {
        return Objects.hash(
                p.anchorX,
                p.anchorY,
                p.zIndex,
                p.lat,
                p.lon,
                p.enabled
        );
    }

    public static String buildCacheKey(MapPoint p) {
        // The fields are joined with no separators, so unitStr "ab" with quickStr "c" gives the
        // same start as "a" with "bc". Ints are written in decimal and booleans as true or false.
        // Unlike stateHash, every visual field counts here, whatever the template.
        return p.unitStr + p.quickStr + p.slowStr + p.templateType + p.titleStr + p.weakeningType + p.headerColor
                + p.pointSelectedImage + p.pointImage + p.quickTextColor + p.slowTextColor
                + p.quickTextSelectedColor + p.slowTextSelectedColor
                + p.titleTextColor + p.titleTextSelectedColor + p.selected
                + p.activityTitle + p.activitySubTitle + p.activityTitleColor + p.activitySubTitleColor
                + p.activityTitleSelectedColor + p.activitySubTitleSelectedColor;
    }

    /** 模板判定：内置模板 "1"~"4" 展示，其它类型由 showUnsupportType 决定 */
    public static boolean isShowable(MapPoint p) {
        // This check has to come first, because isCustomTemplate treats an empty type as custom
        // and would otherwise let showUnsupportType "1" show it.
        if (TextUtils.isEmpty(p.templateType)) {
            return false;
        }
        if (!isCustomTemplate(p)) {
            return true;
        }
        if (TextUtils.equals(p.showUnsupportType, "1")) { //仅用于控制”不支持的模板类型”是否展示
            return true;
        }
        return false;
    }

    public static boolean isCustomTemplate(MapPoint point) {
        // Matches exact strings only, so " 1" or "01" counts as custom.
        return !TextUtils.equals(point.templateType, "2") && !TextUtils.equals(point.templateType, "1")
                && !TextUtils.equals(point.templateType, "3") && !TextUtils.equals(point.templateType, "4");
    }

    // ---------- 样式默认值 ----------
    // 头部色带默认：浅灰；标签文字默认：深蓝灰
    public static final int DEFAULT_HEADER_COLOR = parseColor("#B6BCC8");
    public static final int DEFAULT_QUICK_TEXT_COLOR = parseColor("#000E33");
    public static final int DEFAULT_SLOW_TEXT_COLOR = parseColor("#000E33");

    public static int parseColorOrDefault(String s, int fallback) {
        return StringUtils.parseColor(s, fallback);
    }

    /**
     * 从 JSON 解析单个地图点，解析失败时返回 null。
     */
    public static MapPoint fromJson(JSONObject obj) {
        MapPoint p = new MapPoint();
        // Any Throwable here, including a null obj failing in optStringOr, turns into a null
        // result, so callers must handle null.
        try {
            p.id = optStringOr(obj, "id", "");
            // The double from JSON is cut down to float.
            p.anchorX = (float) obj.optDouble("anchorX", 0.5);
            p.anchorY = (float) obj.optDouble("anchorY", 1.0);
            p.zIndex = obj.optInt("zIndex", 1);
            p.lat = obj.optDouble("lat", 0);
            p.lon = obj.optDouble("lon", 0);

            p.unitStr = optStringOr(obj, "unitStr", "");
            p.quickStr = optStringOr(obj, "quickStr", "");
            p.slowStr = optStringOr(obj, "slowStr", "");

            p.templateType = optStringOr(obj, "templateType", "");
            p.showUnsupportType = optStringOr(obj, "showUnsupportType", "0");
            p.titleStr = optStringOr(obj, "titleStr", "");
            p.weakeningType = optStringOr(obj, "weakeningType", "1");
            p.activityTitle = optStringOr(obj, "activityTitle", "");
            p.activitySubTitle = optStringOr(obj, "activitySubTitle", "");

            // With no "style" object, the image strings stay "" and the style colors keep their
            // field initializers.
            JSONObject pointStyleJson = obj.optJSONObject("style");
            if (pointStyleJson != null) {
                p.headerColor = parseColorOrDefault(optStringOr(pointStyleJson, "headerColor", "#B6BCC8"), DEFAULT_HEADER_COLOR);
                p.pointSelectedImage = optStringOr(pointStyleJson, "pointSelectedImage", "");
                p.pointImage = optStringOr(pointStyleJson, "pointImage", "");
                p.quickTextColor = parseColorOrDefault(optStringOr(pointStyleJson, "quickTextColor", "#000E33"), DEFAULT_QUICK_TEXT_COLOR);
                p.slowTextColor = parseColorOrDefault(optStringOr(pointStyleJson, "slowTextColor", "#000E33"), DEFAULT_SLOW_TEXT_COLOR);
                p.quickTextSelectedColor = parseColorOrDefault(optStringOr(pointStyleJson, "quickTextSelectedColor", "#FFFFFF"), 0xFFFFFFFF);
                p.slowTextSelectedColor = parseColorOrDefault(optStringOr(pointStyleJson, "slowTextSelectedColor", "#FFFFFF"), 0xFFFFFFFF);
                p.titleTextColor = parseColorOrDefault(optStringOr(pointStyleJson, "titleTextColor", "#000E33"), 0xFF000E33);

                // As with the other colors, the missing-key string and the int fallback here name
                // the same color.
                p.titleTextSelectedColor = parseColorOrDefault(optStringOr(pointStyleJson, "titleTextSelectedColor", "#FFFFFF"), 0xFFFFFFFF);

                p.activityTitleColor = parseColorOrDefault(optStringOr(pointStyleJson, "activityTitleColor", "#292C33"), 0xFF292C33);
                p.activitySubTitleColor = parseColorOrDefault(optStringOr(pointStyleJson, "activitySubTitleColor", "#FF5500"), 0xFFFF5500);
                p.activityTitleSelectedColor = parseColorOrDefault(optStringOr(pointStyleJson, "activityTitleSelectedColor", "#FFFFFF"), 0xFFFFFFFF);
                p.activitySubTitleSelectedColor = parseColorOrDefault(optStringOr(pointStyleJson, "activitySubTitleSelectedColor", "#FFFFFF"), 0xFFFFFFFF);
            }
            // These come last because they read fields set above.
            p.stateHash = computeStateHash(p);
            p.optionsHash = computeOptionsHash(p);
            p.cacheKey = buildCacheKey(p);
        } catch (Throwable t) {
            return null;
        }
        return p;
    }

    public static int parseColor(String s) {
        return StringUtils.parseColor(s);
    }

    public static String optStringOr(JSONObject json, String key, @NonNull String defaultValue) {
        // isNull is true both for a missing key and for JSON null, so either gives defaultValue.
        if (json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }


    /** 解析 id 集合 */
    public static Set<String> parseIdSet(String idsStr) {
        return PointList.parseIds(idsStr);
    }

    /** 按 id 建索引 */
    public static Map<String, MapPoint> indexById(@NonNull PointList points) {
        // If ids repeat, the later point replaces the earlier one; empty ids are indexed too.
        Map<String, MapPoint> map = new HashMap<>();
        for (MapPoint point : points.items) {
            map.put(point.id, point);
        }
        return map;
    }

    /** 是否含有有效经纬度 */
    public final boolean hasValidLocation(MapPoint point) {
        // Only strictly positive lat and lon pass, so the parse default of 0 and any zero or
        // negative value fail.
        return point.lat > 0 && point.lon > 0;
    }

    /** id/经纬度/可展示状态均满足时，点位才可渲染 */
    public boolean isRenderable(MapPoint point) {
        // A point must meet all three: a non-empty id, a valid location and a showable template.
        return !TextUtils.isEmpty(point.id) && hasValidLocation(point) && isShowable(point);
    }

    /**
     * 复制除 showUnsupportType 与 enabled 外的字段并设置 selected，
     * 然后重新计算 hash 与 cacheKey。
     */
    public MapPoint copyWithSelected(boolean selected) {
        // The copy keeps the default showUnsupportType "0", so a custom-template point shown
        // through "1" becomes unshowable as a copy.
        MapPoint copy = new MapPoint();
        copy.id = this.id;
        copy.anchorX = this.anchorX;
        copy.anchorY = this.anchorY;
        copy.zIndex = this.zIndex;
        copy.lat = this.lat;
        copy.lon = this.lon;

        copy.unitStr = this.unitStr;
        copy.quickStr = this.quickStr;
        copy.slowStr = this.slowStr;

        copy.templateType = this.templateType;
        copy.titleStr = this.titleStr;

        copy.weakeningType = this.weakeningType;
        copy.headerColor = this.headerColor;
        copy.pointSelectedImage = this.pointSelectedImage;
        copy.pointImage = this.pointImage;
        copy.quickTextColor = this.quickTextColor;
        copy.slowTextColor = this.slowTextColor;
        copy.quickTextSelectedColor = this.quickTextSelectedColor;
        copy.slowTextSelectedColor = this.slowTextSelectedColor;
        copy.titleTextColor = this.titleTextColor;
        copy.titleTextSelectedColor = this.titleTextSelectedColor;

        copy.activityTitle = this.activityTitle;
        copy.activitySubTitle = this.activitySubTitle;
        copy.activityTitleColor = this.activityTitleColor;
        copy.activitySubTitleColor = this.activitySubTitleColor;
        copy.activityTitleSelectedColor = this.activityTitleSelectedColor;
        copy.activitySubTitleSelectedColor = this.activitySubTitleSelectedColor;

        copy.selected = selected;
        // These must be worked out again because selected can switch the stateHash branch. An
        // unselected weakened point hashes 5 fields, but its selected copy hashes 22.
        copy.stateHash = computeStateHash(copy);
        copy.optionsHash = computeOptionsHash(copy);
        copy.cacheKey = buildCacheKey(copy);
        return copy;
    }

    public boolean isSameContent(Object o) {
        if (this == o) return true;
        if (o == null || MapPoint.class != o.getClass()) return false;
        MapPoint point = (MapPoint) o;
        // Branching on this side alone is enough: each branch compares templateType, and the
        // second and third compare weakeningType and selected, so two points that would take
        // different branches never compare equal.
        if (isCustomTemplate(this)) {
            return Objects.equals(pointSelectedImage, point.pointSelectedImage)
                    && Objects.equals(pointImage, point.pointImage)
                    && Objects.equals(templateType, point.templateType)
                    && Objects.equals(selected, point.selected);
        }
        if (TextUtils.equals(weakeningType, "0") || selected) {
            return Objects.equals(pointSelectedImage, point.pointSelectedImage)
                    && Objects.equals(pointImage, point.pointImage)
                    && Objects.equals(unitStr, point.unitStr)
                    && Objects.equals(weakeningType, point.weakeningType)
                    && Objects.equals(quickStr, point.quickStr)
                    && Objects.equals(slowStr, point.slowStr)
                    && Objects.equals(headerColor, point.headerColor)
                    && Objects.equals(quickTextColor, point.quickTextColor)
                    && Objects.equals(slowTextColor, point.slowTextColor)
                    && Objects.equals(quickTextSelectedColor, point.quickTextSelectedColor)
                    && Objects.equals(slowTextSelectedColor, point.slowTextSelectedColor)
                    && Objects.equals(titleTextColor, point.titleTextColor)
                    && Objects.equals(titleTextSelectedColor, point.titleTextSelectedColor)
                    && Objects.equals(templateType, point.templateType)
                    && Objects.equals(titleStr, point.titleStr)
                    && Objects.equals(selected, point.selected)
                    && Objects.equals(activityTitle, point.activityTitle)
                    && Objects.equals(activitySubTitle, point.activitySubTitle)
                    && Objects.equals(activityTitleColor, point.activityTitleColor)
                    && Objects.equals(activitySubTitleColor, point.activitySubTitleColor)
                    && Objects.equals(activityTitleSelectedColor, point.activityTitleSelectedColor)
                    && Objects.equals(activitySubTitleSelectedColor, point.activitySubTitleSelectedColor);
        }
        return Objects.equals(pointSelectedImage, point.pointSelectedImage)
                && Objects.equals(pointImage, point.pointImage)
                && Objects.equals(weakeningType, point.weakeningType)
                && Objects.equals(templateType, point.templateType)
                && Objects.equals(selected, point.selected);
    }

    public boolean isSameLayout(Object o) {
        if (this == o) return true;
        if (o == null || MapPoint.class != o.getClass()) return false;
        MapPoint point = (MapPoint) o;
        // Float.compare and Double.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0, unlike ==.
        return Float.compare(point.anchorX, anchorX) == 0
                && Float.compare(point.anchorY, anchorY) == 0
                && zIndex == point.zIndex
                && Double.compare(point.lat, lat) == 0
                && Double.compare(point.lon, lon) == 0
                && enabled == point.enabled;
    }
}
