/*
 * Parses the JSON that JS sends for a walk route into plain fields. Nested points and padding are
 * filled in, with a default for each missing key. Only the top-level text must be valid JSON.
 * Padding values are turned from standard units into pixels as they are read, so users of padding
 * get pixel values.
 */
package unnamed;

import com.autonavi.minimap.ajx3.util.DimensionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A walk route request from JS: {"orderId","bubbleIcon","flag","startPoint":{..},"endPoint":{..},
 * "padding":{"left","top","right","bottom"}}, each point {"latitude","longitude","anchorX",
 * "anchorY","iconRes"}; the padding is in the page's standard units and kept in pixels.
 */
public class WalkRouteParams {
    public String orderId = "";
    public String bubbleIcon = "";
    public String flag = "";
    public WalkPoint startPoint = new WalkPoint();
    public WalkPoint endPoint = new WalkPoint();
    public CameraPadding padding = new CameraPadding();

    public static class WalkPoint {
        public double latitude;
        public double longitude;
        /**
         * These defaults match the parse fallbacks. A missing point and a point without anchors
         * therefore end up with the same anchors.
         */
        public double anchorX = 0.5;
        public double anchorY = 1;
        public String iconRes = "";

        static WalkPoint parse(JSONObject json) {
            WalkPoint point = new WalkPoint();
            // A null object, from a missing key or a non-object value, leaves the default point at
            // latitude and longitude 0.
            if (json != null) {
                point.latitude = json.optDouble("latitude", 0);
                point.longitude = json.optDouble("longitude", 0);
                point.anchorX = json.optDouble("anchorX", 0.5);
                point.anchorY = json.optDouble("anchorY", 1);
                point.iconRes = json.optString("iconRes", "");
            }
            return point;
        }
    }

    public static class CameraPadding {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * Throws JSONException only when the text is not a JSON object. Every field inside falls back
     * to its default.
     */
    public static WalkRouteParams parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        WalkRouteParams params = new WalkRouteParams();
        params.orderId = json.optString("orderId", "");
        params.bubbleIcon = json.optString("bubbleIcon", "");
        params.flag = json.optString("flag", "");
        params.startPoint = WalkPoint.parse(json.optJSONObject("startPoint"));
        params.endPoint = WalkPoint.parse(json.optJSONObject("endPoint"));
        JSONObject padding = json.optJSONObject("padding");
        // Without "padding", all four sides stay 0. Otherwise each side is read with optInt, which
        // truncates 12.7 to 12 and gives 0 when the key is missing, then converted to pixels.
        if (padding != null) {
            params.padding.left = DimensionUtils.standardUnitToPixel(padding.optInt("left"));
            params.padding.top = DimensionUtils.standardUnitToPixel(padding.optInt("top"));
            params.padding.right = DimensionUtils.standardUnitToPixel(padding.optInt("right"));
            params.padding.bottom = DimensionUtils.standardUnitToPixel(padding.optInt("bottom"));
        }
        return params;
    }
}
