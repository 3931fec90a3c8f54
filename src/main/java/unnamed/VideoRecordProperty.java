package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.videorecord.Ajx3VideoRecordView;

/**
 * Properties of the "recordvideo" view: the attributes "startRecord", "stopRecord" and
 * "switchCamera" run the view's action of that name, "toggleFlashlight" turns the torch on or off.
 */
public class VideoRecordProperty extends BaseProperty<Ajx3VideoRecordView> {

    public VideoRecordProperty(Ajx3VideoRecordView view, IAjxContext context) {
        super(view, context);
    }

    @Override
    public void updateAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        super.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
        switch (key) {
            case "startRecord":
                mView.startRecord();
                break;
            case "stopRecord":
                mView.stopRecord();
                break;
            case "switchCamera":
                mView.switchCamera();
                break;
            case "toggleFlashlight":
                mView.toggleFlashlight(Boolean.parseBoolean(String.valueOf(value)));
                break;
            default:
                break;
        }
    }
}
