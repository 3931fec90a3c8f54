package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.ripple.Ajx3RippleView;

/**
 * Properties of the "ripple" view: the attribute "gradientColor" sets the ring colour, and the
 * attributes "start", "pause", "resume" and "cancel" run the view's action of that name.
 */
public class RippleProperty extends BaseProperty<Ajx3RippleView> {

    public RippleProperty(Ajx3RippleView view, IAjxContext context) {
        super(view, context);
    }

    @Override
    public void updateAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        super.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
        switch (key) {
            case "gradientColor":
                mView.setGradientColor(value == null ? null : String.valueOf(value));
                break;
            case "start":
                mView.start();
                break;
            case "pause":
                mView.pause();
                break;
            case "resume":
                mView.resume();
                break;
            case "cancel":
                mView.cancel();
                break;
            default:
                break;
        }
    }
}
