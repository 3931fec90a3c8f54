package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;

/**
 * Reads auto-tracking data from the page engine's views and DOM nodes.
 */
public class AjxTrackUtil {
    /** The DOM node that the view shows; the page engine's stand-in builds no DOM, so none. */
    public static AjxDomNode getRootNode(View view) {
        return null;
    }

    public static String getTrackIds(AjxDomNode node) {
        Object ids = node.getAttributeValue("track_ids");
        return ids == null ? "" : String.valueOf(ids);
    }

    /** The JS path of the page the view is in, or "". */
    public static String getPageUrl(View view) {
        View current = view;
        while (current != null && !(current instanceof AjxView)) {
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        IAjxContext context = current == null ? null : ((AjxView) current).getAjxContext();
        return context == null ? "" : context.getJsPath();
    }

    public static String getElementName(AjxDomNode node) {
        return node.getTagName();
    }

    public static String getSwitchState(AjxDomNode node) {
        Object checked = node.getAttributeValue("checked");
        return checked == null ? "" : String.valueOf(checked);
    }

    /** The node when it scrolls, else null. */
    public static AjxDomNode findScrollParent(AjxDomNode node) {
        return node instanceof AjxScrollerDomNode ? node : null;
    }
}
