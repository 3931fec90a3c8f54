/*
 * Builds an activity's layer view; every key yields a new SplashLayerManager for that activity.
 */
package unnamed;

import android.app.Activity;

import com.valdevia.component.manager.layer.SplashLayerManager;

public class LayerFactory {
    public static LayerView createLayer(Activity activity, int key) {
        return new SplashLayerManager(activity);
    }
}
