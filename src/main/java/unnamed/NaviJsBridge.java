package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private final List<JsFunctionCallback> naviDataCallbacks = new CopyOnWriteArrayList<>();
    private final List<JsFunctionCallback> naviEventListeners = new CopyOnWriteArrayList<>();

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

    /** A navigation event: to the page engine and to each DIY page's event listener. */
    public void postMessage(String message) {
        Ajx.getInstance().postModuleMessageToAjx(MODULE, message);
        for (JsFunctionCallback listener : naviEventListeners) {
            listener.callback(message);
        }
    }

    public void addNaviDataCallback(JsFunctionCallback callback) {
        if (callback != null && !naviDataCallbacks.contains(callback)) {
            naviDataCallbacks.add(callback);
        }
    }

    public void removeNaviDataCallback(JsFunctionCallback callback) {
        naviDataCallbacks.remove(callback);
    }

    public void addNaviEventListener(JsFunctionCallback callback) {
        if (callback != null && !naviEventListeners.contains(callback)) {
            naviEventListeners.add(callback);
        }
    }

    public void removeNaviEventListener(JsFunctionCallback callback) {
        naviEventListeners.remove(callback);
    }

    /** Navigation data (progress, GPS): to the page engine and to each DIY page's data callback. */
    private void postData(String message) {
        Ajx.getInstance().postModuleMessageToAjx(MODULE, message);
        for (JsFunctionCallback callback : naviDataCallbacks) {
            callback.callback(message);
        }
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
        postData(message);
    }

    public void sendGpsInfo(String message) {
        postData(message);
    }
}
