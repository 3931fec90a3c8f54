// Stand-in for the SCTX SDK's location service (the maker's SCTX SDK can't be had): locations come from
// Android's LocationManager (GPS and network) at the option's interval.
package com.amap.sctx.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.sctx.service.interfaces.ISCTXLocationService;
import com.amap.sctx.service.interfaces.SCTXLocationListener;
import com.amap.sctx.service.interfaces.attribute.SCTXLocation;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LocationService implements ISCTXLocationService, LocationListener {
    private final List<SCTXLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private SCTXLocation lastLocation;
    private boolean started;

    /**
     * The key is ignored: positions come from Android's LocationManager here, while AMap's
     * location SDK needs a key to work.
     */
    @Override
    public void setApiKey(String apiKey) {
    }

    @Override
    public void addLocationListener(SCTXLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    @Override
    public void startLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        started = true;
        // Battery_Saving asks only Android's network provider and Device_Sensors only GPS; any
        // other mode asks both, with a minimum distance of 0 m, so updates follow the option's
        // interval alone.
        String[] providers = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[] {LocationManager.NETWORK_PROVIDER}
                : option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                        ? new String[] {LocationManager.GPS_PROVIDER}
                        : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider on this device: that provider gives nothing.
            }
        }
    }

    @Override
    public void stopLocation() {
        started = false;
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    @Override
    public SCTXLocation getLastKnownLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location == null ? null : new SCTXLocation(location);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = new SCTXLocation(location);
        for (SCTXLocationListener listener : listeners) {
            listener.onLocationChanged(lastLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private static LocationManager locationManager() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
