package unnamed;

import com.autonavi.minimap.ajx3.Ajx;
import com.valdevia.global.AMapAppGlobal;

/**
 * Starts the JS service page at a path: a page context with no view.
 */
public class JsServiceStarter {
    public static void startService(String path, String tag) {
        Ajx.getInstance().createAjxContext(AMapAppGlobal.getApplication(), path, null, null);
    }
}
