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
}
