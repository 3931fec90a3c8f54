/*
 * Router-registered singleton that owns the navigation map view and fronts the SCTX navigation
 * service. ensureMapView builds the view lazily through createMapView. createMapView fetches the
 * service, configures the map UI, registers a location overlay with LocationProvider, and the view
 * is then added to the container given to setContainer. Location changes and marker clicks fan out
 * to the listener lists filled by addLocationListener and addOnMarkerClickListener. Main-view
 * lifecycle calls pause, resume and tear down the view and overlay. Most navigation calls do
 * nothing until createMapView has stored naviService.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.sctx.service.SCTXServiceManager;
import com.amap.sctx.service.interfaces.IAMapNaviService;
import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@RouterService(
        interfaces = {MapProvider.class, NaviServiceProvider.class, ServiceComponent.class},
        singleton = true,
        priority = 800
)
public class NaviMapModule extends BaseServiceComponent implements MapProvider, NaviServiceProvider {

    // Null until ensureMapView runs and again after onMainViewDestroy; getAMap and getMapView
    // return null in those states.
    public NaviSettings mapView;
    // Must be set through setContainer before ensureMapView, which adds the new view to it.
    public ViewGroup mapContainer;
    public final List<AMap.OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    public final List<NaviLocationListener> locationListeners = new ArrayList<>();
    // Assigned only in createMapView and not reset elsewhere in this class, so the guarded calls
    // below take effect only after the first view build.
    public IAMapNaviService naviService;
    // Created together with the view; on main-view destroy it is unregistered, released and set to
    // null.
    public LocationOverlay overlay;


    public final NaviSettings createMapView(Context context) {
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        this.naviService = service;
        // Turns on custom position control and extra GPS data on the service; the extra data
        // itself arrives later through updateLocation.
        service.setCustomPosControlEnable(true);
        service.setIsUseExtraGPSData(true);
        // The SDK listener passes each location change to every registered NaviLocationListener,
        // in order of registration.
        service.addAMapNaviListener(new NaviListener() {
            @Override
            public void onLocationChange(AMapNaviLocation location) {
                for (NaviLocationListener listener : locationListeners) {
                    listener.onLocationChange(location);
                }
            }
        });
        NaviSettings aMapNaviSettingView = new NaviSettings(context);
        aMapNaviSettingView.setCallback(null);
        NaviConfig config = new NaviConfig();
        config.setScaleEnabled(false);
        config.setCompassEnabled(false);
        config.setZoomLevel(12);
        aMapNaviSettingView.setConfig(config);
        aMapNaviSettingView.setViewMode(0);
        AMap naviMap = aMapNaviSettingView.getAMap();
        UiSettings uiSettings = naviMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setZoomInByScreenCenter(true);
        uiSettings.setZoomControlsEnabled(false);
        // The overlay is registered with LocationProvider here and unregistered in
        // onMainViewDestroy; the map's own my-location layer is turned off just below.
        overlay = new LocationOverlay(context, naviMap);
        ServiceLocator2.getService(LocationProvider.class).registerOverlay(overlay);
        naviMap.setMyLocationEnabled(false);
        // Marker clicks go through dispatchMarkerClick, which forwards each click to all added
        // listeners.
        naviMap.addOnMarkerClickListener(this::dispatchMarkerClick);
        return aMapNaviSettingView;
    }

    private boolean dispatchMarkerClick(Marker marker) {
        // Each listener's own return value is ignored, so every listener sees the click.
        for (AMap.OnMarkerClickListener listener : markerClickListeners) {
            listener.onMarkerClick(marker);
        }
        // 返回true表示事件已处理，不再继续分发
        return true;
    }

    @Override
    public void setContainer(@NonNull ViewGroup container) {
        mapContainer = container;
    }

    @Nullable
    @Override
    public AMap getAMap() {
        if (mapView != null) {
            return mapView.getAMap();
        }
        return null;
    }

    @Override
    public String getVersion() {
        // Fetches the service directly and does not depend on naviService, so it works before
        // createMapView has run.
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        return service.getVersion();
    }

    @Override
    public void addOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    @Override
    public void addLocationListener(@NonNull NaviLocationListener listener) {
        locationListeners.add(listener);
    }

    @Override
    public void occupyLocManager() {
        // Like getVersion, this does not need a built view.
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        service.occupyLocManager();
    }

    @Override
    public void releaseLocManager() {
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        service.releaseLocManager();
    }

    @Override
    public void updateLocation(AMapLocation location) {
        // Drops the location if no view has been built yet.
        if (naviService == null) {
            return;
        }
        naviService.setNewExtraGPSData(2, location);
    }

    @Override
    public void reCalculateRoute(int strategy) {
        if (naviService == null) {
            return;
        }
        naviService.reCalculateRoute(strategy);
    }

    @Override
    public void setEtaShowMode(int mode) {
        if (naviService == null) {
            return;
        }
        naviService.setEtaShowMode(mode);
    }

    @Override
    public void playTTS(String text, boolean enqueue) {
        if (naviService == null) {
            return;
        }
        // startSpeak runs before every playTTS call, pairing with the stopSpeak call in stopTTS.
        naviService.startSpeak();
        naviService.playTTS(text, enqueue);
    }

    @Override
    public void stopTTS() {
        if (naviService == null) {
            return;
        }
        naviService.stopSpeak();
    }

    @Override
    public void setCustomPosControlConfig(String config) {
        if (naviService == null) {
            return;
        }
        naviService.setCustomPosControlConfig(config);
    }

    @Override
    public void destroyNavi() {
        if (naviService == null) {
            return;
        }
        naviService.destroy();
    }

    @Override
    public void setScreenAlwaysBright(boolean bright) {
        if (naviService == null) {
            return;
        }
        naviService.setScreenAlwaysBright(bright);
    }

    @Nullable
    @Override
    public NaviSettings getMapView() {
        return mapView;
    }

    @Override
    public void ensureMapView() {
        // A second call returns early while a view exists; after onMainViewDestroy, a fresh view
        // is built.
        if (mapView != null) {
            return;
        }
        Context context = mActivityContext.getActivity();
        mapView = createMapView(context);
        // mapContainer must be set beforehand; otherwise addView is called on null.
        mapContainer.addView(mapView.getView());
    }

    @Override
    public void onAppCreate(AppContext context) {
        super.onAppCreate(context);
        // Reads amapKey from the app config and hands it to the service together with the
        // application context.
        String key = mAppContext.getConfig().getString("amapKey");
        IAMapNaviService service = SCTXServiceManager.getService(IAMapNaviService.class);
        service.setApiKey(context.getContext(), key);
    }

    @Override
    public void onMainViewDestroy() {
        super.onMainViewDestroy();
        // The overlay is unregistered before it is released. Both fields are then set to null so
        // that ensureMapView rebuilds them and later lifecycle calls skip them.
        if (overlay != null) {
            ServiceLocator2.getService(LocationProvider.class).unregisterOverlay(overlay);
            overlay.release();
            overlay = null;
        }
        if (mapView != null) {
            mapView.destroy();
            mapView = null;
        }
    }

    @Override
    public void onMainViewPause() {
        super.onMainViewPause();
        // Pausing stops the overlay pulse before pausing the view; resuming restores them in the
        // reverse order.
        if (overlay != null) {
            overlay.stopPulse();
        }
        if (mapView != null) {
            mapView.pause();
        }
    }

    @Override
    public void onMainViewResume() {
        super.onMainViewResume();
        if (mapView != null) {
            mapView.resume();
        }
        if (overlay != null) {
            overlay.startPulse();
        }
    }

    @Override
    public void applyVisibilityConfig(String config) {
        if (overlay == null) {
            return;
        }
        try {
            // Example: with visibility 1 and pr 40, the marker is shown with 40, and because
            // annotationViewVisibility defaults to 0, animations are cancelled. An empty object
            // shows the marker with 60.
            JSONObject json = new JSONObject(config);
            int visibility = json.optInt("visibility", 1);
            int annotationViewVisibility = json.optInt("annotationViewVisibility", 0);

            if (visibility == 1) {
                int pr = json.optInt("pr", 60);
                overlay.showLocationMarker(pr);
            } else {
                overlay.hideLocationMarker();
            }
            if (annotationViewVisibility == 1) {
                overlay.showCurrentLocation();
            } else {
                overlay.cancelAnimations();
            }
        } catch (JSONException ignored) {

        }
    }
}
