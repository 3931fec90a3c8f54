package unnamed;

import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.SCTXNaviViewOptions;

/**
 * The guidance view's configuration, built by the controller from the saved navigation settings
 * and handed to the navigation view: animation, view mode, caption mode, traffic, compass,
 * automatic day/night change and the route overlay options.
 */
public class NaviMapConfig {
    private final SCTXNaviViewOptions viewOptions = new SCTXNaviViewOptions();
    private boolean naviAnimation = true;
    private int viewMode;
    private int captionMode;
    private boolean showTraffic;
    private boolean showCompass;
    private boolean autoChange;
    private RouteOverlayOptions overlayOptions;

    public void setNaviAnimation(boolean naviAnimation) {
        this.naviAnimation = naviAnimation;
    }

    public boolean isNaviAnimation() {
        return naviAnimation;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setCaptionMode(int captionMode) {
        this.captionMode = captionMode;
    }

    public int getCaptionMode() {
        return captionMode;
    }

    public void setShowTraffic(boolean showTraffic) {
        this.showTraffic = showTraffic;
        viewOptions.setDrawTrafficLine(showTraffic);
    }

    public boolean isShowTraffic() {
        return showTraffic;
    }

    public void setShowCompass(boolean showCompass) {
        this.showCompass = showCompass;
    }

    public boolean isShowCompass() {
        return showCompass;
    }

    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
        viewOptions.setAutoChangeNaviZoom(autoChange);
    }

    public boolean isAutoChange() {
        return autoChange;
    }

    public void setOverlayOptions(RouteOverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
        viewOptions.setRouteOverlayOptions(overlayOptions);
    }

    public RouteOverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public SCTXNaviViewOptions getViewOptions() {
        return viewOptions;
    }
}
