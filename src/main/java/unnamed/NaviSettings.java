package unnamed;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.sctx.SCTXNaviView;

/**
 * The navigation view holder: the SCTX navigation view, its map, and the settings applied to them.
 */
public class NaviSettings {
    public final SCTXNaviView naviView;
    public NaviViewListener callback;
    public int viewMode;

    public NaviSettings(Context context) {
        naviView = new SCTXNaviView(context);
        naviView.onCreate(null);
    }

    public void setCallback(NaviViewListener callback) {
        this.callback = callback;
    }

    /** The map controls from the config; a zoom level of 0 or more moves the camera there. */
    public void setConfig(NaviConfig config) {
        AMap map = getAMap();
        map.getUiSettings().setScaleControlsEnabled(config.scaleEnabled);
        map.getUiSettings().setCompassEnabled(config.compassEnabled);
        if (config.zoomLevel >= 0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(config.zoomLevel));
        }
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        naviView.setNaviShowMode(mode);
    }

    public AMap getAMap() {
        return naviView.getMap();
    }

    public SCTXNaviView getMapView() {
        return naviView;
    }

    public SCTXNaviView getNaviView() {
        return naviView;
    }

    public View getView() {
        return naviView;
    }

    public int getWidth() {
        return naviView.getWidth();
    }

    public int getHeight() {
        return naviView.getHeight();
    }

    public void pause() {
        naviView.onPause();
    }

    public void resume() {
        naviView.onResume();
    }

    public void destroy() {
        naviView.onDestroy();
    }

    /** Whether the guidance view animates its start. */
    public static class DriveGuideNaviAnimation {
        private boolean enabled = true;

        public void setDriveGuideNaviAnimation(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isDriveGuideNaviAnimation() {
            return enabled;
        }
    }

    private final DriveGuideNaviAnimation driveGuideNaviAnimation = new DriveGuideNaviAnimation();
    private int naviMode;
    private int displayMode;
    private NaviMapConfig naviConfig;
    private NaviViewOptions viewOptions;
    private boolean startPageShown;

    public AMap getMap() {
        return getAMap();
    }

    public SCTXNaviView getSctxNaviView() {
        return naviView;
    }

    public void setNaviViewListener(NaviViewListener listener) {
        setCallback(listener);
    }

    /**
     * 0 = the map with the order's route, 1 = turn-by-turn guidance. A change is told to the
     * listener, as a navigation view does: the new mode (code 0, no error), then the map type the
     * view shows in it.
     */
    public void setNaviMode(int mode) {
        if (naviMode == mode) {
            return;
        }
        naviMode = mode;
        if (callback != null) {
            callback.onViewModeChange(0, mode);
            callback.onMapTypeChanged(new NaviViewOptions.MapTypeEvent(getAMap().getMapType()));
        }
    }

    public void setMode(int mode) {
        setNaviMode(mode);
    }

    public int getMode() {
        return naviMode;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /** The guidance configuration goes to the SCTX view as its view options. */
    public void setNaviConfig(NaviMapConfig config) {
        naviConfig = config;
        naviView.setSCTXNaviViewOptions(config.getViewOptions());
    }

    public NaviMapConfig getNaviConfig() {
        return naviConfig;
    }

    public void applyViewOptions(NaviViewOptions options) {
        viewOptions = options;
        if (options != null) {
            setViewMode(options.getViewMode());
        }
    }

    public NaviViewOptions getAppliedViewOptions() {
        return viewOptions;
    }

    public void showStartPage() {
        startPageShown = true;
        naviView.onResume();
    }

    public boolean isStartPageShown() {
        return startPageShown;
    }

    public DriveGuideNaviAnimation getDriveGuideNaviAnimation() {
        return driveGuideNaviAnimation;
    }
}
