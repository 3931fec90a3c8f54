package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviViewOptions;

/**
 * The guidance view's configuration, built by the controller from the saved navigation settings
 * and handed to the navigation view as its view options: traffic, automatic zoom change and the
 * route overlay options go there. Animation, view mode, caption mode and compass are taken and
 * not kept, as nothing reads them.
 */
public class NaviMapConfig {
    private final SCTXNaviViewOptions viewOptions = new SCTXNaviViewOptions();

    public void setNaviAnimation(boolean naviAnimation) {
    }

    public void setViewMode(int viewMode) {
    }

    public void setCaptionMode(int captionMode) {
    }

    public void setShowTraffic(boolean showTraffic) {
        viewOptions.setDrawTrafficLine(showTraffic);
    }

    public void setShowCompass(boolean showCompass) {
    }

    public void setAutoChange(boolean autoChange) {
        viewOptions.setAutoChangeNaviZoom(autoChange);
    }

    public void setOverlayOptions(RouteOverlayOptions overlayOptions) {
        viewOptions.setRouteOverlayOptions(overlayOptions);
    }

    public SCTXNaviViewOptions getViewOptions() {
        return viewOptions;
    }
}
