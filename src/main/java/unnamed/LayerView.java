package unnamed;

import android.view.ViewGroup;

/**
 * A root view and the layers, by key, that components add their views to.
 */
public interface LayerView {
    ViewGroup getView();

    ViewGroup getLayer(int key);
}
