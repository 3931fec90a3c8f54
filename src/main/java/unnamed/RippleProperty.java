package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.ripple.Ajx3RippleView;

/**
 * Properties of the "ripple" view: the attribute "gradientColor" sets the ring colour, and the
 * attributes "start", "pause", "resume" and "cancel" run the view's action of that name.
 */
public class RippleProperty extends BaseProperty {
    private final Ajx3RippleView mRippleView;

    public RippleProperty(Ajx3RippleView view, IAjxContext context) {
        super(view, context);
        mRippleView = view;
    }

    @Override
    public void updateAttribute(String key, Object value, boolean isDiff, boolean isRelayout, boolean isTouch, boolean isImmediate) {
        super.updateAttribute(key, value, isDiff, isRelayout, isTouch, isImmediate);
        switch (key) {
            case "gradientColor":
                mRippleView.setGradientColor(value == null ? null : String.valueOf(value));
                break;
            case "start":
                mRippleView.start();
                break;
            case "pause":
                mRippleView.pause();
                break;
            case "resume":
                mRippleView.resume();
                break;
            case "cancel":
                mRippleView.cancel();
                break;
            default:
                break;
        }
    }
}
