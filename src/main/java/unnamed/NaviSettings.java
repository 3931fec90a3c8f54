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

    /** Whether the guidance view animates its start: taken and not kept, as nothing reads it. */
    public static class DriveGuideNaviAnimation {
        public void setDriveGuideNaviAnimation(boolean enabled) {
        }
    }

    private final DriveGuideNaviAnimation driveGuideNaviAnimation = new DriveGuideNaviAnimation();
    private int naviMode;
    private int displayMode;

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
        naviView.setSCTXNaviViewOptions(config.getViewOptions());
    }

    public void applyViewOptions(NaviViewOptions options) {
        if (options != null) {
            setViewMode(options.getViewMode());
        }
    }

    public void showStartPage() {
        naviView.onResume();
    }

    public DriveGuideNaviAnimation getDriveGuideNaviAnimation() {
        return driveGuideNaviAnimation;
    }
}
