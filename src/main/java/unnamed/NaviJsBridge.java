package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.Ajx;

/**
 * The typed-message channel from the navigation controller to the DIY-navi pages: each message
 * is {"type":N,"data":...} and goes to the page engine under the "sctxDiyNavi" module. It also
 * holds the current controller, its navi view and overlay options, which ModuleDiyNavi and
 * ModuleNaviSetting read.
 */
public class NaviJsBridge {
    public static final String MODULE = "sctxDiyNavi";
    private static final NaviJsBridge INSTANCE = new NaviJsBridge();

    private NaviMapController mapController;
    private NaviSettings naviView;
    private RouteOverlayOptions overlayOptions;

    public static NaviJsBridge getInstance() {
        return INSTANCE;
    }

    public void register(NaviMapController controller) {
        mapController = controller;
    }

    public NaviMapController getMapController() {
        return mapController;
    }

    public NaviMapController getNaviMapController() {
        return mapController;
    }

    public void setNaviView(NaviSettings view) {
        naviView = view;
    }

    public NaviSettings getNaviSettings() {
        return naviView;
    }

    public void setOverlayOptions(RouteOverlayOptions options) {
        overlayOptions = options;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return overlayOptions;
    }

    public void postMessage(String message) {
        Ajx.getInstance().postModuleMessageToAjx(MODULE, message);
    }

    public void sendMessage(String message) {
        postMessage(message);
    }

    public void send(String message) {
        postMessage(message);
    }

    public void sendAsync(String message) {
        postMessage(message);
    }

    public void sendNaviInfo(String message) {
        postMessage(message);
    }

    public void sendGpsInfo(String message) {
        postMessage(message);
    }
}
