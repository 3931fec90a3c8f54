package unnamed;

import com.autonavi.minimap.ajx3.Ajx;

/**
 * Starts the JS service page at a path: a page context with no view.
 */
public class JsServiceStarter {
    public static void startService(String path, String tag) {
        Ajx ajx = Ajx.getInstance();
        ajx.createAjxContext(ajx.getApplicationContext(), path, null, null);
    }
}
