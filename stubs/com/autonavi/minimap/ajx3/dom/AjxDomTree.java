// Stand-in for the page engine's DOM tree of one page: its root view and the views bound to
// node ids (BaseProperty binds them).
package com.autonavi.minimap.ajx3.dom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.autonavi.minimap.ajx3.widget.AjxView;

import java.util.HashMap;
import java.util.Map;

public class AjxDomTree {
    private final AjxView mRootView;
    private final AjxNodeManager mNodeManager = new AjxNodeManager();

    public AjxDomTree(AjxView rootView) {
        mRootView = rootView;
    }

    public AjxView getRootView() {
        return mRootView;
    }

    public AjxNodeManager getAjxNodeManager() {
        return mNodeManager;
    }

    public static class AjxNodeManager {
        private final Map<Long, View> mViews = new HashMap<>();

        public void bindView(long nodeId, View view) {
            mViews.put(nodeId, view);
        }

        /** Draws the node's view as it is laid out now; null for an unknown node or an empty view. */
        public Bitmap syncNodeSnapshot(long nodeId) {
            View view = mViews.get(nodeId);
            if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
