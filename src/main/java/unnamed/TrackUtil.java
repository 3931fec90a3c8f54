package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.valdevia.global.AMapAppGlobal;

import java.util.List;

/**
 * Screen and DOM helpers of auto-tracking.
 */
public class TrackUtil {
    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = AMapAppGlobal.getApplication().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The node or the first node below it that carries a "track_id", or null. */
    public static AjxDomNode findTrackNode(AjxDomNode node) {
        if (node == null) {
            return null;
        }
        if (node.getAttributeKeys().contains("track_id")) {
            return node;
        }
        for (AjxDomNode child : node.getChildren()) {
            AjxDomNode found = findTrackNode(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String getNodeId(AjxDomNode node) {
        return String.valueOf(node.getId());
    }

    /** The page's content: the root node's first child, or null. */
    public static AjxDomNode findContentNode(AjxDomNode node) {
        return node == null || node.getChildren().isEmpty() ? null : node.getChildren().get(0);
    }

    /** The first "path_name" attribute among the nodes and their descendants, or null. */
    public static String findPathName(List<? extends AjxDomNode> children, int depth, boolean found) {
        if (children == null || found) {
            return null;
        }
        for (AjxDomNode child : children) {
            Object name = child.getAttributeValue("path_name");
            if (name != null) {
                return String.valueOf(name);
            }
            String below = findPathName(child.getChildren(), depth + 1, false);
            if (below != null) {
                return below;
            }
        }
        return null;
    }
}
