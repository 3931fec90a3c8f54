/*
 * Maps attributes set on the scan view to calls on it. Each update first goes through the base
 * class, then the key selects a setter or an action. Parse failures are logged and leave the view
 * unchanged.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3MultiQrScan;

import org.json.JSONObject;

/**
 * Properties of the "multiqrscan" view. Attributes: "flashLightAction" (boolean),
 * "supportDoubleTapGesture" (boolean), "zoomCoefficient" (number), "scanType" (text),
 * "scanPadding" ({"targetSize", "topSpace"}), and "restartScan" and "stopScan", which run the
 * view's action of that name.
 */
public class ViewProperty extends BaseProperty<Ajx3MultiQrScan> {

    public ViewProperty(Ajx3MultiQrScan view, IAjxContext context) {
        super(view, context);
    }

    @Override
    public void updateAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        // The base class handles every attribute first. The switch only adds this view's own keys,
        // and unknown keys fall through to default.
        super.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
        // The value is turned into text once. A null value becomes "null", which parseBoolean
        // reads as false and parseFloat rejects.
        String text = String.valueOf(value);
        switch (key) {
            case "flashLightAction":
                // Only "true", in any case, turns the light on; any other text turns it off.
                mView.flashLightAction(Boolean.parseBoolean(text));
                break;
            case "supportDoubleTapGesture":
                mView.setSupportDoubleTapGesture(Boolean.parseBoolean(text));
                break;
            case "zoomCoefficient":
                try {
                    // A non-numeric value such as "abc" is logged, and the previous zoom stays.
                    mView.setZoomCoefficient(Float.parseFloat(text));
                } catch (NumberFormatException e) {
                    ErrorLogger.logError(e);
                }
                break;
            case "scanType":
                mView.updateScanType(text);
                break;
            case "scanPadding":
                try {
                    // Accepts either a JSONObject or its JSON text. Missing keys read as 0, so
                    // {"targetSize":200} gives 200 and 0.
                    JSONObject padding = value instanceof JSONObject ? (JSONObject) value : new JSONObject(text);
                    mView.updateScanPadding(padding.optInt("targetSize"), padding.optInt("topSpace"));
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
                break;
            // Action keys run whatever value accompanies them.
            case "restartScan":
                mView.restartScan();
                break;
            case "stopScan":
                mView.stopScan();
                break;
            default:
                break;
        }
    }
}
