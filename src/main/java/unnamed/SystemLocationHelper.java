package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Android's own GPS, beside the location SDK: start() asks LocationManager for GPS updates for the
 * listener; dispatchLocation() hands it a fix from the SDK as well, when it is running.
 */
public class SystemLocationHelper {
    private static final SystemLocationHelper INSTANCE = new SystemLocationHelper();
    private LocationManager manager;
    private LocationListener listener;

    public static SystemLocationHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, LocationListener listener) {
        this.listener = listener;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission or no GPS on this device: only the SDK's fixes arrive.
        }
    }

    public synchronized void stop() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        listener = null;
    }

    public void dispatchLocation(Location location) {
        LocationListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null && location != null) {
            l.onLocationChanged(location);
        }
    }
}
